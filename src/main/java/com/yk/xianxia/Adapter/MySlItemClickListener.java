/*
 * Handles a tap on a row: it reads that row's aid and requests its scene detail, with no user id
 * in the request. MySlSceneCallback opens the result.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.account.SceneDetailRequest;

class MySlItemClickListener implements View.OnClickListener {

    final MySlListAdapter adapter;
    final int position;

    MySlItemClickListener(MySlListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String aid = ((HomeClassBean) adapter.list.get(position)).getAid();
        SceneDetailRequest request = new SceneDetailRequest(adapter.conetxt);
        request.loadSceneDetail(aid, new MySlSceneCallback(this));
    }
}
