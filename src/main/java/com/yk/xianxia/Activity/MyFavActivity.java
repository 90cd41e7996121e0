/*
 * Lists the signed-in user's saved collection in a pull-to-refresh list, fetched 10 items per page
 * from CollectionRequest. initialized() loads the current page and appends it to showlist, and a
 * pull-down refresh runs it again after emptying the list and setting the page back to 1. Stopping
 * a scroll with the last row visible requests the next page, but only while isLoadingMore is false
 * and canPulltoUp is true. loadGen is raised on every initialized() call, so a next-page reply
 * started before a refresh is discarded rather than appended.
 */
package com.yk.xianxia.Activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.analytics.agent.ActivityStatistics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.Adapter.MyFavListAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.R;
import com.yk.xianxia.account.CollectionCallback;
import com.yk.xianxia.account.CollectionRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class MyFavActivity extends BaseActivity {
    ListView lv;
    MyFavListAdapter adapter;
    PullToRefreshListView pullToRefreshLv;
    /**
     * Holds the collection items from every loaded page and is the list the adapter was built on.
     */
    ArrayList showlist = new ArrayList();
    /**
     * The page last requested; it is raised before a next-page request and lowered again if that
     * request fails.
     */
    int currentPage = 1;
    boolean scrollFlag = false;
    /**
     * Turned off by a successful but empty page, which ends paging; only a pull-down refresh turns
     * it back on.
     */
    boolean canPulltoUp = true;
    /**
     * Blocks a second next-page request while one is pending.
     */
    boolean isLoadingMore = false;
    /**
     * Generation number that lets a next-page callback detect that initialized() ran after the
     * request was sent.
     */
    int loadGen = 0;
    private RelativeLayout backRl;

    /**
     * 设置数据
     */
    protected void initialized() {
        // Raising the generation here makes any pending next-page reply return early instead of
        // adding an old page to the list this call is reloading.
        isLoadingMore = false;
        loadGen++;
        String userId = MyApplication.preferences.getString("userid", "0");
        CollectionRequest request = new CollectionRequest(this);
        request.loadCollection(userId,""+currentPage,10+"",new CollectionCallback() {
            @Override
            public void isSuccess(boolean isSuccess, ArrayList showlist) {
                if(isSuccess){
                    // Logs the number of items in this reply.
                    LogUtil.log("成功",showlist.size() +  "" );
                    MyFavActivity.this.showlist.addAll(showlist);
                    adapter.setDataChanged(showlist);
                }
                pullToRefreshLv.onRefreshComplete();
            }

        });

    }
    /**
     * 设置监听器
     */
    private void setListeners() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        // 滑动到底部时加载下一页
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        // 滚动的时候...
                        scrollFlag = false;
                        break;
                    case SCROLL_STATE_IDLE:
                        // 停止的时候...

                        scrollFlag = false;
                        // Paging is tied to the scroll coming to rest; for example, with 10 rows
                        // loaded, last visible position 9 equals the count 10 minus 1.
                        if (lv.getLastVisiblePosition() == (lv.getCount() - 1)) {
                            // 滑动到最底部 判断是否有更多
                            if (canPulltoUp && !isLoadingMore) {
                                isLoadingMore = true;
                                // The generation at send time; a pull-down refresh before the
                                // reply arrives raises loadGen, so the check in the callback fails
                                // and the reply is dropped.
                                final int gen = loadGen;
                                currentPage++;
                                String userId = MyApplication.preferences.getString("userid", "0");
                                CollectionRequest request = new CollectionRequest(MyFavActivity.this);

                                request.loadCollection(userId,""+currentPage,"10",new CollectionCallback() {
                                    @Override
                                    public void isSuccess(boolean isSuccess, ArrayList showlist) {
                                        if (gen != loadGen) {
                                            return;
                                        }
                                        // Cleared only for a current reply; a stale one leaves the
                                        // flag to the refresh that has already reset it.
                                        isLoadingMore = false;
                                        if(isSuccess){
                                            if(showlist.size() > 0){
                                                MyFavActivity.this.showlist.addAll(showlist);
                                                adapter.setDataChanged(MyFavActivity.this.showlist);
                                            }else{
                                                // An empty page marks the end of the collection, so
                                                // later stops at the bottom send no request.
                                                canPulltoUp = false;
                                            }
                                        }else{
                                            // Steps the page back so the next stop at the bottom
                                            // asks for the same page again.
                                            currentPage--;
                                        }
                                        // Stops the refresh indicator on every current reply,
                                        // whether it succeeded or failed.
                                        pullToRefreshLv.onRefreshComplete();
                                    }

                                });


                            }

                        }
                        if (lv.getFirstVisiblePosition() == 0) {
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // 手指拖动滚动条
                        scrollFlag = true;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });



        pullToRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reset comes before initialized() because that method reads currentPage and
                // appends to showlist.
                showlist.clear();
                currentPage=1;
                canPulltoUp=true;
                initialized();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });


    }
    @Override
    protected void setupViews(){

        backRl = (RelativeLayout) findViewById(R.id.search_back_rl);
        pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.fav_lv);
        // The scroll listener and adapter attach to the inner ListView, while refresh gestures are
        // handled by its pull-to-refresh wrapper.
        lv = pullToRefreshLv.getRefreshableView();
        adapter = new MyFavListAdapter(this,showlist, lv);
        lv.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fav;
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
