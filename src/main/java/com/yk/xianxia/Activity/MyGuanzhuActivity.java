/*
 * Shows the list PayAttentionRequest returns for the signed-in user in a pull-to-refresh grid,
 * with no paging. initialized() fetches the whole list, and each pull-down refresh simply calls it
 * again. On success the reply is handed straight to the adapter, so a refresh replaces what is
 * shown instead of appending to it. While the grid is empty an inserted empty view is shown, and
 * tapping its text opens MasterListActivity and closes this screen.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.yk.xianxia.Adapter.MyGuanzhuGvAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.R;
import com.yk.xianxia.account.PayAttentionCallback;
import com.yk.xianxia.account.PayAttentionRequest;

import java.util.ArrayList;

public class MyGuanzhuActivity extends BaseActivity {

    PullToRefreshGridView refrashgv;
    private GridView gv;
    MyGuanzhuGvAdapter adapter;
    /**
     * Serves only as the adapter's initial backing list; later replies go straight to the adapter
     * and are not stored here.
     */
    private ArrayList showlist = new ArrayList();
    private TextView nothingTv;
    private RelativeLayout backRl;

    @Override
    protected void initialized() {
        String userId = MyApplication.preferences.getString("userid", "0");
        PayAttentionRequest request = new PayAttentionRequest(this);
        request.loadPayAttention(userId, new PayAttentionCallback() {

            @Override
            public void isSuccess(boolean isSuccess, ArrayList showlist) {
                if (isSuccess) {
                    // On failure the adapter is not called, so the grid keeps whatever it showed
                    // before.
                    adapter.notifyDateChange(showlist);
                }
                // Runs after success or failure, so the pull-down indicator always stops.
                refrashgv.onRefreshComplete();
            }
        });
    }

    @Override
    protected void setupViews() {
        backRl = (RelativeLayout) findViewById(R.id.search_back_rl);
        refrashgv = (PullToRefreshGridView) findViewById(R.id.gridview);
        gv = refrashgv.getRefreshableView();
        adapter = new MyGuanzhuGvAdapter(this, showlist, gv);
        gv.setAdapter(adapter);
        // 设置空布局view
        View nullview = getLayoutInflater().inflate(R.layout.masterlist_nullview, null);
        // The empty view must be added to the grid's parent before setEmptyView can show it in
        // place of the grid while the adapter has no items.
        ViewGroup vg = (ViewGroup) this.gv.getParent();
        nothingTv = (TextView) nullview.findViewById(R.id.nullview_tv);
        nothingTv.setText("您还没有关注任何达人，闲虾君为您推荐");
        vg.addView(nullview, 0);
        gv.setEmptyView(nullview);
        setListeners();
    }

    private void setListeners() {
        nothingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state text works as a link, and finish() takes this screen off the
                // back stack.
                Intent intent = new Intent(MyGuanzhuActivity.this, MasterListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refrashgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Each refresh refetches the whole list; no page or list state needs resetting
                // first.
                initialized();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_guanzhu;
    }

    @Override
    public void onPause() {
        // Forwards the pause, and below the resume, to the analytics agent after the base class
        // has handled it.
        super.onPause();
        ActivityStatistics.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);
    }
}
