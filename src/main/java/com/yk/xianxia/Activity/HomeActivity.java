/*
 * Home feed screen: it loads a paged list of home items through HomeRequest, using the user id,
 * selected city, location and start city kept in MyApplication.preferences, and shows them in a
 * pull-to-refresh list. A pull-down or a call to initialized reloads page 1 and replaces the list.
 * Reaching the bottom of the list while scrolling is idle appends the next page, and
 * feedGeneration discards page results that arrive after a refresh. Two sliding pop-up panels are
 * toggled from the title and the release button, and at most one is open at a time. onResume
 * switches the panel between its logged-in and logged-out views, loads notices into a banner, and
 * reloads the feed once when MyApplication.isUpdating is set.
 */
package com.yk.xianxia.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.HomeListAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.Bean.MsgBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.account.CaseDetailRequest;
import com.yk.xianxia.account.HomeCallback;
import com.yk.xianxia.account.HomeRequest;
import com.yk.xianxia.account.MsgCallback;
import com.yk.xianxia.account.MsgRequest;
import com.yk.xianxia.account.CaseDetailCallback;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.ImageLoadListener;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared state between the initial load, paging and refresh: showlist, currentPage, canPulltoUp
 * and feedGeneration are read and written by initialized, the scroll listener and their request
 * callbacks.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Inner list taken from pullToRefreshLv in setupViews; scrolling, selection and item clicks
     * are handled on it rather than on the wrapper.
     */
    ListView lv;
    PullToRefreshListView pullToRefreshLv;
    HomeListAdapter adapter;


    private RelativeLayout titlebarRl;

    RelativeLayout popItem, popRelaseItem;
    private RelativeLayout selCityRl, popheadRl;
    private RelativeLayout masterRl, relaseRl,relaseSlRl,settingRl, relasePoiRl, editInfoRl;

    private LinearLayout popunloginRl;
    private TextView popcityTv;
    private ImageLoader headLoader;
    private Bitmap bitmap;
    ImageView popheadIv;
    private TextView popNickTv;
    RelativeLayout noticeRl;
    TextView noticeTv;
    private ImageView noticeCloseIv;

    private RelativeLayout loginRl;   //登陆按钮

    String userid,city,labelbasic,time,level,price,labelPlaywhat,labelPersonal,lat,lon,startcity;

    String orderby = "";
    /**
     * Items currently shown: replaced by each page-1 load and grown with addAll by each later
     * page, then handed back to the adapter.
     */
    ArrayList showlist = new ArrayList();

    /**
     * One-based page number sent to queryHome; incremented before a page load and decremented
     * again if that load fails.
     */
    int currentPage = 1;
    /**
     * Bumped on every refresh so page loads started before it are ignored.
     */
    private int feedGeneration = 0;
    private String pagesize;
    private RelativeLayout titleRl;
    private String topage;
    private int allPage = 0;
    Animation popAnimFrom, popAnimTo;
    /**
     * Set to true while the user drags the list and to false on fling or idle.
     */
    boolean scrollFlag = false;
    /**
     * Cleared when a page comes back empty so no further page loads start; only initialized sets
     * it back to true.
     */
    boolean canPulltoUp = true;
    /**
     * Visibility flags for popItem and popRelaseItem; the click handlers keep them in step with
     * the views so that opening one panel closes the other.
     */
    boolean popIsShow = false;
    boolean relasepopIsShow = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initialized() {
        canPulltoUp = true;
        currentPage = 1;
        feedGeneration++;
        userid = MyApplication.preferences.getString("userid", "0");
        city = MyApplication.preferences.getString("SelCity", "");
        labelbasic = MyApplication.preferences.getString("labelbasic", "");
        time = MyApplication.preferences.getString("time", "");
        level = MyApplication.preferences.getString("level", "");
        price = MyApplication.preferences.getString("price", "");
        labelPlaywhat = MyApplication.preferences.getString("labelPlaywhat", "");
        labelPersonal = MyApplication.preferences.getString("labelPersonal", "");
        lon = MyApplication.preferences.getString("lon", "");
        lat = MyApplication.preferences.getString("lat", "");
        startcity = MyApplication.preferences.getString("startcity", "");
        HomeRequest request = new HomeRequest(this);
        request.queryHome(userid, city, userid, "",
                "", "", "", "",
                "", lon, lat, startcity, orderby, currentPage + "", "10",
                new HomeCallback() {
                    @Override
                    public void isSuccess(boolean isSuccess, ArrayList list) {
                        // Success replaces the whole list; on failure the old items stay. Either
                        // way onRefreshComplete stops the pull-down indicator.
                        if (isSuccess) {
                            showlist = list;
                            adapter.setDataChanged(showlist);
                        }
                        pullToRefreshLv.onRefreshComplete();
                    }
                }
        );

    }

    /**
     * Wires every click, refresh, scroll and item handler; called at the end of setupViews because
     * each listener is attached to a view that must already be found.
     */
    private void setListeners() {
        titlebarRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title bar jumps the list back to its first row.
                lv.setSelection(0);
            }
        });
        settingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(HomeActivity.this,SettingActivity.class);
                startActivity(it);
            }
        });
        relasePoiRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A userid of "0" is the default used when no user id is stored, so publishing
                // sends the user to LoginActivity (tagged from "home") instead of AddPoiActivity.
                if ("0".equals(userid)) {
                    Intent it = new Intent(HomeActivity.this,LoginActivity.class);
                    it.putExtra("from", "home");
                    startActivity(it);
                } else {
                    Intent it = new Intent(HomeActivity.this,AddPoiActivity.class);
                    startActivity(it);
                }
            }
        });
        editInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(HomeActivity.this,SetUserInfoActivity.class);
                startActivity(it);
            }
        });
        relaseSlRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the POI release above, leading to AddSlOneActivity when a
                // user id is stored.
                if ("0".equals(userid)) {
                    Intent it = new Intent(HomeActivity.this,LoginActivity.class);
                    it.putExtra("from", "home");
                    startActivity(it);
                } else {
                    Intent it = new Intent(HomeActivity.this,AddSlOneActivity.class);
                    startActivity(it);
                }
            }
        });
        selCityRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it2 = new Intent(HomeActivity.this,SelCityActivity.class);
                it2.putExtra("from", "home");
                startActivity(it2);
            }
        });
        popheadRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(HomeActivity.this,TimeaxisActivity.class);
                it.putExtra("id", MyApplication.preferences.getString("userid", ""));
                it.putExtra("ismine", "1");
                startActivity(it);
            }
        });
        loginRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(HomeActivity.this,LoginActivity.class);
                it.putExtra("from","home");
                startActivity(it);
            }
        });
        noticeCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeRl.setVisibility(View.GONE);
            }
        });
        titleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the main pop-up: showing it plays popAnimFrom and also hides the release
                // pop-up if it is open, so both are never visible together; hiding plays
                // popAnimTo.
                if (!popIsShow) {
                    popItem.setVisibility(View.VISIBLE);
                    popItem.startAnimation(popAnimFrom);
                    popIsShow = true;
                    if (relasepopIsShow) {
                        popRelaseItem.setVisibility(View.GONE);
                        popRelaseItem.startAnimation(popAnimTo);
                        relasepopIsShow = false;
                    }
                } else {
                    popItem.setVisibility(View.GONE);
                    popItem.startAnimation(popAnimTo);
                    popIsShow = false;
                }
            }
        });
        relaseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the title toggle for the release pop-up, closing the main pop-up when
                // it opens.
                if (!relasepopIsShow) {
                    popRelaseItem.setVisibility(View.VISIBLE);
                    popRelaseItem.startAnimation(popAnimFrom);
                    relasepopIsShow = true;
                    if (popIsShow) {
                        popItem.setVisibility(View.GONE);
                        popItem.startAnimation(popAnimTo);
                        popIsShow = false;
                    }
                } else {
                    popRelaseItem.setVisibility(View.GONE);
                    popRelaseItem.startAnimation(popAnimTo);
                    relasepopIsShow = false;
                }
            }
        });
        masterRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(HomeActivity.this,MasterListActivity.class);
                startActivity(it);
            }
        });

        pullToRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-down reuses initialized, so a refresh resets paging exactly like the first
                // load.
                initialized();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int startfirstItemIndex;
            private int startlastItemIndex;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // Loads the next page only once scrolling stops with the last row visible
                        // and earlier pages were non-empty; preferences are re-read so the page
                        // uses the current filters.
                        if (lv.getLastVisiblePosition() == (lv.getCount() - 1) && canPulltoUp) {
                            currentPage++;
                            userid = MyApplication.preferences.getString("userid", "0");
                            city = MyApplication.preferences.getString("SelCity", "");
                            labelbasic = MyApplication.preferences.getString("labelbasic", "");
                            time = MyApplication.preferences.getString("time", "");
                            level = MyApplication.preferences.getString("level", "");
                            price = MyApplication.preferences.getString("price", "");
                            labelPlaywhat = MyApplication.preferences.getString("labelPlaywhat", "");
                            labelPersonal = MyApplication.preferences.getString("labelPersonal", "");
                            lon = MyApplication.preferences.getString("lon", "");
                            lat = MyApplication.preferences.getString("lat", "");
                            startcity = MyApplication.preferences.getString("startcity", "");
                            // Captures the feed generation at request time. Example: a page-3 load
                            // starts at generation 1, the user pulls down (generation 2, page 1);
                            // when page 3 returns its result is ignored and not appended to the
                            // fresh page-1 list, and currentPage is left alone.
                            final int requestGeneration = feedGeneration;
                            HomeRequest request = new HomeRequest(HomeActivity.this);
                            request.queryHome(userid, city, userid, "",
                                    "", "", "",
                                    "", "", lon, lat, startcity, orderby, currentPage + "", "10",
                                    new HomeCallback() {
                                        @Override

                                        public void isSuccess(boolean isSuccess, ArrayList list) {
                                            if (requestGeneration != feedGeneration) {
                                                return;
                                            }
                                            if (isSuccess) {
                                                // An empty page marks the end of the feed and blocks
                                                // further page loads; a non-empty one is appended to
                                                // showlist.
                                                if (list.size() > 0) {
                                                    showlist.addAll(list);
                                                    adapter.setDataChanged(showlist);
                                                } else {
                                                    canPulltoUp = false;
                                                }
                                            }else {
                                                // Undoes the increment so the next idle scroll
                                                // retries the same page, e.g. page 2 goes to 3,
                                                // fails, and is back to 2.
                                                currentPage--;
                                            }
                                            pullToRefreshLv.onRefreshComplete();
                                        }
                                    }
                            );
                        }
                        if (lv.getFirstVisiblePosition() == 0) {

                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the item by the row id and dispatches on its ti_type: "1" opens
                // MyXianXiaActivity, "4" loads a case detail first, "5" opens a URL; any other
                // type does nothing.
                HomeClassBean bean = adapter.getItem((int) id);
                if("1".equals(bean.getTi_type())){
                    HashMap map = new HashMap();
                    // Parses target_url as query-style pairs: "a=1&b&c=3" yields {a=1, c=3},
                    // because parts without a value after "=" are dropped and only the text
                    // between the first and second "=" is kept as the value.
                    String[] urls = bean.getTarget_url().split("&");
                    for (int i = 0; i < urls.length; i++) {
                        String[] values = urls[i].split("=");
                        if (values.length > 1) {
                            map.put(values[0], values[1]);
                        }
                    }
                    Intent it = new Intent(HomeActivity.this,MyXianXiaActivity.class);
                    it.putExtra("values",map);
                    startActivity(it);
                }else if("4".equals(bean.getTi_type())){
                    // SceneDetailActivity is opened only after the detail request for rel_id
                    // succeeds, with the loaded bean; on failure nothing happens.
                    final String id2 = bean.getRel_id();
                    String userid = MyApplication.preferences.getString("userid", "0");
                    CaseDetailRequest request = new CaseDetailRequest(HomeActivity.this);
                    request.loadDetail(id2, userid, new CaseDetailCallback() {
                        @Override
                        public void isSuccess(boolean isSuccess, SceneDetailBean bean) {
                            if (isSuccess) {
                                Intent it = new Intent(HomeActivity.this, SceneDetailActivity.class);
                                it.putExtra("bean", bean);
                                startActivity(it);
                            }
                        }
                    });
                }else if ("5".equals(bean.getTi_type())){
                    Intent mIntent = new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    // Concatenating with "" turns a null target_url into the text "null" instead
                    // of throwing, and an ActivityNotFoundException from a URL no app can open is
                    // caught so the tap does nothing.
                    mIntent.setData(Uri.parse(bean.getTarget_url()+""));
                    try {
                        startActivity(mIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with ActivityStatistics.onResume in onResume so the analytics agent sees each
        // visible period of this screen.
        ActivityStatistics.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);
        // The user id is re-read each time the screen returns, so logging in or out elsewhere
        // switches the pop-up between the login button and the profile head.
        userid = MyApplication.preferences.getString("userid", "0");
        if ("0".equals(userid)) {
            noticeRl.setVisibility(View.GONE);
            popunloginRl.setVisibility(View.VISIBLE);
            popheadRl.setVisibility(View.GONE);
        } else {
            popunloginRl.setVisibility(View.GONE);
            popheadRl.setVisibility(View.VISIBLE);
            String nickname = MyApplication.preferences.getString("user_name", "");
            popNickTv.setText(nickname);
            String headurl = MyApplication.preferences.getString("user_head_img", "");
            // 下载图片
            bitmap = headLoader.loadBitmap(headurl, 500, 500);
            if (bitmap != null) {
                bitmap = BitmapUtils.toRoundBitmap(bitmap);// 转换成圆角
                popheadIv.setImageBitmap(bitmap);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.editer_photo);
                bitmap = BitmapUtils.toRoundBitmap(bitmap);// 转换成圆角
                popheadIv.setImageBitmap(bitmap);
            }
            MsgRequest request = new MsgRequest(HomeActivity.this);
            // The notice banner is shown only when the message request succeeds with at least one
            // item; the contents are joined into one string with a long run of spaces after each,
            // and an empty result or a failure hides the banner.
            request.loadMessages(userid, "1", "10", "1", new MsgCallback() {
                @Override
                public void isSuccess(boolean isSuccess, ArrayList list) {
                    if (isSuccess) {
                        if (list.size() > 0) {
                            noticeRl.setVisibility(View.VISIBLE);
                            String alltext = "";
                            for (Object o : list) {
                                MsgBean bean = (MsgBean) o;
                                String t = bean.getContent();
                                alltext += t + "                          ";
                            }
                            noticeTv.setText(alltext);
                        } else {
                            noticeRl.setVisibility(View.GONE);
                        }
                    } else {
                        noticeRl.setVisibility(View.GONE);
                    }
                }
            });
        }
        String cityname = MyApplication.preferences.getString("SelCity", "");
        popcityTv.setText(cityname);
        // One-shot flag: it is cleared before initialized runs, so the feed reloads once per
        // setting rather than on every resume.
        if (MyApplication.isUpdating) {
            MyApplication.isUpdating = false;
            initialized();
        }
    }

    @Override
    protected void setupViews() {
        setTitleClick();
        titlebarRl = (RelativeLayout) findViewById(R.id.title_home);

        masterRl = (RelativeLayout) findViewById(R.id.rl_bottom_master);
        relaseRl = (RelativeLayout) findViewById(R.id.rl_bottom_relase);
        noticeRl = (RelativeLayout) findViewById(R.id.rl_notice);
        noticeTv = (TextView) findViewById(R.id.tv_notice);
        noticeCloseIv = (ImageView) findViewById(R.id.btn_close);

        pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.pull_lv);
        // The list inside the pull-to-refresh wrapper is the one the adapter and all list
        // listeners are attached to.
        lv = pullToRefreshLv.getRefreshableView();

        adapter = new HomeListAdapter(this, showlist, lv);
        lv.setAdapter(adapter);

        popItem = (RelativeLayout) findViewById(R.id.rl_popitem);
        titleRl = (RelativeLayout) findViewById(R.id.rl_title);
        popAnimFrom = AnimationUtils.loadAnimation(this, R.anim.translate_to_top);
        popAnimTo = AnimationUtils.loadAnimation(this, R.anim.translate_to_bottom);

        selCityRl = (RelativeLayout) findViewById(R.id.rl_pop_city);
        popcityTv = (TextView) findViewById(R.id.tv_pop_cityname);
        editInfoRl = (RelativeLayout) findViewById(R.id.rl_pop_setting);
        settingRl = (RelativeLayout) findViewById(R.id.rl_pop_setting3);
        loginRl = (RelativeLayout) findViewById(R.id.rl_pop_login);
        popRelaseItem = (RelativeLayout) findViewById(R.id.rl_pop_relase);
        relasePoiRl = (RelativeLayout) findViewById(R.id.rl_relase_poi);
        relaseSlRl = (RelativeLayout) findViewById(R.id.rl_relase_sl);
        popheadRl = (RelativeLayout) findViewById(R.id.rl_pop_head);
        popunloginRl = (LinearLayout) findViewById(R.id.ll_pop_login);
        popheadIv = (ImageView) findViewById(R.id.iv_pop_head);
        popNickTv = (TextView) findViewById(R.id.tv_pop_nickname);
        setCanExit(true);
        // Listener for headLoader results: a delivered bitmap is rounded and shown, and a null one
        // falls back to the rounded default photo.
        headLoader = new ImageLoader(this, new ImageLoadListener() {
            @Override
            public void imageLoaded(String urlString, Bitmap bitmap) {
                if (bitmap != null) {
                    Bitmap bt = BitmapUtils.toRoundBitmap(bitmap);// 转换成圆角
                    popheadIv.setImageBitmap(bt);
                } else {
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.editer_photo);
                    Bitmap bt = BitmapUtils.toRoundBitmap(bitmap1);// 转换成圆角
                    popheadIv.setImageBitmap(bt);
                }
            }
        });
        setListeners();
    }

    /**
     * Finds titleRl and gives it an empty click listener; setListeners later attaches the listener
     * that toggles popItem to the same view, replacing this one.
     */
    private void setTitleClick() {

        titleRl = (RelativeLayout) findViewById(R.id.rl_title);
        titleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
