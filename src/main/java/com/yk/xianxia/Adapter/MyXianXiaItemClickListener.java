/*
 * Handles a tap on a row. It reads that row's aid and the stored user id, then asks
 * CaseDetailRequest for the detail; MyXianXiaSceneCallback opens the result.
 */
package com.yk.xianxia.Adapter;

import android.content.SharedPreferences;
import android.view.View;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.CaseDetailRequest;

class MyXianXiaItemClickListener implements View.OnClickListener {

    final MyXianXiaListAdapter adapter;
    final int position;

    MyXianXiaItemClickListener(MyXianXiaListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String aid = ((HomeClassBean) adapter.list.get(position)).getAid();
        String userId = getUserId();

        CaseDetailRequest request = new CaseDetailRequest(adapter.conetxt);
        request.loadDetail(aid, userId, new MyXianXiaSceneCallback(this));
    }

    private String getUserId() {
        SharedPreferences preferences = MyApplication.preferences;
        // Returns "0" when no user id is stored, and the request is still sent with that value.
        return preferences.getString("userid", "0");
    }
}
