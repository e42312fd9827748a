/*
 * Spaces items in a grid whose column count and item count are fixed at construction. With more
 * than one item, the horizontal spacing is split so that every gap between columns and both outer
 * edges equal spacing. The first row also gets topSpacing above it, and every item gets spacing
 * below. A single item gets topSpacing above and spacing on both sides.
 */
package com.zalvenix.photoframe.views.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;

public class CenterSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private int topSpacing;
    private int itemCount;

    public CenterSpacingItemDecoration(int spanCount, int topSpacing, int spacing, int itemCount) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.itemCount = itemCount;
        this.spacing = spacing;
        int spareSpacing = ScreenUtils.getScreenWidth() - itemCount * spacing;
        int remainder = itemCount % spanCount;
        int quotient = itemCount / spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int row = position / spanCount;
        if (itemCount == 1) {
            outRect.top = topSpacing;
            outRect.left = spacing;
            outRect.right = spacing;
        } else {
            // Multiplying before dividing keeps the rounding small. Example with spanCount 3 and
            // spacing 30: columns 0, 1 and 2 get left 30, 20, 10 and right 10, 20, 30, so the
            // inner gaps are 10+20=30.
            outRect.left = spacing - spacing * column / spanCount;
            outRect.right = spacing * (column + 1) / spanCount;
            if (position < spanCount) {
                outRect.top = topSpacing;
            }
            outRect.bottom = spacing;
        }
    }
}
