/*
 * Receives the loaded scene detail. On success it starts SceneDetailActivity with the bean under
 * the extra "bean"; on failure nothing happens. For putExtra to accept it, SceneDetailBean must be
 * Serializable or Parcelable.
 */
package com.yk.xianxia.Adapter;

import android.content.Intent;

import com.yk.xianxia.Activity.SceneDetailActivity;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.account.CaseDetailCallback;

class SceneDetailCallback implements CaseDetailCallback {
    final MasterListClickListener outer;

    SceneDetailCallback(MasterListClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void isSuccess(boolean success, SceneDetailBean bean) {
        if(success){
            Intent intent=new Intent(outer.adapter.context,SceneDetailActivity.class);
            intent.putExtra("bean",bean);
            outer.adapter.context.startActivity(intent);
        }
    }
}
