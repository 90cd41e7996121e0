/*
 * Opens AddSlOneActivity for the SwipeAdapter row at the captured position. That row's item goes
 * in the "bean" extra.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.AddSlOneActivity;

import java.io.Serializable;

class SwipeEditClickListener implements View.OnClickListener {
    final SwipeAdapter adapter;
    final int position;

    SwipeEditClickListener(SwipeAdapter swipeAdapter, int position) {
        adapter = swipeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.mContext, AddSlOneActivity.class);
        // The cast requires the list item to implement Serializable, or the click throws a
        // ClassCastException.
        intent.putExtra("bean", (Serializable) adapter.list.get(position));
        adapter.mContext.startActivity(intent);
    }
}
