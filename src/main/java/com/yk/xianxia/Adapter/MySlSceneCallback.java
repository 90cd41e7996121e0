/*
 * Opens SceneDetailActivity once the scene detail request succeeds, passing the SceneDetailBean as
 * the "bean" extra. On failure nothing is opened and no message is shown.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;

import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.account.SceneDetailCallback;

class MySlSceneCallback implements SceneDetailCallback {

    final MySlItemClickListener parent;

    MySlSceneCallback(MySlItemClickListener parent) {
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
