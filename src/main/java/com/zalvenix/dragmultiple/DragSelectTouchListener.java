/*
 * Tracks a drag selection as a fixed anchor (start) and a moving end, both adapter positions.
 * startDragSelection arms the listener. onInterceptTouchEvent then claims the gesture, so the
 * RecyclerView passes later touches to onTouchEvent. Each move onto a different item goes through
 * moveEnd, which reports only the positions that entered or left the range. Up or cancel disarms
 * the listener and reports the final end.
 */
package com.zalvenix.dragmultiple;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Selects a range of a RecyclerView's items by dragging a finger over them, from the item where
 * startDragSelection was called (usually on a long press) to the item under the finger.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Told of the range's start, of each change to it, and of its end.
     */
    public interface OnDragSelectListener {
        void onSelectionStarted(int start);

        void onSelectChange(int start, int end, boolean isSelected);

        void onSelectionFinished(int end);
    }

    private OnDragSelectListener selectListener;

    /**
     * True from startDragSelection until up or cancel; while true, touches come here instead of to
     * the RecyclerView's own handling.
     */
    private boolean active;

    /**
     * The anchor; it stays NO_POSITION until startDragSelection is called.
     */
    private int start = RecyclerView.NO_POSITION;

    private int end = RecyclerView.NO_POSITION;

    public DragSelectTouchListener withSelectListener(OnDragSelectListener listener) {
        selectListener = listener;
        return this;
    }

    public void startDragSelection(int position) {
        active = true;
        start = position;
        end = position;
        if (selectListener != null) {
            selectListener.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return active;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // A finger over a gap between items finds no child and gives NO_POSITION.
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                // Gaps and repeated moves over the same item leave the range unchanged.
                if (position != RecyclerView.NO_POSITION && position != end) {
                    moveEnd(position);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before the callback, so touches after this are no longer intercepted.
                active = false;
                if (selectListener != null) {
                    selectListener.onSelectionFinished(end);
                }
                break;
        }
    }

    /**
     * Selects what the range gains and unselects what it loses.
     */
    private void moveEnd(int newEnd) {
        // Example: start 5, end 8, new end 3. Old range is 5..8 and new range is 3..5, so 3..4 is
        // reported selected and 6..8 unselected.
        int oldMin = Math.min(start, end);
        int oldMax = Math.max(start, end);
        int newMin = Math.min(start, newEnd);
        int newMax = Math.max(start, newEnd);
        // The end is stored even without a listener, so later moves compare against the real end.
        end = newEnd;
        if (selectListener == null) {
            return;
        }
        if (newMin < oldMin) {
            selectListener.onSelectChange(newMin, oldMin - 1, true);
        } else if (newMin > oldMin) {
            selectListener.onSelectChange(oldMin, newMin - 1, false);
        }
        if (newMax > oldMax) {
            selectListener.onSelectChange(oldMax + 1, newMax, true);
        } else if (newMax < oldMax) {
            selectListener.onSelectChange(newMax + 1, oldMax, false);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
