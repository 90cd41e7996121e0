/*
 * Lets the user pick a city from a list loaded through ConfigMesRequest, with a grid of up to
 * eight hot cities and a letter index column for jumping through the list. setupViews shows the
 * stored and GPS cities and wires the listeners. initialized loads the list, derives the index
 * letters and a letter-to-position map, and builds both adapters. onWindowFocusChanged builds the
 * index column once its height is measured. A click in either the list or the grid checks that
 * city in both collections by matching its text, and the commit button saves the choice before
 * leaving by a route picked from the "from" extra.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.CityListAdapter;
import com.yk.xianxia.Adapter.SelHotCityGvAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.CityBean;
import com.yk.xianxia.account.CityListCallback;
import com.yk.xianxia.account.ConfigMesRequest;
import com.yk.xianxia.image.LogUtil;
import com.analytics.agent.ActivityStatistics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选定城市
 */
public class SelCityActivity extends BaseActivity {
    /**
     * Default index letters. The load callback replaces them with the distinct first letters of
     * the loaded cities, in order of first appearance.
     */
    String[] indexStr = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Pixel height of each index row. The touch handler divides by the same value to map a touch Y
     * to a letter, so the rows and the mapping stay in step.
     */
    int height = 40;
    private RelativeLayout backRl;
    private RelativeLayout commitRl;
    private TextView gpsTv;
    private Intent intent;
    LinearLayout layoutIndex;
    ListView listView;
    GridView gridView;
    /**
     * Maps an index letter to the list position of the first city with that letter. It is null
     * until the list loads, which the touch handler checks.
     */
    HashMap selector;
    TextView tv_show;
    /**
     * Set once the first focus change has built the index. The load callback rebuilds the index
     * only when this is true.
     */
    private boolean flag = false;
    CityListAdapter adapter;

