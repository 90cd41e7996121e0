/*
 * Shows the signed-in user's fans in a pull-to-refresh grid, fetched 40 per page from FansRequest
 * with the user id read from preferences (default "0"). initialized() loads the current page, and
 * a pull-down refresh runs it again after clearing the list and the paging state. Further pages
 * load when a scroll comes to rest with the last item visible. Both paths append to the shared
 * showlist and pass it to the adapter. currentPage, canPulltoUp, isLoadingMore and loadGen
 * together decide when a next-page request may start, and whether its reply is still wanted after
 * a refresh.
 */
package com.yk.xianxia.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.yk.xianxia.account.FansCallback;
import com.yk.xianxia.account.FansRequest;

import java.util.ArrayList;

public class MyFansActivity extends BaseActivity{
    GridView gv;
    MyGuanzhuGvAdapter adapter;
    PullToRefreshGridView refrashgv;
    /**
     * Holds the fans from every loaded page; the adapter is built on this list and is handed it
     * again after each append.
     */
    ArrayList showlist = new ArrayList();
    /**
     * The page last requested: 1 after a refresh, raised before each next-page request and lowered
     * again if that request fails.
     */
    int currentPage=1;
    boolean scrollFlag = false;
    /**
     * Cleared when a next-page request succeeds with an empty page, which stops further paging
     * until a pull-down refresh sets it true again.
     */
    boolean canPulltoUp = true;
    /**
     * True while a next-page request is pending, so repeated idle-at-bottom events do not start
     * another one.
     */
    boolean isLoadingMore = false;
    /**
     * Raised by each initialized() call; next-page callbacks compare it with the value they
     * captured to drop replies made stale by a refresh.
     */
    int loadGen = 0;
    private TextView nothingTv;
    private RelativeLayout backRl;

    /**
     * 设置数据
     */
    protected void initialized() {
        // Resetting the flag and raising the generation here makes any next-page reply still
        // pending return early, so an old page is never appended onto the refreshed list.
        isLoadingMore = false;
        loadGen++;
        String userId = MyApplication.preferences.getString("userid", "0");
        FansRequest request = new FansRequest(this);
        // The callback parameter hides the member list, so the member is named through
        // MyFansActivity.this when the page is appended.
        request.loadFans(userId,""+currentPage,40+"",new FansCallback() {
            @Override
            public void isSuccess(boolean isSuccess, ArrayList showlist) {
                if(isSuccess){
                    MyFansActivity.this.showlist.addAll(showlist);
                    adapter.notifyDateChange(MyFansActivity.this.showlist);
                }
                // Runs whether or not the request succeeded, so the pull-down indicator always
                // stops.
                refrashgv.onRefreshComplete();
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
        gv.setOnScrollListener(new AbsListView.OnScrollListener() {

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
                        // Paging starts only when scrolling stops with the last item on screen;
                        // for example, with 40 items loaded the last visible position 39 equals
                        // the count 40 minus 1.
                        if (gv.getLastVisiblePosition() == (gv.getCount() - 1)) {
                            // 滑动到最底部 判断是否有更多
                            if (canPulltoUp && !isLoadingMore) {
                                isLoadingMore = true;
                                // Captured before the request. For example, gen 1 is captured and
                                // page 2 is requested; the user then pulls down and loadGen
                                // becomes 2, so the page-2 reply is ignored.
                                final int gen = loadGen;
                                currentPage++;
                                String userId = MyApplication.preferences.getString("userid", "0");
                                FansRequest request = new FansRequest(MyFansActivity.this);
                                request.loadFans(userId, "" + currentPage, "" + 40, new FansCallback() {
                                    @Override
                                    public void isSuccess(boolean isSuccess, ArrayList showlist) {
                                        // A stale reply leaves isLoadingMore and currentPage alone
                                        // because the refresh has already reset both.
                                        if (gen != loadGen) {
                                            return;
                                        }
                                        isLoadingMore = false;
                                        if(isSuccess){
                                            if(showlist.size() > 0){
                                                MyFansActivity.this.showlist.addAll(showlist);
                                                adapter.notifyDateChange(MyFansActivity.this.showlist);
                                            }else{
                                                canPulltoUp = false;
                                            }
                                        }else{
                                            // Undoes the increment, so the next stop at the bottom
                                            // asks for the same page again.
                                            currentPage--;
                                        }
                                        refrashgv.onRefreshComplete();
                                    }

                                });
                            }
                        }
                        if (gv.getFirstVisiblePosition() == 0) {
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



        refrashgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The list and paging state are reset before initialized() reads currentPage, so a
                // refresh always fetches page 1 into an empty list.
                showlist.clear();
                currentPage=1;
                canPulltoUp=true;
                initialized();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

            }
        });


    }
    @Override
    protected void setupViews(){

        backRl = (RelativeLayout) findViewById(R.id.search_back_rl);
        refrashgv = (PullToRefreshGridView) findViewById(R.id.gridview);
        gv = refrashgv.getRefreshableView();
        adapter = new MyGuanzhuGvAdapter(this,showlist, gv);
        gv.setAdapter(adapter);

        // 设置空布局view
        View nullview = getLayoutInflater().inflate(R.layout.masterlist_nullview, null);
        // The empty view is added as the first child of the grid's parent so it sits in the
        // layout; setEmptyView then shows it in place of the grid while the adapter has no items.
        ViewGroup vg = (ViewGroup) this.gv.getParent();
        nothingTv = (TextView) nullview.findViewById(R.id.nullview_tv);
        nothingTv.setText("您还有没有粉丝来追随你\n闲虾君建议您加入我们达人的队伍");
        vg.addView(nullview, 0);
        gv.setEmptyView(nullview);

        setListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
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
