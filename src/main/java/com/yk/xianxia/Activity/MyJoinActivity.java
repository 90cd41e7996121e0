/*
 * Shows a paged list fetched through OrderListRequest for the user id stored in
 * MyApplication.preferences, filtered by four type tabs. Selecting a tab highlights it, sets
 * eventType and calls initialized, which resets paging and replaces the list with page 1; pulling
 * down does the same. When the list comes to rest with its last row visible, the scroll listener
 * requests the next page and appends it, until an empty page clears canPulltoUp. eventType,
 * currentPage, canPulltoUp and showlist are shared by these paths, and the user id is read again
 * for each request.
 */
package com.yk.xianxia.Activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.Adapter.MyJoinListAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.R;
import com.yk.xianxia.api.OrderListCallback;
import com.yk.xianxia.api.OrderListRequest;

import java.util.ArrayList;

import me.drakeet.library.UIImageView;

/**
 * 类描述：我参与的活动
 */
public class MyJoinActivity extends BaseActivity{
    private UIImageView backRl;
    private RelativeLayout typeRl1, typeRl2, typeRl3, typeRl4;
    RelativeLayout typeDownRl1, typeDownRl2, typeDownRl3, typeDownRl4;
    TextView typeTv1, typeTv2, typeTv3, typeTv4;
    MyJoinListAdapter adapter;
    PullToRefreshListView pullToRefreshlv;
    ListView lv;
    boolean scrollFlag = false;
    /**
     * The adapter is given this list at setup; initialized swaps in a new list and hands it to the
     * adapter through notifyDateChange.
     */
    ArrayList showlist = new ArrayList();
    /**
     * Cleared once a next-page request returns no rows, which stops further paging until
     * initialized sets it again.
     */
    boolean canPulltoUp = true;
    /**
     * Last page requested; pages start at 1.
     */
    int currentPage = 1;
    /**
     * Type filter sent with each request: empty for the first tab, otherwise the code set in
     * setTagListener.
     */
    String eventType = "";

    private void setListeners() {
        setTagListener(typeRl1, 0);
        setTagListener(typeRl2, 1);
        setTagListener(typeRl3, 2);
        setTagListener(typeRl4, 3);
        pullToRefreshlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                initialized();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        backRl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int startfirstItemIndex;
            private int startlastItemIndex;

            @Override
            public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
                switch (paramInt) {
                    // 0 is SCROLL_STATE_IDLE, so the bottom check runs only once scrolling stops,
                    // not on every scroll frame.
                    case 0:
                        scrollFlag = false;
                        // 滚动到底部时加载下一页
                        if (lv.getLastVisiblePosition() == lv.getCount() - 1
                                && canPulltoUp) {
                            // Advanced before the request so the reply belongs to the new page,
                            // for example moving from 1 to 2.
                            currentPage = currentPage + 1;
                            String userId = MyApplication.preferences.getString("userid", "");
                            new OrderListRequest(MyJoinActivity.this).request("100", userId, eventType, ""+currentPage, "10", new OrderListCallback() {
                                @Override
                                public void isSuccess(boolean flag, ArrayList showlst) {
                                    if(flag){
                                        if(showlst.size() > 0){
                                            showlist.addAll(showlst);
                                            adapter.notifyDateChange(showlist);
                                        }else{
                                            // An empty page means the end of the list was reached.
                                            canPulltoUp = false;
                                        }
                                    }else{
                                        // Rolls back the page advance on failure, for example from
                                        // 2 back to 1, so page 2 is asked for again the next time
                                        // the bottom is reached.
                                        currentPage = currentPage - 1;
                                    }
                                    // Called in every branch so the pull-to-refresh view leaves
                                    // its refreshing state.
                                    pullToRefreshlv.onRefreshComplete();
                                }
                            });
                        }
                        if (lv.getFirstVisiblePosition() == 0) {

                        }
                        break;
                    // 1 is SCROLL_STATE_TOUCH_SCROLL and 2 is SCROLL_STATE_FLING.
                    case 1:
                        scrollFlag = true;
                        break;
                    case 2:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView paramAbsListView, int paramInt1,
                                 int paramInt2, int paramInt3) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_join;
    }

