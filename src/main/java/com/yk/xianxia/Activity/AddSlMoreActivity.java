/*
 * Lets the user pick up to five places from a paged, searchable list and passes the picks on to
 * AddSlTwoActivity. orderlist holds the picks in order and feeds the horizontal strip, while
 * showlist holds the loaded pages for the main list; each picked bean carries its 1-based position
 * through setIndex and an unpicked one gets -1. initialized loads a page for the current keyword,
 * and scrolling to the end appends further pages, with loadGen and loadingMore keeping a stale
 * load-more reply from landing after a refresh. setShowList swaps loaded beans for the picked
 * instances with the same aid, so both lists share one object per place.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.Adapter.AddSlMoreMainAdapter;
import com.yk.xianxia.Adapter.AddSlOneMoreHlvAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.CustomView.HorizontalListView;
import com.yk.xianxia.R;
import com.yk.xianxia.account.MyPoiListRequest;
import com.yk.xianxia.account.PoiListCallback;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

// 添加更多（添加景点界面）
public class AddSlMoreActivity extends BaseActivity {
    PullToRefreshListView pullToRefreshLv;
    EditText searchEt;
    HorizontalListView hlv;
    AddSlOneMoreHlvAdapter hlvadapter;
    private RelativeLayout backRl;
    private RelativeLayout relaseRl;
    /**
     * Picks in pick order; setupViews replaces it with the "list" extra, which must be present.
     */
    ArrayList orderlist = new ArrayList();
    ListView lv;
    AddSlMoreMainAdapter adapter;
    ArrayList showlist = new ArrayList();
    private Intent intent;
    private ArrayList editlist = new ArrayList();
    SceneDetailBean editbean;
    boolean isEdit;
    /**
     * 1-based page of the last request; reset to 1 on refresh and search, and stepped back when a
     * load-more fails.
     */
    int currentPage = 1;
    private int allPage = 0;
    boolean scrollFlag = false;// 标记是否滚动
    /**
     * Turns false once a load-more page comes back empty, stopping paging until a refresh or
     * search sets it again.
     */
    boolean canPulltoUp = true;
    /**
     * True while a load-more request is out, so the idle scroll check does not start a second one.
     */
    boolean loadingMore = false;
    /**
     * Bumped by every full reload; a load-more reply whose captured value no longer matches is
     * dropped.
     */
    int loadGen = 0;
    String keyword = "";

    // 设置监听
    private void setListeners() {
        // Tapping a chip unpicks that place: its index goes to -1, it is removed and the rest are
        // renumbered, so picks A(1), B(2), C(3) minus B leave A(1), C(2).
        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ((PoiBean) orderlist.get((int) id)).setIndex(-1);
                orderlist.remove((int) id);
                setOrderList();
                adapter.setDataChanged(showlist);
                hlvadapter.notifyDateChange(orderlist);
                if (orderlist.size() > 0) {
                    hlv.setVisibility(View.VISIBLE);
                } else {
                    hlv.setVisibility(View.GONE);
                }
            }
        });
        // Tapping a main-list row toggles that place in the picks; the row bean is looked up by
        // the click id.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                PoiBean item = (PoiBean) adapter.getItem((int) arg3);
                if (!orderlist.contains(item)) {
                    // A new pick is refused with a toast once five are held, leaving orderlist
                    // unchanged.
                    if (orderlist.size() >= 5) {
                        LogUtil.showToast(AddSlMoreActivity.this, "最多选择5个去处");
                        return;
                    }
                    orderlist.add(item);
                } else {
                    // contains and remove find the bean because setShowList puts the picked
                    // instance itself into showlist.
                    item.setIndex(-1);
                    orderlist.remove(item);
                }
                // Renumbering after every add or remove keeps indexes 1..n in pick order for both
                // adapters.
                setOrderList();
                adapter.setDataChanged(showlist);
                hlvadapter.notifyDateChange(orderlist);
                if (orderlist.size() > 0) {
                    hlv.setVisibility(View.VISIBLE);
                } else {
                    hlv.setVisibility(View.GONE);
                }
            }
        });

        // 设置Listview下拉刷新
        pullToRefreshLv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    // A pull-down restarts from page one, re-enables paging and reuses initialized
                    // for the load.
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // 下拉刷新
                        currentPage = 1;
                        canPulltoUp = true;
                        initialized();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                    }
                });
        // 监听listview滚动到底部
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int startlastItemIndex;
            private int startfirstItemIndex;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // Load-more starts only when scrolling stops with the last row visible,
                        // more pages may exist and no load-more is running.
                        if (lv.getLastVisiblePosition() == (lv.getCount() - 1) && canPulltoUp && !loadingMore) {
                            currentPage = currentPage + 1;
                            loadingMore = true;
                            // Captures the generation so a reply arriving after a refresh or
                            // search cannot append old rows to the new list.
                            final int gen = loadGen;
                            String userid = MyApplication.preferences.getString("userid", "0");
                            String citycode = MyApplication.preferences.getString("SelCity", "");
                            new MyPoiListRequest(AddSlMoreActivity.this).loadMyPoiList(userid, citycode, keyword, currentPage + "", "10", new PoiListCallback() {

                                @Override
                                public void isSuccess(boolean isSuccess, ArrayList list) {
                                    if (gen != loadGen) {
                                        return;
                                    }
                                    loadingMore = false;
                                    if (isSuccess) {
                                        if (list.size() > 0) {
                                            showlist.addAll(list);
                                            // New rows are matched to picks again, so a picked
                                            // place on a later page shows as the picked bean.
                                            setShowList();
                                            adapter.setDataChanged(showlist);
                                        } else {
                                            canPulltoUp = false;
                                        }
                                    } else {
                                        // On failure the counter steps back, so if page 3 fails
                                        // currentPage returns to 2 and the next scroll to the end
                                        // asks for page 3 again.
                                        currentPage = currentPage - 1;
                                    }
                                    pullToRefreshLv.onRefreshComplete();
                                }
                            });

                        }
                        if (lv.getFirstVisiblePosition() == 0) {
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Any editor action starts a new search from page one with the box text as
                // keyword.
                keyword = searchEt.getText().toString();
                currentPage = 1;
                canPulltoUp = true;
                initialized();
                // Returning false lets the default editor action handling continue.
                return false;
            }
        });
        backRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relaseRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (orderlist.size() == 0) {
                    LogUtil.showToast(AddSlMoreActivity.this, "请选择至少一个地点");
                } else {
                    Intent intent = new Intent(AddSlMoreActivity.this,
                            AddSlTwoActivity.class);
                    // In edit mode the passed-in bean gets the current picks as its poi list and
                    // is forwarded as "bean"; the picks go as "list" in both modes.
                    if (isEdit) {
                        editbean.setPoilist(orderlist);
                        intent.putExtra("bean", editbean);
                    }
                    intent.putExtra("list", orderlist);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Writes each pick's 1-based position into it, so the n-th pick in orderlist gets index n.
     */
    final void setOrderList() {
        for (int i = 0; i < orderlist.size(); i++) {
            ((PoiBean) orderlist.get(i)).setIndex(i + 1);
            LogUtil.log("orderlist", "" + ((PoiBean) orderlist.get(i)).getIndex());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.addslmoreactivity_layout;
    }

    @Override
    protected void initialized() {
        // A full reload clears loadingMore and bumps loadGen first, which voids any load-more
        // still running.
        loadingMore = false;
        loadGen++;
        String userid = MyApplication.preferences.getString("userid", "0");
        String citycode = MyApplication.preferences.getString("SelCity", "");
        // Requests currentPage with page size "10", using the stored user id (default "0") and
        // selected city code (default empty).
        new MyPoiListRequest(this).loadMyPoiList(userid, citycode, keyword, currentPage + "", "10", new PoiListCallback() {

            @Override
            public void isSuccess(boolean isSuccess, ArrayList list) {
                if (isSuccess) {
                    // Only a successful reply replaces the rows; on failure the old rows stay.
                    showlist.clear();
                    showlist.addAll(list);
                    setShowList();
                    adapter.setDataChanged(showlist);
                }
                // Runs whether or not the load worked, so a pull-down spinner is always ended.
                pullToRefreshLv.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityStatistics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);
    }

    /**
     * For each pick, every loaded row with the same aid is replaced by the picked bean itself, so
     * its index and identity carry into the main list; with no picks nothing changes.
     */
    public void setShowList() {
        for (int i = 0; i < orderlist.size(); i++) {
            String aid = ((PoiBean) orderlist.get(i)).getAid();
            for (int j = 0; j < showlist.size(); j++) {
                if (((PoiBean) showlist.get(j)).getAid().equals(aid)) {
                    showlist.set(j, orderlist.get(i));
                }
            }
        }
    }

    @Override
    protected void setupViews() {
        intent = getIntent();
        // A "bean" extra puts the screen in edit mode for that scene detail.
        if (intent.hasExtra("bean")) {
            editbean = (SceneDetailBean) intent.getExtras()
                    .getSerializable("bean");
            isEdit = true;
        }
        orderlist = (ArrayList) intent.getExtras().getSerializable("list");
        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        relaseRl = (RelativeLayout) findViewById(R.id.addselmore_back_rl);
        searchEt = (EditText) findViewById(R.id.addslmoreactivity_et);
        hlv = (HorizontalListView) findViewById(R.id.addslmoreactivity_hv);
        pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.addslmoreactivity_lv);
        lv = pullToRefreshLv.getRefreshableView();
        // The adapter keeps this showlist instance, which later loads fill in place.
        adapter = new AddSlMoreMainAdapter(this, showlist, lv);
        lv.setAdapter(adapter);
        if (orderlist.size() > 0) {
            hlv.setVisibility(View.VISIBLE);
        } else {
            hlv.setVisibility(View.GONE);
        }
        // Built after orderlist is replaced from the intent, so the strip shows the list passed
        // in; built earlier it would hold the empty initial list.
        hlvadapter = new AddSlOneMoreHlvAdapter(AddSlMoreActivity.this,
                orderlist, hlv);
        hlv.setAdapter(hlvadapter);
        setListeners();
    }
}
