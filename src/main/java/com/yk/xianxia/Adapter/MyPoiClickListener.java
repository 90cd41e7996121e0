/*
 * Opens AddPoiActivity for the tapped row, passing its list element as the "bean" extra. The cast
 * requires that element to implement Serializable.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.AddPoiActivity;

import java.io.Serializable;

class MyPoiClickListener implements View.OnClickListener {

    final MyPoiListAdapter adapter;
    final int position;

    MyPoiClickListener(MyPoiListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.conetxt, AddPoiActivity.class);
        intent.putExtra("bean", (Serializable) adapter.list.get(position));
        adapter.conetxt.startActivity(intent);
    }
}
