/*
 * Gives every RecyclerView item the same spacing on all four sides, read once in pixels from the
 * level_margin dimension resource.
 */
package com.ralvitra.historygame.other;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvitra.historygame.R;

/**
 * Leaves the same margin around each cell of the level grid.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private int margin;

    public MarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.level_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own margin, so the gap between two cells is twice the
        // value.
        outRect.set(margin, margin, margin, margin);
    }
}
