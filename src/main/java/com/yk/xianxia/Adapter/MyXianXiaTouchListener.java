/*
 * Watches touches on one row's HorizontalScrollView and, during a drag, toggles the row's left and
 * right indicator layouts. The left layout is hidden at the right end, the right layout is hidden
 * at the left end, and both show in between. The layouts are stored in this row's
 * MyXianXiaListHolder.
 */
package com.yk.xianxia.Adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

class MyXianXiaTouchListener implements View.OnTouchListener {

    final MyXianXiaListHolder holder;
    final View itemView;
    final MyXianXiaListAdapter adapter;

    MyXianXiaTouchListener(MyXianXiaListAdapter adapter, MyXianXiaListHolder holder, View itemView) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Re-read on every event, so the holder's fields always refer to this row's layouts before
        // they are toggled.
        holder.leftLayout = (RelativeLayout) itemView.findViewById(R.id.ll_left);
        holder.rightLayout = (RelativeLayout) itemView.findViewById(R.id.ll_right);

        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // The cast requires the listener to be attached to a HorizontalScrollView; only
            // ACTION_MOVE reaches this branch.
            float x = v.getScrollX();
            HorizontalScrollView scrollView = (HorizontalScrollView) v;
            View testView = scrollView.getChildAt(0);

            LogUtil.log("x", x + "");
            LogUtil.log("x1", testView.getMeasuredWidth() + "");

            // Exact test of content width against offset plus MyApplication.windowWidth. For
            // example, 2000 wide content with windowWidth 1080 matches only at offset 920. Offset
            // 0 is the left end, and any other offset shows both layouts.
            if (testView.getMeasuredWidth() == x + MyApplication.windowWidth) {
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
            } else if (x == 0) {
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.GONE);
            } else {
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
        // Returning false lets the scroll view still receive and handle the event.
        return false;
    }
}
