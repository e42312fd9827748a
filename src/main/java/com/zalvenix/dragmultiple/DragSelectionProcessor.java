package com.zalvenix.dragmultiple;

import java.util.Set;

/**
 * Turns a drag selection's range into selection changes of the items, through a SelectionHandler.
 */
public class DragSelectionProcessor implements DragSelectTouchListener.OnDragSelectListener {

    public enum Mode {
        /** The items the range covers are selected; the items it leaves are unselected. */
        Simple
    }

    public interface SelectionHandler {
        boolean isSelected(int position);

        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);

        Set<Integer> getSelection();
    }

    private final SelectionHandler selectionHandler;

    private Mode mode = Mode.Simple;

    public DragSelectionProcessor(SelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    public DragSelectionProcessor withMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        // The start selects only its own item. calledFromOnStart is true, so the handler can tell
        // this call apart.
        selectionHandler.updateSelection(start, start, true, true);
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        // Ranges are inclusive, with start <= end, as DragSelectTouchListener sends them.
        selectionHandler.updateSelection(start, end, isSelected, false);
    }

    @Override
    public void onSelectionFinished(int end) {
    }
}
