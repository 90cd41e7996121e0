/*
 * Reports a scroll as handled only when vertical movement outweighs horizontal; for example,
 * distanceY 10 against distanceX 4 gives true, and ties give false.
 */
package com.yk.xianxia.CustomView;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyScrollView scrollView;

    ScrollViewGestureListener(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }

}
