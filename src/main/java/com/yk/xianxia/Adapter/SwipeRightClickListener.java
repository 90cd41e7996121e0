/*
 * Forwards a tap on a row's right-side view to SwipeAdapter's mListener, with the row position
 * captured at creation. If mListener is null, the tap does nothing.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

class SwipeRightClickListener implements View.OnClickListener {
    final SwipeAdapter adapter;
    final int position;

    SwipeRightClickListener(SwipeAdapter swipeAdapter, int position) {
        adapter = swipeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mListener != null) {
            adapter.mListener.onRightItemClick(view, position);
        }
    }
}
