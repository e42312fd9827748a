/*
 * Pads every item by the same amount on all four sides, so adjacent items end up twice that
 * padding apart. Drawing over the list adds nothing beyond RecyclerView's default.
 */
package com.zalvenix.photoframe.views.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PinnedSectionItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(padding, padding, padding, padding);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