    @Override
    protected void initialized() {
        // Both are reset so a new tab or a pull-down starts again from page 1 with paging
        // re-enabled.
        canPulltoUp = true;
        currentPage = 1;
        String userId = MyApplication.preferences.getString("userid", "");
        new OrderListRequest(this).request("100", userId, eventType, ""+currentPage, "10", new OrderListCallback() {
            @Override
            public void isSuccess(boolean flag, ArrayList showlst) {
                // Replaces the list rather than appending, so rows from the earlier tab or earlier
                // pages go away.
                showlist = showlst;
                adapter.notifyDateChange(showlist);
                pullToRefreshlv.onRefreshComplete();
            }
        });
    }

    @Override
    protected void setupViews() {
        backRl = (UIImageView) findViewById(R.id.rl_1);
        typeRl1 = (RelativeLayout) findViewById(R.id.rl_2);
        typeRl2 = (RelativeLayout) findViewById(R.id.rl_3);
        typeRl3 = (RelativeLayout) findViewById(R.id.rl_4);
        typeRl4 = (RelativeLayout) findViewById(R.id.rl_5);
        typeTv1 = (TextView) findViewById(R.id.tv_2);
        typeTv2 = (TextView) findViewById(R.id.tv_3);
        typeTv3 = (TextView) findViewById(R.id.tv_4);
        typeTv4 = (TextView) findViewById(R.id.tv_5);
        typeDownRl1 = (RelativeLayout) findViewById(R.id.rl_6);
        typeDownRl2 = (RelativeLayout) findViewById(R.id.rl_7);
        typeDownRl3 = (RelativeLayout) findViewById(R.id.rl_8);
        typeDownRl4 = (RelativeLayout) findViewById(R.id.rl_9);
        pullToRefreshlv = (PullToRefreshListView)findViewById(R.id.lv_master);
        lv = pullToRefreshlv.getRefreshableView();
        adapter = new MyJoinListAdapter(this, showlist);
        lv.setAdapter(adapter);
        setListeners();
    }

    /**
     * num 0 to 3 selects the first to fourth tab. The click first greys every tab and hides every
     * indicator, then shows only the chosen one.
     */
    public void setTagListener(RelativeLayout rl, final int num) {
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeDownRl1.setVisibility(View.GONE);
                typeDownRl2.setVisibility(View.GONE);
                typeDownRl3.setVisibility(View.GONE);
                typeDownRl4.setVisibility(View.GONE);
                typeTv1.setTextColor(Color.parseColor("#666666"));
                typeTv2.setTextColor(Color.parseColor("#666666"));
                typeTv3.setTextColor(Color.parseColor("#666666"));
                typeTv4.setTextColor(Color.parseColor("#666666"));
                // Any num outside 0 to 3 leaves all tabs grey and eventType unchanged.
                switch(num){
                    case 0:
                        typeDownRl1.setVisibility(View.VISIBLE);
                        typeTv1.setTextColor(getResources().getColor(R.color.color_0e9cf1));
                        eventType = "";
                        break;
                    case 1:
                        typeDownRl2.setVisibility(View.VISIBLE);
                        typeTv2.setTextColor(getResources().getColor(R.color.color_0e9cf1));
                        eventType = "10";
                        break;
                    case 2:
                        typeDownRl3.setVisibility(View.VISIBLE);
                        typeTv3.setTextColor(getResources().getColor(R.color.color_0e9cf1));
                        eventType = "11";
                        break;
                    case 3:
                        typeDownRl4.setVisibility(View.VISIBLE);
                        typeTv4.setTextColor(getResources().getColor(R.color.color_0e9cf1));
                        eventType = "12";
                        break;
                }
                // Reloads from page 1 with the new eventType.
                initialized();
            }
        });
    }
}
