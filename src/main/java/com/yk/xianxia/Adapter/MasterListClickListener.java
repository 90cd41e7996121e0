/*
 * Opens a scene's detail when a master list row is tapped. It reads the row's sl_id and requests
 * the detail with the current userid; SceneDetailCallback then starts the detail screen on
 * success.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.MasterListBean;
import com.yk.xianxia.account.CaseDetailRequest;

class MasterListClickListener implements View.OnClickListener {
    final MasterListAdapter adapter;
    final int position;

    MasterListClickListener(MasterListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String sl_id= ((MasterListBean)adapter.list.get(position)).getSl_id();
        // Unlike the follow button, this path has no login check, so a logged-out user is sent as
        // "0".
        String userid= MyApplication.preferences.getString("userid","0");
        CaseDetailRequest request=new CaseDetailRequest(adapter.context);
        request.loadDetail(sl_id,userid,new SceneDetailCallback(this));
    }
}
