/*
 * Opens SceneDetailActivity once the case detail request succeeds, passing the loaded
 * SceneDetailBean as the "bean" extra. A failed request opens nothing and shows no message.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;

import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.account.CaseDetailCallback;

class MyFavSceneCallback implements CaseDetailCallback {

    final MyFavItemClickListener parent;

    MyFavSceneCallback(MyFavItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void isSuccess(boolean isSuccess, SceneDetailBean scdBean) {
        if (isSuccess) {
            Intent intent = new Intent(parent.adapter.conetxt, SceneDetailActivity.class);
            intent.putExtra("bean", scdBean);
            parent.adapter.conetxt.startActivity(intent);
        }
    }
}
