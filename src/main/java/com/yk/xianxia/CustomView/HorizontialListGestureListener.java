/*
 * Gesture handling for HorizontialListView. Down and fling go straight to the list, drags add to
 * mNextX while holding the list's lock, and a confirmed tap is hit-tested against each child's
 * bounds.
 */
package com.yk.xianxia.CustomView;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontialListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontialListView listView;

    HorizontialListGestureListener(HorizontialListView listView) {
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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        synchronized(listView){
            listView.mNextX += (int)distanceX;
        }
        listView.requestLayout();
        return true;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Rect viewRect = new Rect();
        // The first child whose rectangle holds the tap wins. Its adapter position is
        // mLeftViewIndex + 1 + i, so with mLeftViewIndex at -1 the first child is item 0.
        for(int i=0;i<listView.getChildCount();i++){
            View child = listView.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            viewRect.set(left, top, right, bottom);
            if(viewRect.contains((int)e.getX(), (int)e.getY())){
                // The click and selection listeners both fire for the same hit, click first.
                if(listView.mOnItemClicked != null){
                    listView.mOnItemClicked.onItemClick(listView, child, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
                }
                if(listView.mOnItemSelected != null){
                    listView.mOnItemSelected.onItemSelected(listView, child, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
                }
                break;
            }
        }
        // Returns true even when no child was hit, so the tap is always consumed.
        return true;
    }
}
