/*
 * Opens TimeaxisActivity for the author of one favourites row, passing that author's user id as
 * the "id" extra.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.TimeaxisActivity;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.image.LogUtil;

class MyFavTimeaxisClickListener implements View.OnClickListener {

    final MyFavListAdapter adapter;
    final int position;
    final HomeClassBean userBean;

    MyFavTimeaxisClickListener(MyFavListAdapter adapter, int position, HomeClassBean userBean) {
        this.adapter = adapter;
        this.position = position;
        this.userBean = userBean;
    }

    @Override
    public void onClick(View v) {

        // The position is only logged. The user id comes from the bean given at construction, not
        // from a lookup in the list.
        LogUtil.log("点击", position + "");
        Intent intent = new Intent(adapter.conetxt, TimeaxisActivity.class);
        intent.putExtra("id", userBean.getUserid());
        adapter.conetxt.startActivity(intent);

    }
}
