/*
 * Shows the question-set selection screen and keeps the app-wide background music in step with it.
 * onCreate picks a layout for the current group, sets the sound button icon, and restarts the
 * music only when opened with from_level "yes" while sound is playing. The
 * stop_playing_in_background flag links the navigation handlers to onStop: each handler clears it
 * before leaving for another screen so onStop does not pause the music, and onResume sets it
 * again. Tapping a set stores its index from the view's tag and opens the level page if that index
 * exists in the current group.
 */
package com.ralvitra.historygame.screens;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.ralvitra.historygame.R;
import com.ralvitra.historygame.application.MyApplication;
import com.ralvitra.historygame.model.Groups;

public class Activity_Question_Set_Page extends Activity {
	
	
	boolean stop_playing_in_background = true;
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
		// Group 0 gets the primary layout; every other group uses the standard one.
		if(MyApplication.getInstance().getCurrentGroup() == 0){	
			setContentView(R.layout.activity_question_set_page_primary);
		}else{
			setContentView(R.layout.activity_question_set_page);
		}
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		keyguardManager.inKeyguardRestrictedInputMode();
		Log.d("here", "onCreate()");
		// Runs after setContentView because it looks up the sound button in whichever layout was
		// chosen.
		setAudioIconState();
		try{
			// The music is restarted only when the extras hold from_level "yes" and sound is
			// currently playing; every other case, or any exception while reading the extras,
			// returns before the restart.
			if(getIntent().getExtras() != null){
				if(getIntent().getExtras().containsKey("from_level")){
					if(getIntent().getExtras().getString("from_level").equalsIgnoreCase("yes")){
						if(MyApplication.getInstance().isPlayingSound()){
							MyApplication.getInstance().stopSound();
						}else{
							return;
						}
					}else{
						return;
					}
				}else{
					return;
				}
			}else{
				return;
			}
		}catch(Exception ex){
			ex.getStackTrace();
			return;
		}
		
		try{
			// Plays the track again after the stop above; failures are ignored so the screen still
			// opens, just without music.
			MyApplication.getInstance().prepareSound("sound");
			MyApplication.getInstance().startSound();
		}catch(Exception ex){
		}
	}
	
	/*
	 * This function will set the audio icon to on/off depending on whether the audio is currently playing or not on this page
	 */
	public void setAudioIconState(){
		// With no player nothing changes, so the button keeps the icon set in the layout.
		if(MyApplication.getInstance().getPlayer() != null){
			if(MyApplication.getInstance().isPlayingSound()){
				ImageButton ib_sound = findViewById(R.id.ib_level_page_sound);
				ib_sound.setImageResource(R.drawable.on);
			}else{
				ImageButton ib_sound = findViewById(R.id.ib_level_page_sound);
				ib_sound.setImageResource(R.drawable.mute);
			}
		}
	}

	protected void onStop(){
		super.onStop();
		// The flag is cleared before in-app navigation so music keeps playing across screens,
		// and set again each time this page comes back to the front.
		if(MyApplication.getInstance().getPlayer() != null && stop_playing_in_background){
		if(MyApplication.getInstance().getPlayer().isPlaying()){
				MyApplication.getInstance().pauseSound();	
			}
		}
		}
	
	@Override
	protected void onResume(){
		super.onResume();
		stop_playing_in_background = true;
		setAudioIconState();
	}
	
	protected void onRestart(){
		super.onRestart();
		// Resumes only while the app-wide playing state is true, so music muted with the button
		// stays paused after returning.
		if(MyApplication.getInstance().getPlayer() != null){
			if(MyApplication.getInstance().isPlayingSound()){
				MyApplication.getInstance().resumeSound();	
			}
		}
	}

	public void question_set_qs(View v){
		try{
			// The tag holds a zero-based set index, so a tag of "2" picks the third set; a missing
			// or non-numeric tag throws and is swallowed by the catch.
			int current_question_set = Integer.parseInt(v.getTag().toString());
			MyApplication.getInstance().setCurrent_question_set(current_question_set);
		
			int current_group_id = MyApplication.getInstance().getCurrentGroup();
		
			Groups current_group = MyApplication.getInstance().getGroupsArrayList().get(current_group_id);
			int noOfTotalQuestionSets = current_group.getQuestionsetArray().size();
			// With 3 sets, indexes 0 to 2 open the level page and 3 or more do nothing, although
			// the index has already been stored.
			if(current_question_set >= noOfTotalQuestionSets ){
				// Do Nothing as no question set could be found
			}else{
				stop_playing_in_background = false;
				Intent intent = new Intent(this,Activity_Level_Page.class);
				startActivity(intent);
				
			}
		}catch(Exception ex){
			ex.getStackTrace();
		}
	}
	
	public void goto_main_page(View v){
		stop_playing_in_background = false;
		Intent intent = new Intent(this,Activity_Landing_Page.class);
		startActivity(intent);
		// Finishing removes this screen, so going back from the landing page does not return here.
		finish();
	}
	
	public void question_set_page_play(View v){
		ImageButton btn = (ImageButton)v;
		if(MyApplication.getInstance().getPlayer() != null){
			if(MyApplication.getInstance().getPlayer().isPlaying()){
				btn.setImageResource(R.drawable.mute);
				MyApplication.getInstance().pauseSound();
				// Icon and shared state change together, so setAudioIconState and onRestart follow
				// the user's choice.
				MyApplication.getInstance().setIsPlayingSound(false);
			}else{
				btn.setImageResource(R.drawable.on);
				MyApplication.getInstance().resumeSound();
				MyApplication.getInstance().setIsPlayingSound(true);
			}
		}
	}
	
	@Override
	public void onBackPressed(){
		// Cleared so going back to the previous screen leaves the music playing.
		stop_playing_in_background = false;
		super.onBackPressed();
	}
	

}
