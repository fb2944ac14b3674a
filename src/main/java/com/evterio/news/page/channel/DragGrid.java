/*
 * Tracks one dragged position and feeds moves to its DragAdapter. A long click sets the position
 * and dims that item. Each move over another cell calls exchange, and the tracked position follows
 * the item to its new cell. Lifting or a cancel clears it. Each step casts the adapter, so it must
 * be a DragAdapter.
 */
package com.evterio.news.page.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** My channels: a long press picks a channel up, moving the finger reorders it, lifting drops it. */
public class DragGrid extends OtherGridView {
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            dragPosition = position;
            ((DragAdapter) getAdapter()).setDragPosition(position);
            // Stops the scrolling parent from taking over the gesture, so move events keep
            // arriving here.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no drag active, normal grid touch handling runs, including the long press that
        // starts a drag.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            // Moves only between cells; a pointer over a gap or over its own cell does nothing.
            if (to != INVALID_POSITION && to != dragPosition) {
                ((DragAdapter) getAdapter()).exchange(dragPosition, to);
                dragPosition = to;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragPosition = INVALID_POSITION;
            ((DragAdapter) getAdapter()).setDragPosition(INVALID_POSITION);
        }
        // Every event is consumed during a drag, so lifting the finger fires no item click.
        return true;
    }
}
