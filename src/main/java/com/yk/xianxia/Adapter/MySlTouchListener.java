/*
 * Watches touches on one row's HorizontalScrollView and, during a drag, toggles the row's left and
 * right indicator layouts. The left layout is hidden at the right end, the right layout is hidden
 * at the left end, and both show in between. The layouts are written into this row's
 * MySlViewHolder rather than shared adapter fields.
 */
package com.yk.xianxia.Adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

class MySlTouchListener implements View.OnTouchListener {

    final MySlViewHolder holder;
    final View itemView;
    final MySlListAdapter adapter;

    MySlTouchListener(MySlListAdapter adapter, MySlViewHolder holder, View convertView) {
        this.adapter = adapter;
        this.holder = holder;
        itemView = convertView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Looked up again on every event, overwriting the holder's fields with this row's layouts
        // before they are toggled.
        holder.leftDotView = (RelativeLayout) itemView.findViewById(R.id.ll_left);
        holder.rightDotView = (RelativeLayout) itemView.findViewById(R.id.ll_right);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The cast requires the listener to be attached to a HorizontalScrollView; only
                // ACTION_MOVE reaches this branch.
                float x = v.getScrollX();
                HorizontalScrollView scrollView = (HorizontalScrollView) v;
                View testView = scrollView.getChildAt(0);

                LogUtil.log("x", x + "");
                LogUtil.log("x1", testView.getMeasuredWidth() + "");

                // End test compares the content width with offset plus MyApplication.windowWidth
                // exactly. For example, 1600 wide content with windowWidth 1080 matches at offset
                // 520. Offset 0 is the left end, and any other offset shows both layouts.
                if (testView.getMeasuredWidth() == x + MyApplication.windowWidth) {
                    holder.leftDotView.setVisibility(View.GONE);
                    holder.rightDotView.setVisibility(View.VISIBLE);
                } else if (x == 0) {
                    holder.leftDotView.setVisibility(View.VISIBLE);
                    holder.rightDotView.setVisibility(View.GONE);
                } else {
                    holder.leftDotView.setVisibility(View.VISIBLE);
                    holder.rightDotView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the scroll view keeps handling the drag
        // itself.
        return false;
    }
}
