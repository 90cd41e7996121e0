/*
 * Watches touches on one row's HorizontalScrollView and, while it is dragged, toggles the row's
 * left and right indicator layouts. The left layout is hidden at the right end, the right layout
 * is hidden at the left end, and both show in between. The two layouts are kept in the adapter's
 * shared lDotView and rDotView fields, which are overwritten on each touch.
 */
package com.yk.xianxia.Adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

class MyFavTouchListener implements View.OnTouchListener {

    final View itemView;
    final MyFavListAdapter adapter;

    MyFavTouchListener(MyFavListAdapter adapter, View convertView) {
        this.adapter = adapter;
        itemView = convertView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // These lookups run on every event, so the shared adapter fields point at this row's
        // layouts before they are toggled; a touch on another row repoints them.
        adapter.lDotView = (RelativeLayout) itemView.findViewById(R.id.ll_left);
        adapter.rDotView = (RelativeLayout) itemView.findViewById(R.id.ll_right);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only ACTION_MOVE updates the layouts. The cast below requires this listener to
                // be attached to a HorizontalScrollView, or the cast throws.
                float x = v.getScrollX();
                HorizontalScrollView scrollView = (HorizontalScrollView) v;
                View testView = scrollView.getChildAt(0);

                LogUtil.log("x", x + "");
                LogUtil.log("x1", testView.getMeasuredWidth() + "");

                // Right end test: content width equals offset plus MyApplication.windowWidth. For
                // example, content 1500 wide with windowWidth 1080 matches only at offset 420,
                // which hides the left layout. Any other nonzero offset shows both layouts.
                if (testView.getMeasuredWidth() == x + MyApplication.windowWidth) {
                    adapter.lDotView.setVisibility(View.GONE);
                    adapter.rDotView.setVisibility(View.VISIBLE);
                } else if (x == 0) {
                    adapter.lDotView.setVisibility(View.VISIBLE);
                    adapter.rDotView.setVisibility(View.GONE);
                } else {
                    adapter.lDotView.setVisibility(View.VISIBLE);
                    adapter.rDotView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls as usual.
        return false;
    }
}