    /**
     * Current choice, seeded from the "SelCity" preference. Commit accepts it only when it is
     * non-empty.
     */
    String selCity;
    ArrayList<CityBean> showlist = new ArrayList();
    ArrayList hotCityList = new ArrayList();
    TextView selCityTv;
    SelHotCityGvAdapter gvAdapter;
    /**
     * Caller tag read from the intent extra "from". Commit uses it to decide where to go next.
     */
    String from = "";
    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into showlist, so exactly that entry is checked
                // and every other one is cleared.
                for (int i = 0; i < showlist.size(); i++){
                    if(i==id){
                        showlist.get((int) id).setCheck(true);
                    }else {
                        showlist.get(i).setCheck(false);
                    }
                }
                selCity = showlist.get((int)id).getContent();
                selCityTv.setText(selCity);
                adapter.notifyDateChange(showlist);
                // Mirrors the choice into the hot grid by comparing city text, so a hot city
                // picked in the list also shows as checked there. Because matching is by text,
                // every bean with an equal name is checked.
                for (int i = 0; i < hotCityList.size(); i++){
                    for (CityBean bean : (ArrayList<CityBean>) hotCityList) {
                        if(bean.getContent().equals(showlist.get((int) id).getContent())){
                            bean.setCheck(true);
                        }else {
                            bean.setCheck(false);
                        }
                    }
                }
                gvAdapter.notifyDateChange(hotCityList);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same single-check rule as the list: the tapped grid entry is checked and the
                // rest are cleared.
                for (int i = 0; i < hotCityList.size(); i++){
                    if(i==id){
                        ((CityBean)hotCityList.get((int) id)).setCheck(true);
                    }else {
                        ((CityBean)hotCityList.get(i)).setCheck(false);
                    }
                }
                selCity = ((CityBean)hotCityList.get((int)id)).getContent();
                selCityTv.setText(selCity);
                gvAdapter.notifyDateChange(hotCityList);
                // Mirrors the grid choice back into the full list by text, so the list and grid
                // show the same city checked.
                for (int i = 0; i < showlist.size(); i++){
                    for (CityBean bean : showlist) {
                        if(bean.getContent().equals(((CityBean) hotCityList.get((int) id)).getContent())){
                            bean.setCheck(true);
                        }else {
                            bean.setCheck(false);
                        }
                    }
                }
                adapter.notifyDateChange(showlist);
            }
        });
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty choice saves nothing and shows a toast instead. commit() writes the
                // preferences synchronously before the screen changes.
                if(selCity!=null&&selCity.length()>0){
                    MyApplication.preferences.edit().putString("SelCity",selCity).commit();
                    MyApplication.isFirstStart = false;
                    MyApplication.preferences.edit().putBoolean("isFirstStart",false).commit();
                    // "selAdress" just closes and returns to the caller. "home" also sets
                    // isUpdating before opening HomeActivity. Any other value opens HomeActivity
                    // without setting that flag.
                    if("selAdress".equals(from)){
                        finish();
                    }else if("home".equals(from)){
                        MyApplication.isUpdating = true;
                        Intent intent = new Intent(SelCityActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(SelCityActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    LogUtil.toast(SelCityActivity.this,"请选择所在城市");
                }
            }
        });

    }
    /**
     * Appends one TextView per letter at the current height and attaches the touch handler to the
     * whole column. Callers set height first and clear the column before a rebuild.
     */
    public void getIndexView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        LogUtil.log("字母长度",""+indexStr.length);
        for (int i = 0; i < indexStr.length; i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText(indexStr[i]);
            tv.setTextColor(Color.parseColor("#7a67ee"));
            tv.setPadding(10, 0, 10, 0);
            layoutIndex.addView(tv);
            layoutIndex.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                        // Treats the letters as starting textH below the column top, half the
                        // unused height. Example: a 1080 px column with 27 letters of 20 px gives
                        // (1080 - 540) / 2 = 270, so a touch at y = 330 gives (330 - 270) / 20 =
                        // 3, which is "C".
                        int textH = (layoutIndex.getHeight() - height *indexStr.length)/2;
                        int i = (int) ((event.getY() - textH)/height);
                        // Touches well above or below the letters fall outside this range. They
                        // only change the background.
                        if (i > -1 && i < indexStr.length) {// 防止越界
                            String key = indexStr[i];
                            // Letters with no city in the map are ignored, and the map is null
                            // before loading.
                            if (selector != null && selector.containsKey(key)) {
                                int pos = (int) selector.get(key);
                                // List positions in selector count only data rows, so header rows
                                // are added to reach the right item.
                                if (listView.getHeaderViewsCount() > 0) {// 防止ListView有标题栏
                                    listView.setSelectionFromTop(pos+listView.getHeaderViewsCount(), 0);
                                } else {
                                    listView.setSelectionFromTop(pos, 0);// 滑动到该字母的第一项
                                }
                                tv_show.setVisibility(View.VISIBLE);
                                tv_show.setText(indexStr[i]);
                            }
                        }
                        // The column is shaded while pressed, and the big letter overlay is hidden
                        // on release or cancel. Returning true keeps move events coming, so
                        // dragging along the column keeps scrolling the list.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                layoutIndex.setBackgroundColor(Color.parseColor("#606060"));
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
                                tv_show.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }

            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initialized() {
        ConfigMesRequest configMesRequest = new ConfigMesRequest(this);
        configMesRequest.loadConfig(new CityListCallback() {
            @Override
            public void isSuccess(ArrayList mlist) {
                // The delivered list replaces showlist, which the click handlers index into.
                showlist = mlist;
                ArrayList sortList = new ArrayList();
                for(CityBean bean :showlist){
                    // Collects each first letter once, in list order. The index therefore follows
                    // the order of the loaded list.
                    if(!sortList.contains(bean.getFirstletter())){
                        sortList.add(bean.getFirstletter());
                        LogUtil.log("字母",bean.getFirstletter());
                    }
                }
                LogUtil.log("筛选后",""+sortList.size());
                indexStr = (String[]) sortList.toArray(new String[sortList.size()]);
                // If focus has already built the index, it is rebuilt here with the new letters
                // and a fresh row height. Otherwise onWindowFocusChanged builds it later from
                // these letters. The length check avoids dividing by zero on an empty list.
                if (flag && indexStr.length > 0) {
                    layoutIndex.removeAllViews();
                    height = layoutIndex.getMeasuredHeight() / indexStr.length/2;
                    getIndexView();
                }
                selector = new HashMap();
                // For each letter, records the first matching position. The containsKey test stops
                // later cities from overwriting it: with "A" cities at 0 and 1, "A" maps to 0.
                for (int i = 0; i < indexStr.length; i++) {
                    for (int j = 0; j < mlist.size(); j++) {
                        if (((CityBean) mlist.get(j)).getFirstletter().equals(indexStr[i])&&!selector.containsKey(indexStr[i])) {
                            selector.put(indexStr[i], j);
                        }
                    }
                }
                adapter = new CityListAdapter(SelCityActivity.this,mlist);
                listView.setAdapter(adapter);
                // Cleared so that a repeated load does not add hot cities twice.
                hotCityList.clear();
                // Takes at most eight cities whose ishot is "1", in list order. The grid shares
                // these bean objects with showlist, so setCheck on one is seen by both.
                for(CityBean bean : (ArrayList<CityBean>) mlist){
                    if("1".equals(bean.getIshot())){
                        if(hotCityList.size()<8){
                            hotCityList.add(bean);
                        }
                    }
                }
                gvAdapter = new SelHotCityGvAdapter(SelCityActivity.this,hotCityList);
                gridView.setAdapter(gvAdapter);


            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to ActivityStatistics, paired with the onResume report below.
        ActivityStatistics.onPause(this);

    }
    @Override
    public void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!flag) {
            // Splits the index column's measured height into rows of half the per-letter share. It
            // uses whatever indexStr holds at that moment: the default 27 letters, or the loaded
            // letters if the list arrived first. For example, 1080 px / 27 / 2 gives 20 px per
            // letter. The flag limits this to the first focus change, so the letters are added
            // here only once; a list that loads later rebuilds them.
            height = layoutIndex.getMeasuredHeight() / indexStr.length/2;
            getIndexView();
            flag = true;
        }
    }

    @Override
    protected void setupViews() {
        intent = getIntent();
        // The extra is optional; without it, from stays empty and commit takes the default route
        // to HomeActivity.
        if(intent.hasExtra("from")){
            from = intent.getExtras().getString("from");
        }
        layoutIndex = (LinearLayout) findViewById(R.id.layoutIndex);
        // The index column starts transparent, the same colour the touch handler restores on
        // release.
        layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
        listView = (ListView) findViewById(R.id.listView);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_show.setVisibility(View.GONE);
        backRl = (RelativeLayout)findViewById(R.id.view_nav_back_rl);
        commitRl = (RelativeLayout)findViewById(R.id.view_nav_fun_rl);
        selCityTv = (TextView)findViewById(R.id.tv_sel_city);
        gpsTv = (TextView) findViewById(R.id.tv_gps_locationcity);
        gridView = (GridView)findViewById(R.id.gv_sel_city);

        selCity = MyApplication.preferences.getString("SelCity","");
        LogUtil.log("当前城市",selCity);
        selCityTv.setText(selCity);
        // Shows the stored GPS city, or the placeholder text when none is stored.
        String gpsCity = MyApplication.preferences.getString("GpsCity","无法定位");
        gpsTv.setText(gpsCity);
        // Item clicks can only arrive after the load callback has created the adapters, since the
        // list and grid have no rows before that.
        setListeners();

    }


}
