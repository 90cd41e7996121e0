/*
 * Shows one user's profile header above a paged timeline of that user's entries; when the viewed
 * user is the logged-in one, it also shows drafts, messages, settings and a three-way filter.
 * setupViews reads the intent, decides whether the profile is the user's own, binds the views and
 * installs every listener. initialized loads page 1 and replaces the list, while the scroll
 * listener appends later pages when the list comes to rest at its end. After each load the
 * combined list goes through sortList to flag the first entry of each day, setData refills the
 * header, and the adapter receives the list. currentPage, canPulltoUp and filter are the shared
 * paging state, and every page-1 reload this class starts itself resets the first two before
 * calling initialized.
 */
package com.yk.xianxia.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.TimeaxisAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.TimeaxisBean;
import com.yk.xianxia.Bean.UserInfoBean;
import com.yk.xianxia.CustomView.CircleImageView;
import com.yk.xianxia.account.AttentionCallback;
import com.yk.xianxia.account.AttentionDeleteRequest;
import com.yk.xianxia.account.FollowCallback;
import com.yk.xianxia.account.FollowSender;
import com.yk.xianxia.account.TimeaxisCallback;
import com.yk.xianxia.account.TimelineRequest;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.DateUtils;
import com.yk.xianxia.image.DraftStore;
import com.yk.xianxia.image.ImageLoadListener;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 时间轴页面 已发布页面
 */
public class TimeaxisActivity extends BaseActivity {
    /**
     * Only pull-down is handled on this widget; later pages are fetched by the list's scroll
     * listener instead.
     */
    PullToRefreshListView reFresh;
    /**
     * The inner ListView of reFresh; it carries the adapter and the scroll listener that drives
     * paging.
     */
    ListView lv;
    /**
     * userid is the profile being shown, taken from the "id" extra and empty without it; cuserid
     * is the logged-in id from preferences, where the default "0" means nobody is logged in and
     * switches on login prompts instead of paging.
     */
    String userid = "", cuserid;
    /**
     * "1" when the shown profile is the logged-in user's own; it decides which header controls
     * appear and whether the unread dot may show.
     */
    String ismine = "0";
    /**
     * Sent with every timeline request; allTv, mineTv and myguanzhuTv set it to "0", "1" and "2".
     */
    String filter = "0";
    /**
     * 1-based page number, always requested with page size "10"; a bottom load increments it first
     * and decrements it again if the request fails.
     */
    int currentPage = 1;
    /**
     * Cleared when a bottom load returns an empty page.
     */
    boolean canPulltoUp = true;
    TimeaxisAdapter adapter;
    /**
     * showlist accumulates the loaded entries across pages in request order; boxs holds the drafts
     * read on each resume and is handed to DraftBoxActivity.
     */
    ArrayList showlist = new ArrayList(), boxs;
    /**
     * Replaced by each successful response; setData and the follow button both read it.
     */
    UserInfoBean userinfoBean = new UserInfoBean();
    boolean scrollFlag = false;
    /**
     * Reference position for detecting scroll direction in onScroll; it only moves when the first
     * visible row is more than one row away from it.
     */
    int lastVisibleItemPosition = 0;
    // 表尾
    TextView loginTv;

    private Intent intent;
    // 头像
    CircleImageView headIv;
    private TextView labelTv;
    // 昵称
    private TextView nickTv;
    // 标签
    private TextView tagTv;
    // 加关注
    ImageView guanzhuIv;
    private ImageView msgIv;
    ImageView dotIv;
    private ImageView sysIv;
    // 已发布
    private TextView fabuNumTv;
    private TextView fabuTv;
    // 已关注
    private TextView guanzhuNumTv;
    private TextView guanzhuTv;
    // 粉丝
    private TextView fansNumTv;
    private TextView fansTv;
    // 已收藏
    private TextView favNumTv;
    private TextView favTv;
    // 筛选
    private ImageView filterIv;
    LinearLayout filterll;
    private RelativeLayout backRl;
    /**
     * fromAlpha shows the login bar and toAlpha hides it.
     */
    Animation fromAlpha, toAlpha;
    private boolean loginIsShow = true;
    /**
     * True until a downward scroll shows the login bar to a logged-out user; the next upward
     * scroll hides the bar and sets it back to true.
     */
    boolean topisshow = true;

