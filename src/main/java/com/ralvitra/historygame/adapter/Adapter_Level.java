/*
 * Shows a grid or list of levels, each row holding a number label and an image button. On each
 * bind it reads the saved progress for the current question set from the "history_game"
 * preferences, keyed by that set's number as a string. Rows up to that progress index are drawn
 * open, showing their level number, and later rows are drawn locked.
 */
package com.ralvitra.historygame.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvitra.historygame.R;
import com.ralvitra.historygame.application.MyApplication;
import com.ralvitra.historygame.model.Level;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Level extends RecyclerView.Adapter<Adapter_Level.ViewHolder> {
    private List<Level> levelList;
     /**
      * Separate list filled with the same elements at construction, so later changes to levelList
      * do not reach it.
      */
     private List<Level> arraylist;
    private int rowLayout;
    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageButton btn_level_item;

        public ViewHolder(View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
            btn_level_item = v.findViewById(R.id.btn_level_item);
        }
    }

    public Adapter_Level(List<Level> levelList, int rowLayout, Context context) {
        this.levelList = levelList;
        this.rowLayout = rowLayout;
        this.mContext = context;
        this.arraylist = new ArrayList<Level>();
        this.arraylist.addAll(this.levelList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final Level level = levelList.get(position);
        int current_question_set = MyApplication.getInstance().getCurrent_question_set();
        SharedPreferences prefs = mContext.getSharedPreferences("history_game", Context.MODE_PRIVATE);
        int progress = 0;
        try
        {
            // With no saved value the default "0" leaves only position 0 open; a non-numeric value
            // is caught and progress stays 0. If "3" is stored, positions 0 to 3 are open and 4
            // onward are locked.
            progress = Integer.parseInt(prefs.getString(current_question_set + "", "0"));
        }
        catch (Exception e)
        {

        }

        // Levels past the saved progress of the current question set are shown locked
        if (position > progress)
        {
            viewHolder.btn_level_item.setImageResource(R.drawable.level_page_lock);
            // Tag and label are cleared because recycled rows may still hold a previous level's
            // number.
            viewHolder.btn_level_item.setTag("");
            viewHolder.tv_name.setText("");
        }
        else
        {
            viewHolder.btn_level_item.setImageResource(R.drawable.level_page_open);
            viewHolder.tv_name.setText(level.getNumber());
            // The font is loaded from assets again on every bind of an open row.
            Typeface face = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(), "font/mangan_hova_heavy.otf");
            viewHolder.tv_name.setTypeface(face);

            viewHolder.btn_level_item.setTag(level.getNumber());
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return levelList == null ? 0 : levelList.size();
    }

}
