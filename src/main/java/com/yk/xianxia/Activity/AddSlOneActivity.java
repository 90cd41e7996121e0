/*
 * Lets the user pick up to five places from a grid of their own places and pass the picks, in the
 * order chosen, to the next step. setupViews reads an optional "bean" extra to enter edit mode and
 * builds the grid adapter over showlist. initialized fills showlist from MyPoiListRequest, with
 * any places already in the edited scene shown first and preselected. The click listeners then
 * toggle entries in orderlist, renumber them, and hand orderlist to AddSlTwoActivity,
 * AddSlMoreActivity or AddPoiActivity.
 */
package com.yk.xianxia.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.AddSlOneGvAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.account.MyPoiListRequest;
import com.yk.xianxia.account.PoiListCallback;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

/**
 * 选择地点
 */
public class AddSlOneActivity extends BaseActivity {
    AddSlOneGvAdapter adapter;
    private RelativeLayout backRl, relaseRl;
    private GridView gv;
    TextView moreTv;

    /**
     * Backing list of the grid; the same object is handed to the adapter and refreshed through
     * notifyDateChange after every change.
     */
    ArrayList showlist = new ArrayList();
    ArrayList editlist = new ArrayList();
    ArrayList orderlist = new ArrayList(); // 已选地点，提交到下一步页面的list
    /**
     * Static reference to the most recently set-up instance of this screen, assigned in
     * setupViews.
     */
    public static Activity instance;
    boolean isEdit = false;// 区分是否是编辑状态
    /**
     * Scene being edited; its poilist seeds editlist and is replaced by orderlist when the user
     * moves on to the next step.
     */
    SceneDetailBean editbean;

    @Override
    protected int getLayoutId() {
        return R.layout.addsl1;
    }

    @Override
    protected void setupViews() {
        instance = this;
        if (getIntent().hasExtra("bean")) {
            editbean = (SceneDetailBean) getIntent().getExtras().getSerializable("bean");
            editlist = editbean.getPoilist();
            isEdit = true;
        }
        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        relaseRl = (RelativeLayout) findViewById(R.id.relase_rl);
        gv = (GridView) findViewById(R.id.gv);
        adapter = new AddSlOneGvAdapter(AddSlOneActivity.this, showlist, gv);
        moreTv = (TextView) findViewById(R.id.add_more_tv);
        gv.setAdapter(adapter);

        setListeners();
    }

