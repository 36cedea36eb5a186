/*
 * Shows the levels of the question set currently selected in the shared application object as a
 * six-column grid, and controls that set's background sound. onCreate resolves the question set
 * from the current group and set indices, gives its level list to the adapter, and starts the
 * set's sound only when the screen is not locked. If the user had muted, it pauses the sound at
 * once. stop_playing_in_background is reset to true on resume and cleared before each move to
 * another screen of the app, so onStop pauses sound only when the app itself leaves the
 * foreground. Taps on level items and the sound button reach public handler methods that take a
 * View.
 */
package com.ralvitra.historygame.screens;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitra.historygame.R;
import com.ralvitra.historygame.adapter.Adapter_Level;
import com.ralvitra.historygame.application.MyApplication;
import com.ralvitra.historygame.model.Level;
import com.ralvitra.historygame.model.Questionset;
import com.ralvitra.historygame.other.MarginDecoration;

import java.io.File;
import java.util.List;

public class Activity_Level_Page extends Activity {

    RecyclerView recycler_view;

    List<Level> levelList;

    Questionset qs;

    /**
     * True means onStop should pause the sound; every in-app navigation path sets it false first
     * so the music carries over to the next screen.
     */
    boolean stop_playing_in_background = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        setContentView(R.layout.activity_level_page);

        setAudioIconState();

        // Set list to take levels .
        int current_group = MyApplication.getInstance().getCurrentGroup();
        int current_question_set = MyApplication.getInstance().getCurrent_question_set();
        // Both indices are read from the application singleton and must already be set by the
        // earlier screens; an out-of-range index throws here before anything is shown.
        qs = MyApplication.getInstance().getGroupsArrayList().get(current_group).getQuestionsetArray().get(current_question_set);

        populateList();
        init_recyclerView();

        // Play sound.
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Audio is set up only when the keyguard is not restricting input, so nothing starts
        // playing behind a locked screen.
        if( !myKM.inKeyguardRestrictedInputMode()) {

            //check if there is audio file on level page
            if(!qs.getSound().trim().equalsIgnoreCase("")){
                // Both branches stop whatever was playing and load this set's track from the
                // start. The muted branch then pauses right away, so a player holding the right
                // track exists for a later unmute.
                if (MyApplication.getInstance().isPlayingSound()){

                    MyApplication.getInstance().stopSound();
                    try {
                        MyApplication.getInstance().prepareSound(removeExtention(qs.getSound()));
                        MyApplication.getInstance().startSound();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    //if user press mute face
                    MyApplication.getInstance().stopSound();
                    try {
                        MyApplication.getInstance().prepareSound(removeExtention(qs.getSound()));
                        MyApplication.getInstance().startSound();
                        MyApplication.getInstance().getPlayer().pause();

                    } catch (Exception e) {
                    }
                }
            }


        }

        Log.d("here", "onCreate()");

    }
    /**
     * The icon is changed only when a player exists; with no player the layout's default image
     * stays.
     */
    public void setAudioIconState() {
        if(MyApplication.getInstance().getPlayer() != null){


            if(MyApplication.getInstance().isPlayingSound()){
                ImageButton mute = findViewById(R.id.ib_level_page_sound);
                mute.setImageResource(R.drawable.on);
            }else{
                ImageButton mute = findViewById(R.id.ib_level_page_sound);
                mute.setImageResource(R.drawable.mute);
            }
        }
    }
    /**
     * Strips the last extension from the final path segment. For example, "audio/theme.mp3" gives
     * "audio/theme" and "a.b.c" gives "a.b", while ".hidden" (period at index 0) and "readme" (no
     * period) are returned unchanged.
     */
    public static String removeExtention(String filePath) {
        File f = new File(filePath);

        // if it's a directory, don't remove the extention
        if (f.isDirectory()) return filePath;

        String name = f.getName();

        final int lastPeriodPos = name.lastIndexOf('.');
        if (lastPeriodPos <= 0)
        {
            // No period after first character - return name as it was passed in
            return filePath;
        }
        else
        {
            // Remove the last period and everything after it
            File renamed = new File(f.getParent(), name.substring(0, lastPeriodPos));
            return renamed.getPath();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(MyApplication.getInstance().getPlayer() != null){
            if(MyApplication.getInstance().getPlayer().isPlaying() && stop_playing_in_background){
                MyApplication.getInstance().pauseSound();
            }
        }


        Log.d("here", "onStop()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        stop_playing_in_background = true;

        setAudioIconState();

    }

    /**
     * Resumes only when the stored flag says the user had not muted; this pairs with the pause in
     * onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if(MyApplication.getInstance().getPlayer() != null){
            if (MyApplication.getInstance().isPlayingSound()){
                MyApplication.getInstance().resumeSound();
            }
        }


        Log.d("here", "onRestart()");
    }

    /**
     * Toggles on the player's real isPlaying state rather than the stored flag, then updates the
     * flag to match so other screens show the same icon.
     */
    public void level_page_play(View v){
        ImageButton ib = (ImageButton) v;
        if(MyApplication.getInstance().getPlayer() != null){

            if(MyApplication.getInstance().getPlayer().isPlaying()){
                ib.setImageResource(R.drawable.mute);
                // Pause Sound

                MyApplication.getInstance().pauseSound();
                MyApplication.getInstance().setIsPlayingSound(false);



            }else{
                ib.setImageResource(R.drawable.on);
                MyApplication.getInstance().resumeSound();
                MyApplication.getInstance().setIsPlayingSound(true);
            }
        }

    }

    public void populateList(){
        levelList = qs.getLevelArrayList();
    }

    private void init_recyclerView(){
        recycler_view = this.findViewById(R.id.recycler_view);

        recycler_view.addItemDecoration(new MarginDecoration(this));
        recycler_view.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recycler_view.setItemAnimator(itemAnimator);

        // Six columns; levelList order fills the cells left to right, row by row.
        RecyclerView.LayoutManager lLayout = new GridLayoutManager(this, 6);
        recycler_view.setLayoutManager(lLayout);
        Adapter_Level adapter = new Adapter_Level(levelList, R.layout.level_item,this);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * The tag holds the 1-based level number, so tag "3" selects level index 2. An empty tag is
     * ignored, and a non-numeric tag throws NumberFormatException.
     */
    public void level_item(View v){

        if(!v.getTag().toString().equalsIgnoreCase("")){
            int position = Integer.parseInt(v.getTag().toString())-1;

            // Position of level.
            MyApplication.getInstance().setCurrent_level(position);

            // To Question Page.
            stop_playing_in_background = false;
            Intent intentQuestionPage = new Intent(this, Activity_Question_Page.class);
            startActivity(intentQuestionPage);

        }
    }

    /**
     * The "from_level" extra set to "yes" tells the question set page that it was opened from
     * here.
     */
    public void goto_question_set_page(View v){
        stop_playing_in_background = false;


        Intent intentQuestionSetPage = new Intent(this, Activity_Question_Set_Page.class);
        intentQuestionSetPage.putExtra("from_level", "yes");
        startActivity(intentQuestionSetPage);
    }

    @Override
    public void onBackPressed() {
        // Going back stays inside the app, so the sound must not be paused in onStop.
        stop_playing_in_background = false;
        super.onBackPressed();
    }

}
