/*
 * Holds process-wide game state for the app: question sets, groups, the current group, set, level
 * and question positions, a sound flag, one looping background MediaPlayer, and a lazily built
 * Volley request queue and image loader. onCreate stores this object in a static field, so
 * getInstance returns null until the framework has run onCreate. The sound methods all act on the
 * shared player field: prepareSound replaces it, start, pause and resume act on it, and stopSound
 * releases it and clears it. getImageLoader creates the request queue first because the loader is
 * built on top of it.
 */
package com.ralvitra.historygame.application;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ralvitra.historygame.image_cache.LruBitmapCache;
import com.ralvitra.historygame.model.Groups;
import com.ralvitra.historygame.model.Questionset;

import java.util.ArrayList;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and never cleared afterwards.
     */
    private static MyApplication mInstance;
    public static final String TAG = MyApplication.class
            .getSimpleName();

    /**
     * Public and also replaceable through setPlayer, so the sound methods may end up acting on a
     * player created elsewhere.
     */
    public MediaPlayer player=null;
    /**
     * Playback position in milliseconds saved by pauseSound and reused by resumeSound; it starts
     * at 0, so resuming before any pause plays from the start.
     */
    int media_length=0;
   ArrayList<Questionset> questionsetArrayList=new ArrayList<Questionset>();
    ArrayList<Groups>  groupsArrayList=new ArrayList<Groups>();

    /**
     * Only read and written through its accessors; none of the sound methods here check it.
     */
    boolean isPlayingSound=true;

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    /**
     * Position counters start at 0, and their setters accept any int without bounds checks.
     */
    int current_question_set=0;
    int  current_level=0;
    int current_question=0;
   int current_group_number=0;

    public int getCurrent_question() {
        return current_question;
    }

    public void setCurrent_question(int current_question) {
        this.current_question = current_question;
    }

    public int getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(int current_level) {
        this.current_level = current_level;
    }

    public int getCurrent_question_set() {
        return current_question_set;
    }

    public void setCurrent_question_set(int current_question_set) {
        this.current_question_set = current_question_set;
    }

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;


    public ArrayList<Questionset> getQuestionsetArrayList() {
        return questionsetArrayList;
    }

    public void setQuestionsetArrayList(ArrayList<Questionset> questionsetArrayList) {
        this.questionsetArrayList = questionsetArrayList;
    }
    public void setGroupsArrayList(ArrayList<Groups> groupsArrayList) {
        this.groupsArrayList = groupsArrayList;
    }

    public ArrayList<Groups> getGroupsArrayList() {
        return groupsArrayList;
    }

    public void setCurrentGroup(int number){
        this.current_group_number=number;
    }

    public int getCurrentGroup(){
        return current_group_number;
    }

    public boolean isPlayingSound() {
        return isPlayingSound;
    }

    public void setIsPlayingSound(boolean isPlayingSound) {
        this.isPlayingSound = isPlayingSound;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * getSoundId returns 0 when no raw resource has this name, and then the current player is kept
     * untouched. Otherwise the old player is stopped and released before the new one is created,
     * so only one is held. The new player loops but is not started until startSound is called.
     */
    public void prepareSound(String filename){
        if (getSoundId(getApplicationContext(), filename) != 0) {
            stopSound();
            player = MediaPlayer.create(this, getSoundId(getApplicationContext(), filename));
                player.setLooping(true);
            }
    }
    /**
     * Looks the id up by name rather than through a compiled constant: for "theme" it searches
     * "raw/theme" in this app's package and returns 0 if no such resource exists.
     */
    public static int getSoundId(Context context, String soundName) {
        return context.getResources().getIdentifier("raw/" + soundName, null, context.getPackageName());
    }

    public void startSound(){
        if(player!=null){
            player.start();
        }
    }
    public void pauseSound(){
        if(player!=null){
            // Saves the position before pausing so that resumeSound can seek back to it.
            media_length=player.getCurrentPosition();
            player.pause();
        }
    }
    public void resumeSound(){
        if(player!=null){
            player.seekTo(media_length);
            player.start();
        }
    }
    public void stopSound(){
        if(player!=null){
            player.stop();
            // Release frees the native resources, and clearing the field turns later start, pause
            // and resume calls into no-ops.
            player.release();
            player = null;
        }
    }
    public MediaPlayer getPlayer(){
        return player;
    }



    /**
     * The queue is created on first use with the application context, so it is not tied to any
     * activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * Tags group requests so that cancelPendingRequests can cancel them together; a null or empty
     * tag falls back to TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Every request added this way shares TAG, so one cancelPendingRequests(TAG) call cancels all
     * of them.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if the queue was never created, because then no request can be pending.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public ImageLoader getImageLoader() {
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }
}
