/*
 * Surrounds every item with spacing on all four sides, so neighbouring items end up twice spacing
 * apart while the outer edges get spacing once.
 */
package com.zalvenix.photoframe.views.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public StaggeredItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
