/*
 * Sends every touch on the list to its gesture detector and reports the event as consumed only
 * when the detector handled it.
 */
package com.yk.xianxia.CustomView;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (listView.mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        return false;
    }
}
