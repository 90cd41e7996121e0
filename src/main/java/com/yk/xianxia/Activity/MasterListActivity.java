/*
 * Shows a paged list of masters for one selected group and lets the user switch groups through
 * four tab bars or a popup list. The shared tagList holds six fixed groups plus any groups the
 * group request returns later, and seIndex picks one of them. setTag updates the tabs for that
 * choice. initialized resets paging and loads page 1 into a new adapter. A scroll listener then
 * appends later pages, and loadGen makes it drop page responses that arrive after the selection
 * has changed. Because initialized reads tagList.get(seIndex), loadTag must fill tagList before
 * any list request is made.
 */
package com.yk.xianxia.Activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.MasterListAdapter;
import com.yk.xianxia.Adapter.MasterPopAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.MasterGroupBean;
import com.yk.xianxia.account.MasterGroupCallback;
import com.yk.xianxia.account.MasterGroupRequest;
import com.yk.xianxia.account.MasterListCallback;
import com.yk.xianxia.account.MasterListRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

/**
 * Several fields are declared next to the methods that use them rather than here; setupViews must
 * run before setListeners because the listeners dereference the views it looks up.
 */
public class MasterListActivity extends BaseActivity {
    private TextView noDataTv;
    private View noDataview;
    ListView lv;
    PullToRefreshListView pullToRefreshLv;
    RelativeLayout titlebarRl;
    /**
     * The popup adapter holds this same list instance, so groups added later appear there once
     * dataChanged is called.
     */
    ArrayList<MasterGroupBean> tagList = new ArrayList<MasterGroupBean>();
    RelativeLayout tag1Rl;
    private RelativeLayout tag2Rl, tag3Rl, tag4Rl;
    private TextView tag1Tv, tag2Tv, tag3Tv, tag4Tv;
    private RelativeLayout tagBowRl1, tagBowRl2, tagBowRl3, tagBowRl4;
    private ImageView tag1Iv, tag2Iv, tag3Iv, tag4Iv;
    /**
     * Index into tagList of the selected group. It starts at 0, which is the first fixed group and
     * the one marked checked in loadTag.
     */
    int seIndex = 0;
    private RelativeLayout titleRl;
    private PopupWindow popWin;
    private RelativeLayout moreRl;
    PopupWindow popwin;
    private View popView;
    private RelativeLayout popquitRl;
    ListView popList;
    MasterPopAdapter popadapter;
    MasterListAdapter adapter;
    private RelativeLayout backRl;
    @Override
    protected void setupViews() {
        titlebarRl = (RelativeLayout) findViewById(R.id.title_main_rl);
        backRl = (RelativeLayout) findViewById(R.id.title_back_rl);

        tag1Rl = (RelativeLayout) findViewById(R.id.master_tag1_rl);
        tag2Rl = (RelativeLayout) findViewById(R.id.master_tag2_rl);
        tag3Rl = (RelativeLayout) findViewById(R.id.master_tag3_rl);
        tag4Rl = (RelativeLayout) findViewById(R.id.master_tag4_rl);
        // These tags start as indices 0 to 3. setTag later overwrites tag1Rl's tag with any popup
        // choice outside 1 to 3, so the first tab stands for whichever such group was chosen last.
        tag1Rl.setTag(0);
        tag2Rl.setTag(1);
        tag3Rl.setTag(2);
        tag4Rl.setTag(3);
        tag1Iv = (ImageView) findViewById(R.id.master_tag1_iv);
        tag2Iv = (ImageView) findViewById(R.id.master_tag2_iv);
        tag3Iv = (ImageView) findViewById(R.id.master_tag3_iv);
        tag4Iv = (ImageView) findViewById(R.id.master_tag4_iv);

        tagBowRl1 = (RelativeLayout) findViewById(R.id.master_tag1_bow_rl);
        tagBowRl2 = (RelativeLayout) findViewById(R.id.master_tag2_bow_rl);
        tagBowRl3 = (RelativeLayout) findViewById(R.id.master_tag3_bow_rl);
        tagBowRl4 = (RelativeLayout) findViewById(R.id.master_tag4_bow_rl);

        tag1Tv = (TextView) findViewById(R.id.master_tag1_tv);
        tag2Tv = (TextView) findViewById(R.id.master_tag2_tv);
        tag3Tv = (TextView) findViewById(R.id.master_tag3_tv);
        tag4Tv = (TextView) findViewById(R.id.master_tag4_tv);

        moreRl = (RelativeLayout) findViewById(R.id.title_right_img_rl);
        titleRl = (RelativeLayout) findViewById(R.id.title_container_rl);

        // The popup is built once and reused; its list shows every group in tagList.
        popView = getLayoutInflater().inflate(R.layout.master_pop, null);
        popwin = new PopupWindow(popView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set because setOutsideTouchable only dismisses the window on an
        // outside touch when the popup has a background.
        popwin.setBackgroundDrawable(new BitmapDrawable());
        popwin.setOutsideTouchable(true);
        popwin.setFocusable(true);
        popwin.setAnimationStyle(R.style.Animation_AlertDialog);
        popquitRl = (RelativeLayout) popView.findViewById(R.id.master_pop_quit_rl);
        popList = (ListView) popView.findViewById(R.id.master_pop_lv);
        popadapter = new MasterPopAdapter(MasterListActivity.this, tagList);
        popList.setAdapter(popadapter);
        pullToRefreshLv = (PullToRefreshListView) findViewById(R.id.master_ptr_lv);

        lv = pullToRefreshLv.getRefreshableView();
        // The loading layout is added to the list's parent and registered as the empty view, so
        // its message shows while the adapter is missing or empty, for example before the first
        // page arrives.
        View emptyView = getLayoutInflater().inflate(R.layout.loading, null);
        ViewGroup parent = (ViewGroup) lv.getParent();
        nothingTv = (TextView)emptyView.findViewById(R.id.nothing_tv1);
        nothingTv.setText("蓝鲸先生说：内容正在准备中，期待一下吧～");
        parent.addView(emptyView, 0);
        lv.setEmptyView(emptyView);
        setListeners();
        loadTag();
    }
    /**
     * Page 1 replaces this list, and each later page is appended to it; the adapter is handed this
     * list after each change.
     */
    ArrayList showList = new ArrayList<>();
    /**
     * Set to false once a later page comes back empty, which stops further paging until
     * initialized resets it.
     */
    boolean canPulltoUp = true;
    /**
     * The last page requested, with a page size of 10. It is rolled back by one if a page request
     * fails.
     */
    int currentPage = 1;
    /**
     * Keeps at most one next-page request in flight at a time.
     */
    boolean loadingMore = false;
    /**
     * Incremented on every reload, so a next-page response tagged with an older value is ignored.
     */
    int loadGen = 0;
    String userid;
    String city;
    private int allPage = 0;
    @Override
    protected void initialized() {
        canPulltoUp = true;
        currentPage = 1;
        loadingMore = false;
        loadGen++;
        userid = MyApplication.preferences.getString("userid", "0");
        city = MyApplication.preferences.getString("SelCity", "");
        // The user id falls back to "0" and the city to an empty string when the preferences hold
        // no value.
        new MasterListRequest(MasterListActivity.this).loadMasterList(city, tagList.get(seIndex).getDr_group_aid(), userid, "10", "1", new MasterListCallback() {
            @Override
            public void isSuccess(boolean result, ArrayList list) {
                // On failure the previous adapter and rows stay on screen. onRefreshComplete is
                // called either way, so the pull-down indicator always stops.
                if (result) {
                    showList = list;
                    adapter = new MasterListAdapter(MasterListActivity.this, showList, lv);
                    lv.setAdapter(adapter);
                }
                pullToRefreshLv.onRefreshComplete();
            }
        });
    }

    private void setListeners() {
        // Tapping the title bar scrolls the list back to the first row.
        titlebarRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lv.setSelection(0);
            }
        });
        backRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        popquitRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
            }
        });
        moreRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens anchored below the title bar.
                popwin.showAsDropDown(titlebarRl);
            }
        });
        tag1Rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored tag rather than a fixed 0. Example: after index 4 is picked in
                // the popup, setTag stores 4 here, so tapping this tab reloads group 4.
                seIndex = (Integer) tag1Rl.getTag();
                setTag();
                initialized();
            }
        });
        tag2Rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs 2 to 4 always map to indices 1 to 3. setTag1Image then puts the first tab's
                // icon back to its unselected look for the index that tab holds.
                seIndex = 1;
                setTag();
                setTag1Image((Integer) tag1Rl.getTag());
                initialized();
            }
        });
        tag3Rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seIndex = 2;
                setTag();
                setTag1Image((Integer) tag1Rl.getTag());
                initialized();
            }
        });
        tag4Rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seIndex = 3;
                setTag();
                setTag1Image((Integer) tag1Rl.getTag());
                initialized();
            }
        });
        popList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is treated as the tagList index. Only the tapped row stays checked,
                // and every other group is unchecked.
                for (int i = 0; i < tagList.size(); i++) {
                    if ((int) id == i) {
                        tagList.get(i).setChecked(true);
                    } else {
                        tagList.get(i).setChecked(false);
                    }
                }
                LogUtil.log(id + "", position + "");
                popadapter.dataChanged(tagList);
                // If the chosen index is 1 to 3, setTag highlights the matching fixed tab. Any
                // other index is moved onto the first tab, which then shows that group's title.
                seIndex = (int) id;
                setTag();
                initialized();
                popwin.dismiss();
            }
        });
        // Pulling down reloads page 1. Pull-up is left empty because the scroll listener below
        // does the paging.
        pullToRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initialized();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // loads the next page once scrolling stops at the last item
        lv.setOnScrollListener(new OnScrollListener() {
            private int startfirstItemIndex;
            private int startlastItemIndex;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // Fires only when scrolling stops with the last row visible, more pages
                        // may exist, and no page load is running. Example: with 10 rows, a last
                        // visible position of 9 requests page 2.
                        if (lv.getLastVisiblePosition() == lv.getCount() - 1 &&
                                canPulltoUp && !loadingMore) {
                            currentPage = currentPage + 1;
                            loadingMore = true;
                            // Captures the current generation so a reload that starts before this
                            // response arrives makes the response stale.
                            final int gen = loadGen;
                            userid = MyApplication.preferences.getString("userid", "0");
                            city = MyApplication.preferences.getString("SelCity", "");
                            new MasterListRequest(MasterListActivity.this).loadMasterList(city, tagList.get(seIndex).getDr_group_aid(), userid, "10", currentPage + "", new MasterListCallback() {
                                @Override
                                public void isSuccess(boolean result, ArrayList list) {
                                    // Returns without clearing loadingMore, because the newer
                                    // initialized call has already reset it.
                                    if (gen != loadGen) {
                                        return;
                                    }
                                    loadingMore = false;
                                    if (result) {
                                        // An empty page is taken as the end of the list, and
                                        // further paging is disabled.
                                        if (list.size() > 0) {
                                            showList.addAll(list);
                                            adapter.setDataChange(showList);
                                        } else {
                                            canPulltoUp = false;
                                        }
                                    } else {
                                        // On failure the page number is rolled back, so the next
                                        // stop at the bottom retries the same page.
                                        currentPage--;
                                    }
                                    pullToRefreshLv.onRefreshComplete();
                                }
                            });
                        }
                        if (lv.getFirstVisiblePosition() == 0) {
                        }
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    boolean scrollFlag = false;
    /**
     * Maps seIndex to the tab look. For 1 to 3 the matching fixed tab is highlighted and the first
     * tab returns to its unselected icon. Any other index, including 0 and remote groups at 6 or
     * more, is stored on the first tab and highlighted there.
     */
    final void setTag() {
        if (seIndex == 1) {
            tag2Click();
            // Called after tag2Click, so this icon replaces whatever tag2Click left on the first
            // tab.
            setTag1Image((Integer) tag1Rl.getTag());
        } else if (seIndex == 2) {
            setTag1Image((Integer) tag1Rl.getTag());
            tag3Click();
        } else if (seIndex == 3) {
            setTag1Image((Integer) tag1Rl.getTag());
            tag4Click();
        } else {
            tag1Rl.setTag(seIndex);
            tag1Click();
        }
    }

    /**
     * Picks the first tab's unselected icon for the group index it holds. Indices outside 0 to 5,
     * such as remote groups, use the default drawable.
     */
    final void setTag1Image(int tag) {
        switch (tag) {
            case 0:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag1);
                break;
            case 1:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag2);
                break;
            case 2:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag3);
                break;
            case 3:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag4);
                break;
            case 4:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag5);
                break;
            case 5:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag6);
                break;
            default:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag0);
                break;
        }
    }

    /**
     * Reached from setTag only when seIndex is not 1 to 3, so cases 1 to 3 never run here. The
     * selected arrow icon is chosen by index, and 6 or more uses the default arrow.
     */
    private void tag1Click() {
        switch (seIndex) {
            case 0:
                tag1Iv.setImageResource(R.drawable.xiaw_red_arrow0);
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                tag1Iv.setImageResource(R.drawable.xiaw_red_arrow5);
                break;
            case 5:
                tag1Iv.setImageResource(R.drawable.xiaw_red_arrow6);
                break;
            default:
                tag1Iv.setImageResource(R.drawable.xiaw_red_arrow1);
                break;
        }
        // The label follows the selected group, so the first tab shows the title of whatever group
        // it currently holds. tagList has at least the six fixed entries after loadTag.
        tag1Tv.setText(tagList.get(seIndex).getDr_group_title());
        tag1Tv.setTextColor(getResources().getColor(R.color.red));
        tagBowRl1.setVisibility(View.VISIBLE);
        tag2Tv.setTextColor(Color.parseColor("#666666"));
        tag2Iv.setImageResource(R.drawable.xiaw_red_tag2);
        tagBowRl2.setVisibility(View.GONE);
        tag3Tv.setTextColor(Color.parseColor("#666666"));
        tag3Iv.setImageResource(R.drawable.xiaw_red_tag3);
        tagBowRl3.setVisibility(View.GONE);
        tag4Tv.setTextColor(Color.parseColor("#666666"));
        tag4Iv.setImageResource(R.drawable.xiaw_red_tag4);
        tagBowRl4.setVisibility(View.GONE);
    }

    /**
     * Reached from setTag only with seIndex 1, so the switch leaves the first tab's icon unchanged
     * and setTag sets it afterwards. Tab 2 gets the selected colour, arrow and underline bar, and
     * the other three are reset.
     */
    private void tag2Click() {
        switch (seIndex) {
            case 0:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag1);
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag5);
                break;
            case 5:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag6);
                break;
            default:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag0);
                break;
        }
        tag1Tv.setTextColor(Color.parseColor("#666666"));
        tagBowRl1.setVisibility(View.GONE);
        tag2Tv.setTextColor(getResources().getColor(R.color.red));
        tag2Iv.setImageResource(R.drawable.xiaw_red_arrow2);
        tagBowRl2.setVisibility(View.VISIBLE);
        tag3Tv.setTextColor(Color.parseColor("#666666"));
        tag3Iv.setImageResource(R.drawable.xiaw_red_tag3);
        tagBowRl3.setVisibility(View.GONE);
        tag4Tv.setTextColor(Color.parseColor("#666666"));
        tag4Iv.setImageResource(R.drawable.xiaw_red_tag4);
        tagBowRl4.setVisibility(View.GONE);
    }

    /**
     * Reached with seIndex 2 and the same pattern as tag2Click, here highlighting tab 3 and
     * resetting the rest.
     */
    private void tag3Click() {
        switch (seIndex) {
            case 0:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag1);
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag5);
                break;
            case 5:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag6);
                break;
            default:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag0);
                break;
        }
        tag1Tv.setTextColor(Color.parseColor("#666666"));
        tagBowRl1.setVisibility(View.GONE);
        tag2Tv.setTextColor(Color.parseColor("#666666"));
        tag2Iv.setImageResource(R.drawable.xiaw_red_tag2);
        tagBowRl2.setVisibility(View.GONE);
        tag3Tv.setTextColor(getResources().getColor(R.color.red));
        tag3Iv.setImageResource(R.drawable.xiaw_red_arrow3);
        tagBowRl3.setVisibility(View.VISIBLE);
        tag4Tv.setTextColor(Color.parseColor("#666666"));
        tag4Iv.setImageResource(R.drawable.xiaw_red_tag4);
        tagBowRl4.setVisibility(View.GONE);
    }

    /**
     * Reached with seIndex 3, highlighting tab 4 and resetting tabs 1 to 3.
     */
    private void tag4Click() {
        switch (seIndex) {
            case 0:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag1);
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag5);
                break;
            case 5:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag6);
                break;
            default:
                tag1Iv.setImageResource(R.drawable.xiaw_red_tag0);
                break;
        }
        tag1Tv.setTextColor(Color.parseColor("#666666"));
        tagBowRl1.setVisibility(View.GONE);
        tag2Tv.setTextColor(Color.parseColor("#666666"));
        tag2Iv.setImageResource(R.drawable.xiaw_red_tag2);
        tagBowRl2.setVisibility(View.GONE);
        tag3Tv.setTextColor(Color.parseColor("#666666"));
        tag3Iv.setImageResource(R.drawable.xiaw_red_tag3);
        tagBowRl3.setVisibility(View.GONE);
        tag4Tv.setTextColor(getResources().getColor(R.color.red));
        tag4Iv.setImageResource(R.drawable.xiaw_red_arrow4);
        tagBowRl4.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the six fixed groups, then appends the groups returned by the request. List
     * positions do not match group ids: index 1 has id "3" and index 5 has id "2". Requests send
     * the id, while the tabs use the position.
     */
    public void loadTag() {
        tagList.clear();
        MasterGroupBean masterBean0 = new MasterGroupBean();
        masterBean0.setDr_group_aid("0");
        masterBean0.setDr_group_title("推荐");
        // Only the first group starts checked, which matches the default seIndex of 0.
        masterBean0.setChecked(true);
        tagList.add(masterBean0);

        MasterGroupBean masterBean2 = new MasterGroupBean();
        masterBean2.setDr_group_aid("3");
        masterBean2.setDr_group_title("名花有主");
        tagList.add(masterBean2);

        MasterGroupBean masterBean1 = new MasterGroupBean();
        masterBean1.setDr_group_aid("1");
        masterBean1.setDr_group_title("国民老公");
        tagList.add(masterBean1);

        MasterGroupBean masterBean3 = new MasterGroupBean();
        masterBean3.setDr_group_aid("4");
        masterBean3.setDr_group_title("自拍狂人");
        tagList.add(masterBean3);

        MasterGroupBean masterBean4 = new MasterGroupBean();
        masterBean4.setDr_group_aid("5");
        masterBean4.setDr_group_title("妈妈咪呀");
        tagList.add(masterBean4);

        MasterGroupBean masterBean5 = new MasterGroupBean();
        masterBean5.setDr_group_aid("2");
        masterBean5.setDr_group_title("单身狗");
        tagList.add(masterBean5);

        new MasterGroupRequest(MasterListActivity.this).loadMasterGroups(new MasterGroupCallback() {
            @Override
            public void isSuccess(ArrayList list) {
                // Remote groups are appended after the fixed six, at index 6 onward. They can be
                // chosen only from the popup and are shown on the first tab.
                tagList.addAll(list);
                popadapter.dataChanged(tagList);
                // The adapter is set on the popup list again after dataChanged, so the list
                // rebinds to the enlarged tagList.
                popList.setAdapter(popadapter);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.master_list;
    }

    private TextView nothingTv;

    @Override
    public void onPause() {
        // The statistics calls are paired with the lifecycle so each resume is matched by a pause
        // report.
        super.onPause();
        ActivityStatistics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);
    }
}
