/*
 * On click, logs the stored position and opens TimeaxisActivity with the item's user id as the
 * "id" extra, started from the home adapter's context. The position is used only in that log line.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.TimeaxisActivity;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.image.LogUtil;

class TimeaxisClickListener2 implements View.OnClickListener {
    final HomeListAdapter adapter;
    final HomeClassBean bean;
    final int position;

    TimeaxisClickListener2(HomeListAdapter paramHomeListAdapter, int paramInt, HomeClassBean paramBean) {
        this.adapter = paramHomeListAdapter;
        this.position = paramInt;
        this.bean = paramBean;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("点击", this.position + "");
        Intent it = new Intent(this.adapter.conetxt, TimeaxisActivity.class);
        it.putExtra("id", this.bean.getUserid());
        this.adapter.conetxt.startActivity(it);

    }
}