    /**
     * Remembers whether filterll is open, so one tap on the filter icon opens it and the next
     * closes it.
     */
    boolean popIsShow = false;

    Animation popAnimFrom, popAnimTo;
    TextView mineTv, myguanzhuTv, allTv;

    public static Activity currentActivity;
    private TextView numTv;
    // 草稿箱
    private RelativeLayout caogaoRl;
    private RelativeLayout fabuRl;
    private RelativeLayout guanzhuRl;
    private RelativeLayout fansRl;
    private RelativeLayout favRl;
    private ImageView tagIv;

    /**
     * Loads the header avatar; the listener installed in setupViews sets headIv whenever a load
     * reports back.
     */
    private ImageLoader headloader;
    private Bitmap bm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timeaxis;
    }

    /**
     * Requests page currentPage for userid under the current filter and replaces both the list and
     * the header with the result, so callers set currentPage to 1 before calling it.
     */
    @Override
    protected void initialized() {
        // Read again on each load, so a login completed in another screen takes effect on the next
        // reload.
        cuserid = MyApplication.preferences.getString("userid", "0");

        new TimelineRequest(this).loadTimeline(userid, ismine, cuserid, filter, "" + currentPage, "10",
                new TimeaxisCallback() {

                    @Override
                    public void isSuccess(boolean bl, ArrayList list,
                                          UserInfoBean userinfo) {
                        // On failure the existing list, header and dot stay as they were.
                        if (bl) {
                            userinfoBean = userinfo;
                            // sortList flags the beans in place and returns the same list object.
                            showlist = sortList(list);
                            setData();
                            adapter.setDataChanged(showlist, userinfoBean);
                            // The unread dot can only appear on the user's own profile, and only
                            // when noreadnum is not "0".
                            if ("1".equals(ismine)) {
                                if (!"0".equals(userinfo.getNoreadnum())) {
                                    dotIv.setVisibility(View.VISIBLE);
                                } else {
                                    dotIv.setVisibility(View.GONE);
                                }
                            } else {
                                dotIv.setVisibility(View.GONE);
                            }
                        }
                        // Runs on both success and failure, so the pull-down spinner always stops.
                        reFresh.onRefreshComplete();
                    }
                });
    }

    /*
     * 标记每天的第一条，相邻日期不同时
     */
    final ArrayList sortList(ArrayList lists) {

        // Walks the list in order and compares each entry's day with the previous entry's; for
        // entries on day A, day A, day B the flags come out true, false, true.
        Date before = null;
        Date current = null;
        // 依次判断相邻的时间不是同一天
        for (TimeaxisBean bean : (ArrayList<TimeaxisBean>) lists) {

            // The 1000L literal makes the product long arithmetic, turning seconds into
            // milliseconds without int overflow.
            current = DateUtils.parseTimestamp(DateUtils
                    .toUnixSeconds(bean.getCdate()) * 1000L);
            // isSameDay returns true when before is null or the two days differ, so true here
            // marks an entry as the first of its day.
            bean.setFirstDay(isSameDay(before, current));
            LogUtil.log("" + bean.isFirstDay(), current.toString());
            // The comparison is always against the immediately preceding entry, which assumes
            // entries of the same day sit next to each other.
            before = current;
        }
        return lists;
    }

    /**
     * Must run after every view is found; the ismine check inside is evaluated once, at install
     * time.
     */
    private void setListeners() {
        // Passes boxs as last loaded by onResume, so the draft screen gets the same list whose
        // count numTv shows.
        caogaoRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(TimeaxisActivity.this,
                        DraftBoxActivity.class);
                intent.putExtra("list", boxs);
                startActivity(intent);
            }
        });
        // On another user's profile these four tiles get no click listener.
        if ("1".equals(ismine)) {
            fabuRl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(TimeaxisActivity.this,
                            MyPoiAndSlActivity.class);
                    startActivity(intent);
                }
            });
            guanzhuRl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(TimeaxisActivity.this,
                            MyGuanzhuActivity.class);
                    startActivity(intent);
                }
            });
            fansRl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(TimeaxisActivity.this,
                            MyFansActivity.class);
                    startActivity(intent);
                }
            });

            favRl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(TimeaxisActivity.this,
                            MyFavActivity.class);
                    startActivity(intent);
                }
            });
        }
        msgIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Hides the dot immediately; the next successful load recomputes it from
                // noreadnum.
                dotIv.setVisibility(View.GONE);
                Intent intent = new Intent(TimeaxisActivity.this,
                        MyMsgBoxActivity.class);
                startActivity(intent);
            }
        });
        sysIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(TimeaxisActivity.this,
                        SettingActivity.class);
                startActivity(intent);
            }
        });

        filterIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each tap flips popIsShow, so the visibility and the animation played always
                // match the new state.
                if (!popIsShow) {
                    filterll.setVisibility(View.VISIBLE);
                    filterll.startAnimation(popAnimFrom);
                    popIsShow = true;
                } else {
                    filterll.setVisibility(View.GONE);
                    filterll.startAnimation(popAnimTo);
                    popIsShow = false;
                }
            }
        });

        allTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each filter option highlights itself, greys the other two, stores its filter
                // code and reloads from page 1, because pages fetched under the old filter no
                // longer apply.
                allTv.setTextColor(getResources().getColor(R.color.result_text));
                mineTv.setTextColor(Color.parseColor("#999999"));
                myguanzhuTv.setTextColor(Color.parseColor("#999999"));
                filter = "0";
                currentPage = 1;
                canPulltoUp = true;
                initialized();
            }
        });
        mineTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mineTv.setTextColor(getResources().getColor(R.color.result_text));
                allTv.setTextColor(Color.parseColor("#999999"));
                myguanzhuTv.setTextColor(Color.parseColor("#999999"));
                filter = "1";
                currentPage = 1;
                canPulltoUp = true;
                initialized();
            }
        });
        myguanzhuTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                myguanzhuTv.setTextColor(getResources().getColor(R.color.result_text));
                allTv.setTextColor(Color.parseColor("#999999"));
                mineTv.setTextColor(Color.parseColor("#999999"));
                filter = "2";
                currentPage = 1;
                canPulltoUp = true;
                initialized();
            }
        });
        backRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Pull-down restarts paging from page 1 and clears a stop left by an earlier empty page.
        reFresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                currentPage = 1;
                canPulltoUp = true;
                initialized();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }

        });
        guanzhuIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A logged-out user is sent to the login screen with "from" set to "timeaxis"
                // instead of following.
                if ("0".equals(cuserid)) {
                    Intent intent = new Intent(TimeaxisActivity.this,
                            LoginActivity.class);
                    intent.putExtra("from", "timeaxis");
                    startActivity(intent);
                } else {
                    // isatt "0" in the last loaded header means not yet following, so the tap
                    // follows; any other value unfollows.
                    if ("0".equals(userinfoBean.getIsatt())) {
                        FollowSender follow = new FollowSender(
                                TimeaxisActivity.this);
                        follow.submit(userid, cuserid, new FollowCallback() {

                            @Override
                            public void isSuccess(boolean isSuccess) {
                                if (isSuccess) {
                                    LogUtil.showToast(TimeaxisActivity.this, "关注成功");

                                    // The icon changes at once; the reload that follows runs
                                    // setData, which sets it again from the server's isatt.
                                    guanzhuIv.setImageResource(R.drawable.guanzhuselected);

                                    currentPage = 1;
                                    canPulltoUp = true;
                                    initialized();

                                }

                            }
                        });
                    } else {
                        AttentionDeleteRequest attention = new AttentionDeleteRequest(
                                TimeaxisActivity.this);
                        attention.deleteAttention(userid, cuserid,
                                new AttentionCallback() {

                                    @Override
                                    public void isSuccess(boolean ok) {
                                        if (ok) {
                                            LogUtil.showToast(TimeaxisActivity.this,
                                                    "取消关注");

                                            guanzhuIv.setImageResource(R.drawable.guanzhuunselected);

                                            currentPage = 1;
                                            canPulltoUp = true;
                                            initialized();

                                        }

                                    }
                                });
                    }
                }
            }
        });

        // Tracks scroll state to load the next page when the list comes to rest at its last row,
        // and uses scroll direction to slide the login bar for logged-out users.
        lv.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;// 正在滑动
                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // The end is reached when the last visible position equals getCount() - 1.
                        if (lv.getLastVisiblePosition() == (lv.getCount() - 1)) {
                            // This return leaves onScrollStateChanged entirely, so after an empty
                            // page nothing further happens on idle.
                            if (!canPulltoUp) {
                                return;
                            }
                            // Logged-out users get the login bar instead of a next page; no
                            // request is sent for them.
                            if ("0".equals(cuserid) && topisshow) {
                                loginTv.startAnimation(fromAlpha);
                                loginTv.setVisibility(View.VISIBLE);
                                loginTv.setClickable(true);
                            }
                            if (!"0".equals(cuserid)) {
                                // 滑到底部时加载下一页
                                currentPage++;
                                // Requests the incremented page; its result is appended rather
                                // than replacing the list.
                                new TimelineRequest(TimeaxisActivity.this)
                                        .loadTimeline(
                                                userid,
                                                ismine,
                                                cuserid,
                                                filter,
                                                "" + currentPage,
                                                "10",
                                                new TimeaxisCallback() {

                                                    @Override
                                                    public void isSuccess(
                                                            boolean bl,
                                                            ArrayList list,
                                                            UserInfoBean userinfo) {

                                                        if (bl) {
                                                            // A non-empty page is appended and the whole list is
                                                            // sorted again, so the new page's first entry is
                                                            // compared with the previous page's last entry.
                                                            if (list.size() > 0) {
                                                                userinfoBean = userinfo;
                                                                showlist.addAll(list);
                                                                showlist = sortList(showlist);

                                                                setData();
                                                                adapter.setDataChanged(
                                                                        showlist,
                                                                        userinfoBean);

                                                                if ("1".equals(ismine)) {
                                                                    if (!"0".equals(userinfo
                                                                            .getNoreadnum())) {
                                                                        dotIv.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        dotIv.setVisibility(View.GONE);
                                                                    }
                                                                } else {
                                                                    dotIv.setVisibility(View.GONE);
                                                                }

                                                            } else {
                                                                // An empty page stops further bottom loads through
                                                                // the early return above. Any reload from page 1
                                                                // sets canPulltoUp back to true.
                                                                canPulltoUp = false;
                                                            }
                                                        } else {
                                                            // Rolls the page number back, so the next idle at
                                                            // the bottom asks for the same page again.
                                                            currentPage--;
                                                        }
                                                        // Stops any refresh indicator whichever branch ran.
                                                        reFresh.onRefreshComplete();
                                                    }
                                                });
                            }

                        }
                        if (lv.getFirstVisiblePosition() == 0) {

                        }
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:// 惯性滑动中
                        scrollFlag = false;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Trace: lastVisibleItemPosition starts at 0, so no direction is reported at
                // first; at row 2 the reference becomes 2, and at row 3 the check 3 > 2 counts as
                // a downward scroll and shows the bar if logged out.
                if (firstVisibleItem > lastVisibleItemPosition && topisshow
                        && lastVisibleItemPosition != 0) {// 下滑
                    // Only logged-out users see the bar; logged-in users just get the log line.
                    if ("0".equals(cuserid)) {
                        topisshow = false;
                        loginTv.startAnimation(fromAlpha);
                        loginTv.setVisibility(View.VISIBLE);
                        loginTv.setClickable(true);
                    }
                    LogUtil.log("下滑", firstVisibleItem + ":" + lastVisibleItemPosition);
                } else if (firstVisibleItem < lastVisibleItemPosition
                        && !topisshow) {// 上滑

                    if ("0".equals(cuserid)) {
                        loginTv.startAnimation(toAlpha);
                        loginTv.setVisibility(View.GONE);
                        loginTv.setClickable(false);
                        topisshow = true;
                    }
                    LogUtil.log("上滑", firstVisibleItem + ":" + lastVisibleItemPosition);
                }
                LogUtil.log("firstVisibleItem", firstVisibleItem + "");

                // A gap of more than one row is required, so a one-row move (2 to 3) leaves the
                // reference at 2 while a move to 4 updates it.
                if (Math.abs(lastVisibleItemPosition - firstVisibleItem) > 1) {
                    lastVisibleItemPosition = firstVisibleItem;

                }

            }
        });

        // The login bar opens the login screen with the same "from" tag as the follow button.
        loginTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeaxisActivity.this, LoginActivity.class);
                intent.putExtra("from", "timeaxis");
                startActivity(intent);
            }
        });

    }

    /**
     * Returns true when date1 is null or the days differ and false when they match; both dates
     * become yyyy-MM-dd text, and since that pattern has no dots, index 0 of each split is the
     * whole day string.
     */
    public boolean isSameDay(Date date1, Date date2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 首次
        if (date1 == null) {
            return true;
        }
        String day1[] = dateFormat.format(date1).split("\\.");
        String day2[] = dateFormat.format(date2).split("\\.");

        if (day1[0].equals(day2[0])) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Pauses the analytics session opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        ActivityStatistics.onPause(this);

    }

    /**
     * Clears the static reference only when it still points here, so a newer instance that
     * replaced it stays registered.
     */
    @Override
    protected void onDestroy() {
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Resumes analytics, reloads page 1 when the application-wide isUpdating flag is set, and
     * refreshes the own-profile controls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);
        // The flag is cleared before reloading, so one update triggers exactly one reload, and the
        // login bar is reset to hidden first.
        if (MyApplication.isUpdating) {
            LogUtil.log("页面恢复", "time");
            MyApplication.isUpdating = false;
            currentPage = 1;
            canPulltoUp = true;
            loginTv.clearAnimation();
            loginTv.setVisibility(View.GONE);
            initialized();
        }
        // Own profile: the follow button is hidden and settings, messages and the filter are shown
        // instead.
        if ("1".equals(ismine)) {
            guanzhuIv.setVisibility(View.GONE);
            sysIv.setVisibility(View.VISIBLE);
            msgIv.setVisibility(View.VISIBLE);
            filterIv.setVisibility(View.VISIBLE);
            fabuTv.setText("我发布的");
            // Drafts are reloaded on every resume, so drafts saved in other screens show up in the
            // count.
            boxs = DraftStore.loadDrafts(TimeaxisActivity.this);

            caogaoRl.setVisibility(View.VISIBLE);
            numTv.setText(boxs.size() + "");
            // An empty draft list hides the drafts panel again right after it was made visible.
            if (boxs == null || boxs.size() < 1) {
                caogaoRl.setVisibility(View.GONE);
            }
        } else {
            caogaoRl.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from userinfoBean and is called after every successful load, first or later
     * page.
     */
    public void setData() {
        String imgUrl = BitmapUtils.toLargeImageUrl(userinfoBean
                .getUser_head_img());
        // When no bitmap comes back here, the bundled default picture is used; a later callback to
        // headloader's listener can still replace it.
        bm = headloader.loadBitmap(imgUrl, 1000, 1000);
        if (bm != null) {
            // The image is cropped to a centred square one pixel narrower than its width, then
            // made round.
            bm = BitmapUtils.cropCenterSquare(bm, bm.getWidth() - 1);
            bm = BitmapUtils.toRoundBitmap(bm);
            headIv.setImageBitmap(bm);
        } else {
            bm = BitmapFactory.decodeResource(getResources(), R.drawable.pic);
            bm = BitmapUtils.toRoundBitmap(bm);
            headIv.setImageBitmap(bm);
        }
        nickTv.setText(userinfoBean.getUser_name());

        // Builds sex, age, status and level, each followed by " | ", then every comma-separated
        // tag; for sex S and tags "a,b" the text becomes "S | a | b | ".
        String[] tag = userinfoBean.getTag().split(",");
        String newtag = "";
        if (userinfoBean.getSex() != null && userinfoBean.getSex().length() > 0) {
            newtag += userinfoBean.getSex() + " | ";
        }
        if (userinfoBean.getAge_tag() != null
                && userinfoBean.getAge_tag().length() > 0) {
            newtag += userinfoBean.getAge_tag() + " | ";
        }
        if (userinfoBean.getStatus_tag() != null
                && userinfoBean.getStatus_tag().length() > 0) {
            newtag += userinfoBean.getStatus_tag() + " | ";
        }
        if (userinfoBean.getLevel() != null
                && userinfoBean.getLevel().length() > 0) {
            newtag += userinfoBean.getLevel() + " | ";
        }
        for (int i = 0; i < tag.length; i++) {
            newtag += tag[i];
            newtag += " | ";
        }
        // Cuts the final "| ", leaving a trailing space, so "S | a | b | " becomes "S | a | b ".
        newtag = newtag.substring(0, newtag.length() - 2);
        tagTv.setText(newtag);
        // With every part empty, getTag() splits to one empty string, the text is " | " and then "
        // ", whose length 1 hides the tag icon.
        if (newtag.length() > 2) {
            tagIv.setVisibility(View.VISIBLE);
        } else {
            tagIv.setVisibility(View.GONE);
        }
        // Integer.parseInt throws NumberFormatException on null or non-numeric counts, so the
        // server must send plain integers in all four fields.
        int num = Integer.parseInt(userinfoBean.getPublish());
        fabuNumTv.setText(num + "");
        // A count above zero gets the darker grey #666666, and zero gets the lighter #999999,
        // applied to both the number and its label.
        if (num > 0) {
            fabuNumTv.setTextColor(Color.parseColor("#666666"));
            fabuTv.setTextColor(Color.parseColor("#666666"));
        } else {
            fabuNumTv.setTextColor(Color.parseColor("#999999"));
            fabuTv.setTextColor(Color.parseColor("#999999"));
        }
        num = Integer.parseInt(userinfoBean.getAttentions());
        guanzhuNumTv.setText(num + "");
        if (num > 0) {
            guanzhuNumTv.setTextColor(Color.parseColor("#666666"));
            guanzhuTv.setTextColor(Color.parseColor("#666666"));
        } else {
            guanzhuNumTv.setTextColor(Color.parseColor("#999999"));
            guanzhuTv.setTextColor(Color.parseColor("#999999"));
        }
        num = Integer.parseInt(userinfoBean.getFans());
        fansNumTv.setText(num + "");
        if (num > 0) {
            fansNumTv.setTextColor(Color.parseColor("#666666"));
            fansTv.setTextColor(Color.parseColor("#666666"));
        } else {
            fansNumTv.setTextColor(Color.parseColor("#999999"));
            fansTv.setTextColor(Color.parseColor("#999999"));
        }
        num = Integer.parseInt(userinfoBean.getIscollection());
        favNumTv.setText(num + "");
        if (num > 0) {
            favNumTv.setTextColor(Color.parseColor("#666666"));
            favTv.setTextColor(Color.parseColor("#666666"));
        } else {
            favNumTv.setTextColor(Color.parseColor("#999999"));
            favTv.setTextColor(Color.parseColor("#999999"));
        }

        // Sets the follow icon from the server's isatt, overriding any change made just before the
        // reload.
        if ("0".equals(userinfoBean.getIsatt())) {
            guanzhuIv.setImageResource(R.drawable.guanzhuunselected);
        } else {
            guanzhuIv.setImageResource(R.drawable.guanzhuselected);
        }
    }

    /**
     * Reads the target user from the intent, sets up the avatar loader and animations, binds every
     * view, creates an empty adapter and installs the listeners; initialized's callback uses
     * adapter, dotIv and reFresh, so they must be bound before any load result arrives.
     */
    @Override
    protected void setupViews() {
        // The static field keeps a reference to the latest instance of this page until it is
        // destroyed.
        currentActivity = this;
        intent = getIntent();
        if (intent.hasExtra("id")) {

            userid = intent.getExtras().getString("id", "");
        }
        // This value is replaced below by the login-id comparison, so the final ismine depends
        // only on whether cuserid equals userid.
        if (intent.hasExtra("ismine")) {
            ismine = "1";
        } else {
            ismine = "0";
        }
        // Late-arriving avatars are rounded first and then cropped, the reverse of the order in
        // setData; a null bitmap falls back to the default picture.
        headloader = new ImageLoader(this, new ImageLoadListener() {

            @Override
            public void imageLoaded(String imgUrl, Bitmap bitmap) {
                if (bitmap != null) {
                    bitmap = BitmapUtils.toRoundBitmap(bitmap);
                    bitmap = BitmapUtils.cropCenterSquare(bitmap,
                            bitmap.getWidth() - 1);

                    headIv.setImageBitmap(bitmap);
                } else {
                    Bitmap bm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.pic);
                    bm = BitmapUtils.toRoundBitmap(bm);
                    headIv.setImageBitmap(bm);
                }

            }
        });

        cuserid = MyApplication.preferences.getString("userid", "0");
        // The profile counts as the user's own only when the stored login id matches the "id"
        // extra exactly; a missing extra leaves userid empty, so this is then "0".
        if (cuserid.equals(userid)) {
            ismine = "1";
        } else {
            ismine = "0";
        }
        // Both animations are loaded once here and reused on every show and hide of the login bar.
        fromAlpha = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top);
        toAlpha = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);

        headIv = (CircleImageView) findViewById(R.id.myselfinfo_iv);
        nickTv = (TextView) findViewById(R.id.myselfnick_tv);
        labelTv = (TextView) findViewById(R.id.myselflabel_tv);
        tagTv = (TextView) findViewById(R.id.myselftag_tv);
        guanzhuIv = (ImageView) findViewById(R.id.myselfguanzhu_iv);
        fabuNumTv = (TextView) findViewById(R.id.myselffabu_num_tv);
        fabuTv = (TextView) findViewById(R.id.myselffabu_tv);
        guanzhuNumTv = (TextView) findViewById(R.id.myselfguanzhu_num_tv);
        guanzhuTv = (TextView) findViewById(R.id.myselfguanzhu_tv);
        fansNumTv = (TextView) findViewById(R.id.myselfzhuliu_num_tv);
        fansTv = (TextView) findViewById(R.id.myselfzhuliu_tv);
        favNumTv = (TextView) findViewById(R.id.myselfsc_num_tv);
        favTv = (TextView) findViewById(R.id.myselfsc_tv);
        reFresh = (PullToRefreshListView) findViewById(R.id.mineactivity_lv);

        lv = reFresh.getRefreshableView();
        loginTv = (TextView) findViewById(R.id.bottom_login_tv);

        // The adapter starts with an empty list and a blank header bean; initialized's callback
        // fills both through setDataChanged.
        adapter = new TimeaxisAdapter(TimeaxisActivity.this,
                new ArrayList(), new UserInfoBean(), lv);

        lv.setAdapter(adapter);
        backRl = (RelativeLayout) findViewById(R.id.backrl);
        filterIv = (ImageView) findViewById(R.id.filter_iv);
        filterll = (LinearLayout) findViewById(R.id.filterll);
        allTv = (TextView) findViewById(R.id.all_tv);
        mineTv = (TextView) findViewById(R.id.mine_tv);
        myguanzhuTv = (TextView) findViewById(R.id.myguanzhu_tv);
        msgIv = (ImageView) findViewById(R.id.msg_iv);
        dotIv = (ImageView) findViewById(R.id.dot_iv);
        sysIv = (ImageView) findViewById(R.id.sys_iv);
        popAnimFrom = AnimationUtils.loadAnimation(this, R.anim.pop_show_anim);
        popAnimTo = AnimationUtils.loadAnimation(this, R.anim.pop_dimiss_anim);

        fabuRl = (RelativeLayout) findViewById(R.id.myselffabu_rl);
        guanzhuRl = (RelativeLayout) findViewById(R.id.myselfguanzhu_rl);
        fansRl = (RelativeLayout) findViewById(R.id.myselfzhuliu_rl);
        favRl = (RelativeLayout) findViewById(R.id.myselfsc_rl);

        caogaoRl = (RelativeLayout) findViewById(R.id.myselfcaogao_rl);
        numTv = (TextView) findViewById(R.id.num_tv);
        tagIv = (ImageView) findViewById(R.id.myselftag_iv);
        // Runs last because the listeners reference the views found above.
        setListeners();
    }
}
