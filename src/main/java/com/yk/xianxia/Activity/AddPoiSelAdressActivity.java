/*
 * Lets the user pick a place for AddPoiActivity from Baidu POI search results, shown in a paged
 * list. Two search modes share one result list and one page counter. A nearby search around the
 * stored lat/lon runs from the six category tabs or the initial "type" extra, and a city search
 * over the stored SelCity runs from the text box. A single listener appends each returned page,
 * and scrolling to the bottom fetches the next page in whichever mode citySearch records. Choosing
 * a row writes the static AddPoiActivity.poiinfpBean and finishes; coming back from
 * SelCityActivity resets the screen.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.yk.xianxia.Adapter.AddPoiSelAdressAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.CustomView.LoadingDialog;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AddPoiSelAdressActivity extends BaseActivity {
    /**
     * Created in setupViews and released in onDestroy; its one result listener serves both search
     * modes.
     */
    PoiSearch mPoiSearch;
    private RelativeLayout backRl;
    private TextView cityTv;
    LoadingDialog dialog;
    String keyword;
    /**
     * Zero-based page index sent with every request; reset to 0 by each new search and incremented
     * once per bottom-of-list scroll.
     */
    int currentPage=0;
    EditText searchEt;
    private  RelativeLayout  cityRl;
    String city;
    /**
     * The adapter is given this same instance, so pages are appended in place and the adapter is
     * then notified with it.
     */
    List list=new ArrayList();
    ListView lv;
    AddPoiSelAdressAdapter adapter;
    private  ImageView searchIv;
    private TextView meishiTv,shangchangTv,xiuxianTv,jiudianTv,huodongTv,jingdianTv;
    /**
     * Highlights the tab whose keyword equals keyword (white text, green shape) and grays the
     * other five. A matching tab also sets AddPoiActivity.SelType; for example, the third tab
     * gives 3 and the fourth gives 5. An empty or typed keyword matches no tab, so every tab is
     * gray and SelType is left unchanged. It also resets citySearch to false, so later bottom
     * scrolls page through nearby results.
     */
    final void setKeyword(){
        citySearch=false;
        if("美食".equals(keyword)){
            AddPoiActivity.SelType=1;
            meishiTv.setTextColor(getResources().getColor(R.color.white));
            meishiTv.setBackgroundResource(R.drawable.green_shape);
        }else{
            meishiTv.setTextColor(Color.parseColor("#666666"));
            meishiTv.setBackgroundResource(R.drawable.gray_shape);
        }
        if("商场".equals(keyword)){
            AddPoiActivity.SelType=2;

            shangchangTv.setTextColor(getResources().getColor(R.color.white));
            shangchangTv.setBackgroundResource(R.drawable.green_shape);
        }else{
            shangchangTv.setTextColor(Color.parseColor("#666666"));
            shangchangTv.setBackgroundResource(R.drawable.gray_shape);
        }
        if("休闲".equals(keyword)){
            AddPoiActivity.SelType=3;

            xiuxianTv.setTextColor(getResources().getColor(R.color.white));
            xiuxianTv.setBackgroundResource(R.drawable.green_shape);
        }else{
            xiuxianTv.setTextColor(Color.parseColor("#666666"));
            xiuxianTv.setBackgroundResource(R.drawable.gray_shape);
        }
        if("酒店".equals(keyword)){
            AddPoiActivity.SelType=5;

            jiudianTv.setTextColor(getResources().getColor(R.color.white));
            jiudianTv.setBackgroundResource(R.drawable.green_shape);
        }else{
            jiudianTv.setTextColor(Color.parseColor("#666666"));
            jiudianTv.setBackgroundResource(R.drawable.gray_shape);
        }
        if("活动".equals(keyword)){
            AddPoiActivity.SelType=4;

            huodongTv.setTextColor(getResources().getColor(R.color.white));
            huodongTv.setBackgroundResource(R.drawable.green_shape);
        }else{
            huodongTv.setTextColor(Color.parseColor("#666666"));
            huodongTv.setBackgroundResource(R.drawable.gray_shape);
        }
        if("景点".equals(keyword)){
            AddPoiActivity.SelType=6;

            jingdianTv.setTextColor(getResources().getColor(R.color.white));
            jingdianTv.setBackgroundResource(R.drawable.green_shape);
        }else{
            jingdianTv.setTextColor(Color.parseColor("#666666"));
            jingdianTv.setBackgroundResource(R.drawable.gray_shape);
        }

    }
    boolean scrollFlag = false;// 标记是否滑动
    /**
     * Cleared when a search reports an error and set again by each new search, so paging stops
     * after the first failing page.
     */
    boolean canPulltoUp=true;
    /**
     * Chooses which search the bottom-scroll handler repeats: true after a text search, false
     * after setKeyword.
     */
    boolean citySearch=false;
    /**
     * False only while SelCityActivity, opened from this screen, is in front; onResume uses it to
     * reset once on return.
     */
    boolean isFirst=true;
    private void setListeners(){
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv.setOnItemClickListener(    new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up by its id cast to int, and the chosen item goes back
                // through a static field instead of an activity result.
                AddPoiActivity.poiinfpBean=adapter.getItem((int)id);
                finish();
            }
        });
        cityRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Tells onResume to reload the city and reset the list when this screen comes
                 // back.
                 isFirst=false;
                Intent i=new Intent(AddPoiSelAdressActivity.this,SelCityActivity.class);
                i.putExtra("from","selAdress");
                startActivity(i);
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Starts a fresh city search at page 0. It clears old results, reads the city
                // again from preferences instead of relying on the field, and re-enables paging.
                keyword =searchEt.getText().toString();
                citySearch=true;
                city= MyApplication.preferences.getString("SelCity","");
                currentPage=0;
                list.clear();
                dialog.show();
                canPulltoUp=true;
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(city)
                        .keyword(keyword)
                        .pageNum(currentPage)
                );

                // Returning false leaves the key event to the editor's default handling as well.
                return false;
            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the editor action, started from the search icon.
                keyword =searchEt.getText().toString();
                citySearch=true;
                city= MyApplication.preferences.getString("SelCity","");
                currentPage=0;
                list.clear();
                dialog.show();
                canPulltoUp=true;
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(city)
                        .keyword(keyword)
                        .pageNum(currentPage)
                );
            }
        });
        OnGetPoiSearchResultListener o= new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // The loading dialog is dismissed on both error and success.
                dialog.dismiss();
                //获取POI检索结果
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // After an error no more pages are requested until a new search or tab click
                    // sets canPulltoUp again; pages already loaded stay in the list.
                    canPulltoUp=false;

                } else {
                    // Appends rather than replaces, so each page adds to the earlier ones; each
                    // new search clears the list before requesting page 0.
                    list.addAll(result.getAllPoi());
                    adapter.notifyDateChange((ArrayList) list);
                }

            }
            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                //获取Place详情页检索结果

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(o);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int startfirstItemIndex;
            private int startlastItemIndex;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState)
                {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        scrollFlag = false;
                        // When the list comes to rest with the last row visible, this fetches the
                        // next page in the current mode. For example, after page 0 of a city
                        // search, the next stop at the bottom requests page 1 with the same city
                        // and keyword.
                        if(lv.getLastVisiblePosition() == lv.getCount() - 1)
                        {
                            if(canPulltoUp){
                                currentPage++;
                                dialog.show();
                                if(citySearch){
                                    mPoiSearch.searchInCity((new PoiCitySearchOption())
                                            .city(city)
                                            .keyword(keyword)
                                            .pageNum(currentPage)
                                    );
                                }else{
                                    // Nearby mode reuses initialized(), which reads currentPage,
                                    // so the incremented page number is the one sent.
                                    initialized();
                                }
                            }

                        }
                        if(lv.getFirstVisiblePosition() == 0)
                        {
                            // 已经到达顶端
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        //滑动

                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;

                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // All six tab handlers run the same sequence. Each sets its keyword, resets to page 0,
        // clears and redraws the empty list, and restyles the tabs (which also switches to nearby
        // mode). It then requests page 0 of a nearby search.
        meishiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword="美食";
                currentPage=0;
                list.clear();
                adapter.notifyDateChange((ArrayList) list);
                setKeyword();
                dialog.show();
                canPulltoUp=true;
                initialized();
            }
        });
        shangchangTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword="商场";
                currentPage=0;
                list.clear();
                adapter.notifyDateChange((ArrayList) list);
                setKeyword();
                dialog.show();
                canPulltoUp=true;
                initialized();
            }
        });
        xiuxianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword="休闲";
                currentPage=0;
                list.clear();
                adapter.notifyDateChange((ArrayList) list);
                setKeyword();
                dialog.show();
                canPulltoUp=true;
                initialized();
            }
        });
        jiudianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword="酒店";
                currentPage=0;
                list.clear();
                adapter.notifyDateChange((ArrayList) list);
                setKeyword();
                dialog.show();
                canPulltoUp=true;
                initialized();
            }
        });
        huodongTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword="活动";
                currentPage=0;
                list.clear();
                adapter.notifyDateChange((ArrayList) list);
                setKeyword();
                dialog.show();
                canPulltoUp=true;
                initialized();
            }
        });
        jingdianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword="景点";
                currentPage=0;
                list.clear();
                adapter.notifyDateChange((ArrayList) list);
                setKeyword();
                dialog.show();
                canPulltoUp=true;
                initialized();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_poi_sel_adress;
    }
    @Override
    protected void setupViews() {
        // The "type" extra preselects a category; without it keyword is empty and no tab is
        // highlighted.
        if(getIntent().hasExtra("type")){
            keyword=getIntent().getExtras().getString("type","");
        }else{
            keyword="";
        }

        backRl=(RelativeLayout)findViewById(R.id.title_back_rl);
        cityTv=(TextView) findViewById(R.id.sel_adress_city_tv);
        cityRl=(RelativeLayout)findViewById(R.id.sel_adress_city_rl);
        searchEt=(EditText)findViewById(R.id.sel_adress_input_et);
        meishiTv=(TextView) findViewById(R.id.title_meishi_tv);
        shangchangTv=(TextView) findViewById(R.id.title_shangchang_tv);
        xiuxianTv=(TextView) findViewById(R.id.title_xiuxian_tv);
        jiudianTv=(TextView) findViewById(R.id.title_jiudian_tv);
        huodongTv=(TextView) findViewById(R.id.title_huodong_tv);
        jingdianTv=(TextView) findViewById(R.id.title_jingdian_tv);
        lv=(ListView)findViewById(R.id.sel_adress_lv);
        // The header city comes from the SelCity preference and is empty when that preference is
        // unset.
        city= MyApplication.preferences.getString("SelCity","");
        cityTv.setText(city);
        mPoiSearch = PoiSearch.newInstance();
        dialog=LoadingDialog.show(this);
        searchIv=(ImageView)findViewById(R.id.sel_adress_search);
        // The adapter shares the list instance that the result listener appends to.
        adapter=new AddPoiSelAdressAdapter(this,(ArrayList)list);
        lv.setAdapter(adapter);
        // Tabs are styled for the initial keyword before the listeners are attached.
        setKeyword();
        setListeners();
    }

    /**
     * Issues one nearby search for keyword around the stored lat/lon, with radius 1000 and page
     * currentPage; results arrive in the listener set in setListeners. Missing coordinates default
     * to 0, and a stored value that is not a number makes parseDouble throw NumberFormatException.
     * The tab handlers call it, and so does the bottom-scroll handler in nearby mode.
     */
    @Override
    protected void initialized() {
        double lat=0;
        double lon=0;
            // 获取纬度信息
            lat = Double.parseDouble(MyApplication.preferences.getString("lat", "0"));
            //获取经度信息
            lon = Double.parseDouble(MyApplication.preferences.getString("lon", "0"));
            LogUtil.log(city,keyword+lat+":"+lon);
            PoiNearbySearchOption op=(new PoiNearbySearchOption())
                    .location(new LatLng(lat, lon))
                    .radius(1000)
                    .keyword(keyword)
                    .pageNum(currentPage);

          mPoiSearch.searchNearby(op);


    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Releases the PoiSearch created in setupViews.
        mPoiSearch.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityStatistics.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);
        // On return from SelCityActivity, this reloads the city and clears the keyword, list, page
        // and tab highlight. It starts no search, so the list stays empty until the user searches
        // or taps a tab. Setting isFirst back to true makes later resumes skip this block.
        if(!isFirst){
            city= MyApplication.preferences.getString("SelCity","");
            cityTv.setText(city);
            currentPage=0;
            keyword="";
            list.clear();
            setKeyword();
            adapter.notifyDateChange((ArrayList) list);
            isFirst=true;
        }

    }
}
