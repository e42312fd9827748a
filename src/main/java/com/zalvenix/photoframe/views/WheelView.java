package com.zalvenix.photoframe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: the one in the middle row is selected, with offset rows shown above and below it.
 * Scrolling settles on the nearest text and tells the listener which one it is.
 */
public class WheelView extends ScrollView {

    public interface OnWheelSelectedListener {
        void onWheelSelected(android.view.View view, int position, String text);
    }

    private final LinearLayout column;

    private final List<String> items = new ArrayList<>();

    /**
     * 40 dp in pixels. Every row has this height, and all scroll positions are multiples of it:
     * text i is in the middle row at scrollY = i * itemHeight.
     */
    private final int itemHeight;

    /**
     * Set it before setItems, which reads it to add the blank rows and to size the view.
     */
    private int offset = 1;

    /**
     * -1 so that the first selection is always reported, even when it is index 0.
     */
    private int selectedIndex = -1;

    private OnWheelSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    /** How many rows show above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Shows a copy of the texts. */
    public void setItems(List<String> texts) {
        items.clear();
        items.addAll(texts);
        column.removeAllViews();
        // Blank rows above and below let the first and last texts scroll into the middle row.
        for (int i = 0; i < offset; i++) {
            column.addView(row(""));
        }
        for (String text : items) {
            column.addView(row(text));
        }
        for (int i = 0; i < offset; i++) {
            column.addView(row(""));
        }
        // Tall enough for offset rows on each side of the middle one. Offset 1 gives 3 rows of 40
        // dp, 120 dp. The view must already have layout params.
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return row;
    }

    /** Selects the text at the position, scrolling it into the middle row. */
    public void setSeletion(int position) {
        // Posted so the scroll runs after the new rows are laid out. ScrollView clamps scrollTo to
        // its content, so scrolling earlier would stop short.
        post(() -> scrollTo(0, position * itemHeight));
        // Selected and reported at once, before the posted scroll runs.
        select(position);
    }

    public void setOnWheelViewListener(OnWheelSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Rounds to the nearest row. With 40 px rows, top 70 gives 1.75, which selects row 2.
        select(Math.round((float) top / itemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // settle on the nearest row
            smoothScrollTo(0, Math.round((float) getScrollY() / itemHeight) * itemHeight);
        }
        return handled;
    }

    private void select(int position) {
        // Clamped to 0..size-1, so overscrolling past either end keeps the first or last text.
        // With no items this gives -1, which the next check guards against.
        int index = Math.max(0, Math.min(items.size() - 1, position));
        // The listener hears only of changes, not of every scroll step within the same row.
        if (index != selectedIndex && !items.isEmpty()) {
            selectedIndex = index;
            if (listener != null) {
                listener.onWheelSelected(this, index, items.get(index));
            }
        }
    }
}
