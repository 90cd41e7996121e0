/*
 * When the detail request succeeds, opens SceneDetailActivity with the returned SceneDetailBean as
 * the "bean" extra, started from the home adapter's context. On failure nothing happens.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;

import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Bean.SceneDetailBean;

class HomeItemDetailCallback implements com.yk.xianxia.account.CaseDetailCallback {
    final HomeItemClickListener parent;

    HomeItemDetailCallback(HomeItemClickListener paramHomeItemClickListener) {
        this.parent = paramHomeItemClickListener;
    }

    @Override
    public void isSuccess(boolean b, SceneDetailBean data) {
        if (b) {
            Intent it = new Intent(this.parent.adapter.conetxt, SceneDetailActivity.class);
            it.putExtra("bean", data);
            this.parent.adapter.conetxt.startActivity(it);
        }
    }
}