    @Override
    protected void initialized() {
        // Falls back to "0" for the user id and an empty city when the preferences hold neither.
        String uid = MyApplication.preferences.getString("userid", "0");
        String city = MyApplication.preferences.getString("SelCity", "");
        MyPoiListRequest myPoiListRequest = new MyPoiListRequest(AddSlOneActivity.this);
        myPoiListRequest.loadMyPoiList(uid, city, "", "1", "11", new PoiListCallback() {
                    @Override
                    public void isSuccess(boolean isSuccess, ArrayList list) {
                        // A failed request leaves showlist, orderlist and the grid untouched.
                        if (isSuccess) {
                            // In edit mode the scene's places come first and start out selected.
                            // Example: editlist [A,B] and server list [A,C,D] give A index 1, B
                            // index 2, list [C,D], and showlist [A,B,C,D].
                            if (isEdit) {
                                orderlist.clear();
                                orderlist.addAll(editlist);
                                list = setShowList2(list);
                                showlist.clear();
                                showlist.addAll(editlist);
                                showlist.addAll(list);
                                // Caps the grid at 11 entries by removing position 11 repeatedly.
                                // Example: 14 entries give extra = 3, so three removals leave 11.
                                if (showlist.size() > 11){
                                    showlist.subList(0, 11);
                                    int extra = showlist.size() - 11;
                                    for (int i = 0; i < extra; i++){
                                        showlist.remove(11);
                                    }
                                }
                                // The "more" link appears only when over 10 entries are shown,
                                // which after the trim above means exactly 11.
                                if (showlist.size() > 10) {
                                    moreTv.setVisibility(View.VISIBLE);
                                } else {
                                    moreTv.setVisibility(View.GONE);
                                }
                                adapter.notifyDateChange(showlist);
                            } else {
                                // Outside edit mode the server list is shown as returned, with no
                                // trim and nothing preselected.
                                showlist.clear();
                                showlist.addAll(list);
                                adapter.notifyDateChange(showlist);
                                if (showlist.size() > 10) {
                                    moreTv.setVisibility(View.VISIBLE);
                                } else {
                                    moreTv.setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                }

        );

    }

    private void setListeners() {

        moreTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Carries the current selection, and the scene when editing, to the full list
                // screen and closes this one.
                Intent i7 = new Intent(AddSlOneActivity.this, AddSlMoreActivity.class);
                if (isEdit) {
                    i7.putExtra("bean", editbean);
                }
                i7.putExtra("list", orderlist);
                startActivity(i7);
                finish();
            }
        });

        relaseRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks moving on with an empty selection.
                if (orderlist.size() == 0) {
                    LogUtil.showToast(AddSlOneActivity.this, "请选择至少一个地点");
                } else {
                    Intent in = new Intent(AddSlOneActivity.this, AddSlTwoActivity.class);
                    if (isEdit) {
                        // Writes the chosen places back into the scene before passing it on; this
                        // screen stays open.
                        editbean.setPoilist(orderlist);
                        in.putExtra("bean", editbean);
                    }
                    in.putExtra("list", orderlist);
                    startActivity(in);
                }
            }
        });

        backRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The item id, cast to int, is used as the adapter position; a null item is the
                // cell that adds a new place.
                PoiBean item = adapter.getItem((int) id);
                if (item == null) {
                    // 跳转到添加地点页面
                    Intent in = new Intent(AddSlOneActivity.this, AddPoiActivity.class);
                    startActivity(in);
                    finish();
                } else {
                    // Tapping toggles selection, with contains relying on PoiBean equality.
                    // Example: orderlist [A1,B2,C3], tap B gives B index -1 and [A,C], renumbered
                    // to A1, C2.
                    if (!orderlist.contains(item)) {
                        // A new pick is refused once five places are already selected.
                        if (orderlist.size() >= 5) {
                            LogUtil.showToast(AddSlOneActivity.this, "最多选择5个去处");
                            return;
                        } else {
                            orderlist.add(item);
                        }
                    } else {
                        item.setIndex(-1);
                        orderlist.remove(item);
                    }

                    setOrderList();
                    adapter.notifyDateChange(showlist);
                }
            }
        });

    }

    /**
     * Renumbers the selection 1-based in list order, so each index shown matches its position plus
     * one.
     */
    final void setOrderList() {
        for (int i = 0; i < orderlist.size(); i++) {
            ((PoiBean) orderlist.get(i)).setIndex(i + 1);
            LogUtil.log("orderlist", "" + ((PoiBean) orderlist.get(i)).getIndex());
        }

    }

    /**
     * For each edited place, finds entries in showlist with the same aid, gives them the edit
     * position plus one, and appends them to orderlist without clearing it first.
     */
    public void setShowList() {
        for (int i = 0; i < editlist.size(); i++) {
            String id = ((PoiBean) editlist.get(i)).getAid();
            for (int j = 0; j < showlist.size(); j++) {
                String id2 = ((PoiBean) showlist.get(j)).getAid();
                if (id2.equals(id)) {
                    ((PoiBean) showlist.get(j)).setIndex(i + 1);
                    orderlist.add(showlist.get(j));
                    LogUtil.log(id, id2);
                    LogUtil.log(" showlist", "" + ((PoiBean) showlist.get(j)).getIndex());
                }
            }
        }
    }

    /**
     * Gives each editlist entry its position plus one as index and removes from the passed list
     * any entry with the same aid. The passed list is changed in place and returned.
     */
    public ArrayList setShowList2(ArrayList list) {
        for (int i = 0; i < editlist.size(); i++) {
            String id = ((PoiBean) editlist.get(i)).getAid();
            ((PoiBean) editlist.get(i)).setIndex(i + 1);
            for (int j = 0; j < list.size(); j++) {
                String id2 = ((PoiBean) list.get(j)).getAid();
                if (id2.equals(id)) {
                    PoiBean removed = (PoiBean) list.remove(j);
                    LogUtil.log(id, id2);
                    LogUtil.log(" list", "" + removed.getIndex());
                }
            }
        }
        return list;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reports the screen to the analytics agent; onPause reports the matching exit.
        ActivityStatistics.onResume(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        ActivityStatistics.onPause(this);
    }
}
