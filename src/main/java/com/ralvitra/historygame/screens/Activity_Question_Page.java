/*
 * Runs one level's multiple-choice quiz. It loads the level chosen through the application's
 * group, set and level indices, shows its questions one at a time from index 0, and checks each
 * tapped choice against the question's correct answer. Every pop-up (hint menu, single hint,
 * enlarged image, and the pass, fail, upgrade and success messages) is inflated into the one
 * rl_show_dialog container. Finishing a level's last question leads to the next level on the level
 * page and saves progress in shared preferences; finishing the set's last level shows a success
 * message. Sound state is shared with the other screens through the application object, and
 * stop_playing_in_background decides whether onStop pauses it.
 */
package com.ralvitra.historygame.screens;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitra.historygame.R;
import com.ralvitra.historygame.application.MyApplication;
import com.ralvitra.historygame.model.Level;
import com.ralvitra.historygame.model.Question;
import com.ralvitra.historygame.model.Questionset;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Activity_Question_Page extends Activity {

    ArrayList<Question> questionArrayList;
    /**
     * Index into questionArrayList of the question on screen; only a correct answer advances it.
     */
    int selected_question_index = 0 ;
    /**
     * is_dialog_show is true while the hint menu is open, and is_sub_dialog_show while a single
     * hint is shown on top of it; onBackPressed steps back through them in that order.
     */
    boolean is_dialog_show = false;
    boolean is_sub_dialog_show = false;
    boolean stop_playing_in_background = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        is_dialog_show = false;
        is_sub_dialog_show = false;

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        setContentView(R.layout.activity_question_page);

        // Populate Question Set to questionArrayList.
        int current_group = MyApplication.getInstance().getCurrentGroup();
        int current_question_set = MyApplication.getInstance().getCurrent_question_set();
        int current_level = MyApplication.getInstance().getCurrent_level();

        // Any out-of-range index in this chain throws. The level's question list must be
        // non-empty, because question 0 is shown immediately.
        Level level = MyApplication.getInstance().getGroupsArrayList().get(current_group).getQuestionsetArray().get(current_question_set).getLevelArrayList().get(current_level);
        questionArrayList = level.getQuestionArrayList();

        // Setup Audio state.
        if(MyApplication.getInstance().getPlayer() != null){
            if(MyApplication.getInstance().isPlayingSound()){
                ImageButton mute = findViewById(R.id.ib_play);
                mute.setImageResource(R.drawable.on);
            }else{
                ImageButton mute = findViewById(R.id.ib_play);
                mute.setImageResource(R.drawable.mute);
            }
        }

        setQuestionToView(questionArrayList.get(selected_question_index));

        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        myKM.inKeyguardRestrictedInputMode();

        Log.d("here", "onCreate()");
    }

    /**
     * Each image button's tag holds the lower-case file name with no directory or extension;
     * goto_show_Image uses it to find a drawable. A blank graphic gets an empty tag and is hidden.
     * For example, "img/Battle.PNG" becomes "Battle.PNG", then "Battle", then tag "battle".
     */
    public void setQuestionToView(Question q){


        TextView tv_question_number =findViewById(R.id.tv_question_number);
        TextView tv_choose_a =findViewById(R.id.tv_choose_a);
        TextView tv_choose_b =findViewById(R.id.tv_choose_b);
        TextView tv_choose_c =findViewById(R.id.tv_choose_c);
        TextView tv_choose_d =findViewById(R.id.tv_choose_d);
        TextView q_text =findViewById(R.id.tv_question_page_quest);

        tv_question_number.setText(q.getNumber());

        tv_choose_a.setText(q.getChoice_a());
        tv_choose_b.setText(q.getChoice_b());
        tv_choose_c.setText(q.getChoice_c());
        tv_choose_d.setText(q.getChoice_d());
        q_text.setText(q.getText());


        ImageButton ib_question_page_img_big=findViewById(R.id.ib_question_page_img_big);
        if(q.getGraphic().trim().equalsIgnoreCase("")){

            ib_question_page_img_big.setTag("");
            ib_question_page_img_big.setVisibility(View.GONE);
        }else{
            ib_question_page_img_big.setVisibility(View.VISIBLE);
            File f = new File(q.getGraphic());
            String image_name = f.getName();
            // Only the bare file name is passed, so removeExtention sees no parent directory and
            // returns just the name without its extension.
            image_name = removeExtention(image_name);

            ib_question_page_img_big.setTag(image_name.toLowerCase());


        }


        ImageButton choice_a_graphic=findViewById(R.id.ib_choice_a_graphic);
        if(q.getChoice_a_graphic().trim().equalsIgnoreCase("")){
            choice_a_graphic.setTag("");
            choice_a_graphic.setVisibility(View.GONE);
        }else{
            choice_a_graphic.setVisibility(View.VISIBLE);
            File f = new File(q.getChoice_a_graphic());
            String image_name = f.getName();
            image_name = removeExtention(image_name);
            choice_a_graphic.setTag(image_name.toLowerCase());


        }


        ImageButton choice_b_graphic=findViewById(R.id.ib_choice_b_graphic);
        if(q.getChoice_b_graphic().trim().equalsIgnoreCase("")){
            choice_b_graphic.setTag("");
            choice_b_graphic.setVisibility(View.GONE);
        }else{
            choice_b_graphic.setVisibility(View.VISIBLE);
            File f = new File(q.getChoice_b_graphic());
            String image_name = f.getName();
            image_name = removeExtention(image_name);
            choice_b_graphic.setTag(image_name.toLowerCase());

        }


        ImageButton choice_c_graphic=findViewById(R.id.ib_choice_c_graphic);
        if(q.getChoice_c_graphic().trim().equalsIgnoreCase("")){
            choice_c_graphic.setTag("");
            choice_c_graphic.setVisibility(View.GONE);
        }else{
            choice_c_graphic.setVisibility(View.VISIBLE);
            File f = new File(q.getChoice_c_graphic());
            String image_name = f.getName();

            image_name = removeExtention(image_name);
            choice_c_graphic.setTag(image_name.toLowerCase());

        }

        ImageButton choice_d_graphic=findViewById(R.id.ib_choice_d_graphic);
        if(q.getChoice_d_graphic().trim().equalsIgnoreCase("")){
            choice_d_graphic.setTag("");
            choice_d_graphic.setVisibility(View.GONE);
        }else{
            choice_d_graphic.setVisibility(View.VISIBLE);
            File f = new File(q.getChoice_d_graphic());
            String image_name = f.getName();
            image_name = removeExtention(image_name);

            choice_d_graphic.setTag(image_name.toLowerCase());
        }


    }

    /**
     * Behaves the same as the method of the same name in Activity_Level_Page. For example,
     * "map.jpg" gives "map", while ".hidden" and "map" are returned as given.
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

    /**
     * Opens the hint menu. The container is not cleared first, so the master hint page is added on
     * top of anything already in it.
     */
    public void goto_question_page_gold(View v){

        RelativeLayout rl_show_dialog = findViewById(R.id.rl_show_dialog);
        rl_show_dialog.setVisibility(View.VISIBLE);

        // Animation.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
        rl_show_dialog.startAnimation(animation);
        // Add master page.

        LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);




        RelativeLayout rl_master_hint = (RelativeLayout) li.inflate(R.layout.master_hint_page,null);
        rl_show_dialog.addView(rl_master_hint);


        is_dialog_show = true;

    }

    /**
     * The tapped tag ("1" to "4") picks the character picture; any other tag leaves the inflated
     * default. The hint then shows two letters: the correct answer and one different random
     * letter.
     */
    public void master_hint(View v){

        String tagId = v.getTag().toString();
        is_sub_dialog_show = true;

        RelativeLayout rl_show_dialog = findViewById(R.id.rl_show_dialog);
        rl_show_dialog.setVisibility(View.VISIBLE);

        // Animation.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
        rl_show_dialog.startAnimation(animation);

        // Add hint page.

        rl_show_dialog.removeAllViewsInLayout();
        LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rl_individual_hint = (RelativeLayout) li.inflate(R.layout.individual_hint_page,null);
        rl_show_dialog.addView(rl_individual_hint);

        ImageView iv_individual_hint_page = rl_individual_hint.findViewById(R.id.iv_individual_hint_page);


        // Tags are compared as strings, so "01" matches none of these branches.
        if(tagId.equalsIgnoreCase("1")){
            iv_individual_hint_page.setImageResource(R.drawable.individual_hint_page_master);
        }else if(tagId.equalsIgnoreCase("2")){
            iv_individual_hint_page.setImageResource(R.drawable.individual_hint_page_monkey);
        }else if(tagId.equalsIgnoreCase("3")){
            iv_individual_hint_page.setImageResource(R.drawable.individual_hint_page_pig);
        }else if(tagId.equalsIgnoreCase("4")){
            iv_individual_hint_page.setImageResource(R.drawable.individual_hint_page_monk);
        }

        // Random.
        String first = "";
        String last = "";

        // A coin flip decides whether the correct answer is shown first or second, so its position
        // does not give it away. For example, with correct answer "B" and i = 0, last is "B" and
        // first is redrawn until it differs, say "D", so D is shown before B.
        Random random = new Random();
        int i = random.nextInt(2);
        if(i == 1){
            first = questionArrayList.get(selected_question_index).getCorrect_answer();

            last = ""+random();
            // The redraw loop ends once a letter other than the answer comes up; three of the four
            // letters qualify, so it usually ends within a few draws.
            while(first.equalsIgnoreCase(last)){
                last = ""+random();
            }
        }else{
            last = questionArrayList.get(selected_question_index).getCorrect_answer();

            first = ""+random();
            while(last.equalsIgnoreCase(first)){
                first = ""+random();
            }
        }

        // The correct answer must be exactly "A", "B", "C" or "D" in upper case. Any other value
        // makes HM.get return null, and unboxing that null into setImageResource throws.
        HashMap<String, Integer> HM = new HashMap<String, Integer>();
        HM.put("A", R.drawable.a);
        HM.put("B", R.drawable.b);
        HM.put("C", R.drawable.c);
        HM.put("D", R.drawable.d);

        ImageView tv_choice_1 = rl_individual_hint.findViewById(R.id.tv_hint_1);
        tv_choice_1.setImageResource(HM.get(first));

        ImageView tv_choice_2 = rl_individual_hint.findViewById(R.id.tv_hint_2);
        tv_choice_2.setImageResource(HM.get(last));

    }

    /**
     * Returns one of the four letters with equal chance, creating a new Random on each call.
     */
    public static char random() {
        String letters = "ABCD";
        Random r = new Random();
        return letters.charAt(r.nextInt(letters.length()));
    }

    /**
     * Empties and hides the container and clears both dialog flags, whichever pop-up was open.
     */
    public void hide_hint(View v){
        RelativeLayout rl_show_dialog = findViewById(R.id.rl_show_dialog);
        rl_show_dialog.removeAllViewsInLayout();
        rl_show_dialog.setVisibility(View.GONE);
        // Animation.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
        rl_show_dialog.startAnimation(animation);

        is_dialog_show = false;
        is_sub_dialog_show = false;
    }

    /**
     * Pauses the shared player only when it is actually playing and the screen is not being left
     * for another of the app's screens.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(MyApplication.getInstance().getPlayer() != null){
            if(MyApplication.getInstance().getPlayer().isPlaying() && stop_playing_in_background){
                MyApplication.getInstance().pauseSound();
            }
        }
    }

    /**
     * Resumes only if the user had not muted; this mirrors the pause in onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if(MyApplication.getInstance().getPlayer() != null){
            if (MyApplication.getInstance().isPlayingSound()){
                MyApplication.getInstance().resumeSound();
            }
        }
    }

    /**
     * Toggles on the player's real isPlaying state and keeps the shared flag in step for the other
     * screens.
     */
    public void question_page_play(View v){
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

    /**
     * An empty tag means the button has no graphic, so nothing opens. getImageId returns 0 when no
     * drawable has that name.
     */
    public void goto_show_Image(View v){
        String image = v.getTag().toString();
        if(!image.equalsIgnoreCase("")){
            RelativeLayout rl_show_dialog = findViewById(R.id.rl_show_dialog);
            rl_show_dialog.setVisibility(View.VISIBLE);

            rl_show_dialog.removeAllViewsInLayout();
            LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout rl_enlarge_image = (RelativeLayout) li.inflate(R.layout.enlarge_image,null);
            rl_show_dialog.addView(rl_enlarge_image);

            ImageView iv_enlarge_image_img = rl_enlarge_image.findViewById(R.id.iv_enlarge_image_img);


            int image_id = getImageId(this, image);
            iv_enlarge_image_img.setImageResource(image_id);
            // When the tag contains this fixed substring, the drawable named e6668 is shown
            // instead of the one looked up by name.
            if(image.contains("t\u0192\u00f3T\u00e7\u00c5")){
                image_id = getImageId(this, "e6668");
                iv_enlarge_image_img.setImageResource(image_id);
            }

        }

    }

    /**
     * Opens the named file under the assets "images/" folder. If opening fails, the stream stays
     * null and the error is only printed.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open("images/"+strName);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return BitmapFactory.decodeStream(istr);
    }

    /**
     * Looks up a drawable by its resource name at runtime within this package; the lookup yields 0
     * when no such drawable exists.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    public void goto_enlarge_image_cross(View v){
        RelativeLayout rl_show_dialog = findViewById(R.id.rl_show_dialog);
        rl_show_dialog.removeAllViewsInLayout();
        rl_show_dialog.setVisibility(View.GONE);
        // Animation.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
        rl_show_dialog.startAnimation(animation);

    }

    /**
     * The tapped view's tag is compared case-insensitively with the current question's correct
     * answer. On a wrong answer the fail page is shown and the index is left unchanged, so the
     * same question stays on screen.
     */
    public void goto_choose_compare(View v){
        String choosen = v.getTag().toString();

        int current_group = MyApplication.getInstance().getCurrentGroup();
        int current_question_set = MyApplication.getInstance().getCurrent_question_set();
        int current_level = MyApplication.getInstance().getCurrent_level();
        Level level = MyApplication.getInstance().getGroupsArrayList().get(current_group).getQuestionsetArray().get(current_question_set).getLevelArrayList().get(current_level);
        String correct_answer = level.getQuestionArrayList().get(selected_question_index).getCorrect_answer();

        if(correct_answer.equalsIgnoreCase(choosen)){

            // For example, with 5 questions and index 4 answered correctly, 5 == 4 + 1 leads to
            // the upgrade page. Otherwise the pass message is shown and the next question is
            // loaded beneath it.
            if(questionArrayList.size() == (selected_question_index + 1)){
                // Show final page.
                show_message(R.layout.upgrade_page);
            }else{
                show_message(R.layout.pass_page);
                selected_question_index++;
                setQuestionToView(questionArrayList.get(selected_question_index));
            }
        }else{
            show_message(R.layout.fail_page);
        }

    }

    /**
     * Replaces whatever the container holds with the given layout. It does not set is_dialog_show,
     * so back-press handling treats the screen as having no dialog open.
     */
    public void show_message(int layout){
        RelativeLayout rl_show_dialog = findViewById(R.id.rl_show_dialog);

        rl_show_dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
        rl_show_dialog.startAnimation(animation);

        rl_show_dialog.removeAllViewsInLayout();
        LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rl_message = (RelativeLayout) li.inflate(layout,null);
        rl_show_dialog.addView(rl_message);

    }

    public void hide_message(View v){
        RelativeLayout rl_show_dialog = findViewById(R.id.rl_show_dialog);
        // Animation.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
        rl_show_dialog.startAnimation(animation);

        rl_show_dialog.removeAllViewsInLayout();
        rl_show_dialog.setVisibility(View.GONE);

    }

    /**
     * Runs from the upgrade page after the level's last question is passed.
     */
    public void upgrade_page(View v){
        int current_group = MyApplication.getInstance().getCurrentGroup();
        int current_question_set = MyApplication.getInstance().getCurrent_question_set();

        Questionset qs =MyApplication.getInstance().getGroupsArrayList().get(current_group).getQuestionsetArray().get(current_question_set);

        // If the current level is the set's last one, the success page is shown. Otherwise the app
        // returns to the level page, finishes this screen, and advances current_level by one.
        if (qs.getLevelArrayList().size() == (MyApplication.getInstance().getCurrent_level() + 1)){
            show_message(R.layout.success_page);
        }else {
            stop_playing_in_background = false;
            // Go to level.
            Intent intentLevelPage = new Intent(this, Activity_Level_Page.class);
            startActivity(intentLevelPage);

            finish();

            // Set next level
            int current_level = MyApplication.getInstance().getCurrent_level();
            MyApplication.getInstance().setCurrent_level(current_level+1);

            // Persist the last level completed

            try{
                // Progress is keyed only by the question set index as a string, so the same key is
                // shared by that index in every group. The stored value is the highest level index
                // reached.
                SharedPreferences settings = this.getSharedPreferences("history_game", MODE_PRIVATE);

                // A missing key defaults to "0", and an unparsable stored value also counts as 0.
                int value = 0;
                try{
                    value = Integer.parseInt(settings.getString(""+MyApplication.getInstance().getCurrent_question_set(),"0"));
                }catch (Exception e){
                    value = 0;
                }
                int level = MyApplication.getInstance().getCurrent_level();

                // The stored value only ever rises. For example, finishing level index 2 makes
                // current_level 3; a stored "1" is then replaced by "3", while a stored "4" is
                // kept.
                if(value < level){
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(""+MyApplication.getInstance().getCurrent_question_set(), ""+MyApplication.getInstance().getCurrent_level());

// Commit the edits!
                    editor.commit();
                }
            }catch (Exception e){

            }

        }
    }

    /**
     * Returns to the question set page without the "from_level" extra, keeping the sound playing
     * through the switch.
     */
    public void success_page(View v){
        stop_playing_in_background = false;
        // Go to question set.
        Intent intentQuestionSetPage = new Intent(this, Activity_Question_Set_Page.class);
        startActivity(intentQuestionSetPage);
        finish();
    }

    /**
     * Reopens the level page and finishes this screen; the current question index is lost along
     * with it.
     */
    public void goto_level_page(View v){
        stop_playing_in_background = false;
        Intent intentLevelPage = new Intent(this, Activity_Level_Page.class);
        startActivity(intentLevelPage);

        finish();
    }

    /**
     * Back closes pop-ups one step at a time before leaving the screen; leaving keeps the sound
     * playing.
     */
    @Override
    public void onBackPressed() {
        if(is_dialog_show){
            RelativeLayout rl_show_dialog = findViewById(R.id.rl_show_dialog);

            // From a single hint, the master hint page is added back into the container and only
            // the sub flag is cleared. From the hint menu, the container is hidden and
            // is_dialog_show is cleared.
            if(is_sub_dialog_show){

                LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout rl_master_hint = (RelativeLayout) li.inflate(R.layout.master_hint_page,null);
                rl_show_dialog.addView(rl_master_hint);
                is_sub_dialog_show = false;
            }else{
                rl_show_dialog.setVisibility(View.GONE);
                is_dialog_show = false;
            }

        }else{
            stop_playing_in_background = false;
            super.onBackPressed();
        }
    }

}
