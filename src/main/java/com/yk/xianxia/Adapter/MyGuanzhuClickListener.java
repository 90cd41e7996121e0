/*
 * Opens TimeaxisActivity for one followed user tapped in the grid, passing that UserInfoBean's
 * user_id as the "id" extra.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.TimeaxisActivity;
import com.yk.xianxia.Bean.UserInfoBean;

class MyGuanzhuClickListener implements View.OnClickListener {

    final MyGuanzhuGvAdapter adapter;
    final UserInfoBean userBean;

    MyGuanzhuClickListener(MyGuanzhuGvAdapter adapter, UserInfoBean userBean) {
        this.adapter = adapter;
        this.userBean = userBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TimeaxisActivity.class);
        intent.putExtra("id", userBean.getUser_id());
        adapter.context.startActivity(intent);
    }
}
