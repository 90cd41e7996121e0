/*
 * Turns gestures detected on the horizontal list into list actions. Down and fling are passed
 * straight to the list, drags move its scroll offset, and taps and long presses are mapped from
 * the touched child to an adapter position for the item listeners. The long press, scroll and tap
 * handlers first clear the pressed child, and item callbacks are skipped while mBlockTouchAction
 * is set.
 */
package com.yk.xianxia.CustomView;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listView.unpressTouchedChild();

        int longPressPosition = listView.getChildIndex((int) e.getX(),
                (int) e.getY());

        if (longPressPosition >= 0 && !listView.mBlockTouchAction) {
            View longPressChild = listView.getChildAt(longPressPosition);
            AdapterView.OnItemLongClickListener onItemLongClickListener = listView
                    .getOnItemLongClickListener();

            if (onItemLongClickListener != null) {
                // Child positions count from the leftmost visible view, so the adapter position
                // adds mLeftViewAdapterIndex: with 5 there, the third child (position 2) is item
                // 7.
                int index = listView.mLeftViewAdapterIndex + longPressPosition;
                boolean handled = onItemLongClickListener.onItemLongClick(
                        listView, longPressChild, index,
                        listView.mAdapter.getItemId(index));
                // Haptic feedback plays only when the listener reports the long press as handled.
                if (handled) {
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        listView.requestParentListViewToNotInterceptTouchEvents(true);

        listView.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);

        listView.unpressTouchedChild();

        // GestureDetector gives distanceX as previous minus current x, so dragging the finger left
        // adds a positive amount; a layout pass is requested afterwards.
        listView.mNextX += (int) distanceX;

        listView.updateOverscrollAnimation(Math.round(distanceX));

        listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listView.unpressTouchedChild();

        AdapterView.OnItemClickListener onItemClickListener = listView
                .getOnItemClickListener();
        int clickedIndex = listView.getChildIndex((int) e.getX(),
                (int) e.getY());

        if (clickedIndex >= 0 && !listView.mBlockTouchAction) {
            View itemView = listView.getChildAt(clickedIndex);
            int adapterIndex = listView.mLeftViewAdapterIndex + clickedIndex;

            // An item listener consumes the tap and returns true. With no item listener, the tap
            // falls through to the list's own click listener and returns false, as does a tap
            // between children.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(listView, itemView,
                        adapterIndex, listView.mAdapter.getItemId(adapterIndex));
                return true;
            }

        }
        if (listView.mOnClickListener != null && !listView.mBlockTouchAction) {
            listView.mOnClickListener.onClick(listView);
        }

        return false;
    }
}
