/*
 * Shows on a Baidu map the places returned for one id, filtered by category tabs. setupViews binds
 * the views, builds seven tab labels with the first one checked, and gets the map. initialized
 * then asks MasterInfoRequest for the places of the current typecode. On reply it fills the
 * per-category counts, the name and the head image, adds one typed marker per place and moves the
 * map to their average position. Tapping a tab changes typecode, updates which label is checked
 * and calls initialized again, so typecode, showlist, cityX and cityY are shared by the tab
 * listener and the request callback. initialized needs the views and mBaiduMap from setupViews to
 * be set first.
 */
package com.yk.xianxia.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.yk.xianxia.Adapter.MasterMapHlvAdapter;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.Bean.QMapBean;
import com.yk.xianxia.CustomView.HorizontalListView;
import com.yk.xianxia.R;
import com.yk.xianxia.a.MasterInfoCallback;
import com.yk.xianxia.a.MasterInfoRequest;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

/**
 * 类描述：达人地图
 */
public class MasterMapActivity extends BaseActivity{
    private RelativeLayout backRl;
    private HorizontalListView hlv;
    private MapView mapView;
    BaiduMap mBaiduMap;
    ImageView headIv;
    TextView nameTv, allNum_tv, foodNum_tv, hotelNum_tv, shopNum_tv, eventNum_tv, playNum_tv, viewNum_tv;
    /**
     * masterId comes from the "id" extra. typecode is the category filter sent with each request:
     * empty for the first tab, otherwise the tab position as a string.
     */
    String masterId = "", typecode = "";
    /**
     * taglist holds the seven tab labels. showlist is replaced by each accepted response and holds
     * QMapBean items, which the centring loop casts to.
     */
    ArrayList taglist, showlist = new ArrayList();
    MasterMapHlvAdapter adapter;
    /**
     * Shared scratch for the marker icon; each setBaiduMapDot call overwrites it before adding its
     * marker.
     */
    private BitmapDescriptor bitmap;
    /**
     * Running sums of the places' lat and lon values, divided into the mean once the loop ends.
     */
    double cityX,cityY;
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected int getLayoutId() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.activity_master_map;
    }

    @Override
    protected void initialized() {
        // Snapshot of the filter at request time. The reply is applied only if typecode still
        // equals it, so a slow reply for a tab the user has since left cannot overwrite the newer
        // tab's markers and counts.
        final String requestedType = typecode;
        new MasterInfoRequest(this).request(typecode, masterId, new MasterInfoCallback() {
            @Override
            public void isSuccess(boolean b, ArrayList showlist, String allNum, String hotelNum, String foodNum, String eventNum, String playNum, String viewNum, String shopNum, String headImg, String mastername, String desc) {
                if(b && requestedType.equals(typecode)){
                    // Removes the previous reply's markers before this reply's markers are added.
                    mBaiduMap.clear();
                    MasterMapActivity.this.showlist = showlist;
                    //设置各类地点数量
                    allNum_tv.setText(allNum);
                    hotelNum_tv.setText(hotelNum);
                    foodNum_tv.setText(foodNum);
                    eventNum_tv.setText(eventNum);
                    playNum_tv.setText(playNum);
                    viewNum_tv.setText(viewNum);
                    shopNum_tv.setText(shopNum);
                    nameTv.setText(mastername);
                    imageLoader.loadImage(headImg, new ImageLoadingListener(){
                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                            // Only a successful load changes headIv; cancel and failure leave it
                            // as it was.
                            headIv.setImageBitmap(BitmapUtils.toRoundBitmap(arg2));
                        }
                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        }
                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }
                    });
                    // Reset before summing, because the same fields still hold the previous
                    // reply's centre.
                    cityX = 0;
                    cityY = 0;
                    for(QMapBean bean : (ArrayList<QMapBean>) MasterMapActivity.this.showlist){
                        cityX += Double.parseDouble(bean.getLat());
                        cityY += Double.parseDouble(bean.getLon());
                        // Places with typecode "0" get no marker but still count toward the centre
                        // computed below. Any other value must parse as an int, or parseInt
                        // throws.
                        if(!"0".equals(bean.getUpoi_typecode()))
                            setBaiduMapDot(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLon()), Integer.parseInt(bean.getUpoi_typecode()));
                    }
                    // With no places there is no centre to move to; the map stays where it is.
                    if (!MasterMapActivity.this.showlist.isEmpty()) {
                        // Mean of all places: for example, places at (30.0, 120.0) and (32.0,
                        // 122.0) give a centre of (31.0, 121.0).
                        cityX = cityX / MasterMapActivity.this.showlist.size();
                        cityY = cityY / MasterMapActivity.this.showlist.size();
                        moveBaiduMap(cityX, cityY);
                    }
                }
            }
        });
    }

    /**
     * 百度地图移动到中心
     */
    final void moveBaiduMap(double lat, double lang){
        LatLng p= new LatLng(lat, lang);
        // Sets the centre at zoom 11 and then animates to zoom 11, so the view ends at that level
        // whatever zoom was current.
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(p).zoom(11).build());
        mBaiduMap.setMapStatus(status);
        //缩放百度地图
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(11);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 百度地图放置圆点
     */
    final void setBaiduMapDot(double lat, double lang, int num) {
        //定义Maker坐标点
        LatLng point = new LatLng(lat, lang);
        LogUtil.log(lat+";", lang+"");
        //按类型构建Marker图标
        switch (num){
            case 1:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.sp);
                break;
            case 2:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.jd);
                break;
            case 3:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.zs);
                break;
            case 4:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.can);
                break;
            case 5:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xl);
                break;
            case 6:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.hd);
                break;
            default:
                return;
        }
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    @Override
    protected void setupViews() {
        setSwipeBackEnable(false);
        // The "id" extra is required, and getExtras() must not be null.
        masterId = getIntent().getExtras().getString("id");
        backRl = (RelativeLayout) findViewById(R.id.rl_1_master);
        hlv = (HorizontalListView) findViewById(R.id.hlv);
        mapView = (MapView) findViewById(R.id.bmapView);
        headIv = (ImageView) findViewById(R.id.iv_1);
        nameTv = (TextView) findViewById(R.id.tv_1);
        allNum_tv = (TextView) findViewById(R.id.tv_2);
        foodNum_tv = (TextView) findViewById(R.id.tv_3);
        hotelNum_tv = (TextView) findViewById(R.id.tv_4);
        shopNum_tv = (TextView) findViewById(R.id.tv_5);
        eventNum_tv = (TextView) findViewById(R.id.tv_6);
        playNum_tv = (TextView) findViewById(R.id.tv_7);
        viewNum_tv = (TextView) findViewById(R.id.tv_8);
        // Order matters. A tab's position in this list is the typecode sent: position 0, checked
        // at start, means no filter, and positions 1 to 6 become "1" to "6".
        taglist = new ArrayList();
        taglist.add(new LabelBean());
        taglist.add(new LabelBean());
        taglist.add(new LabelBean());
        taglist.add(new LabelBean());
        taglist.add(new LabelBean());
        taglist.add(new LabelBean());
        taglist.add(new LabelBean());
        ((LabelBean)taglist.get(0)).setSl_label("全部");
        ((LabelBean)taglist.get(0)).setChecked(true);
        ((LabelBean)taglist.get(1)).setSl_label("美食");
        ((LabelBean)taglist.get(2)).setSl_label("商场");
        ((LabelBean)taglist.get(3)).setSl_label("休闲");
        ((LabelBean)taglist.get(4)).setSl_label("活动");
        ((LabelBean)taglist.get(5)).setSl_label("酒店");
        ((LabelBean)taglist.get(6)).setSl_label("景点");
        adapter = new MasterMapHlvAdapter(this, taglist);
        hlv.setAdapter(adapter);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zwtp2)
                .showImageForEmptyUri(R.drawable.zwtp2)
                .showImageOnFail(R.drawable.zwtp2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(1000))
                .displayer(new FadeInBitmapDisplayer(0))
                .build();
        // mBaiduMap is assigned only here, and every later map call goes through it.
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        setListeners();
    }

    private void setListeners() {
        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping position 3 sets typecode to "3", while position 0 clears it
                // so every type is requested.
                if(position != 0)
                    typecode = "" + position;
                else
                    typecode = "";
                // Checks the label whose index equals the adapter's row id and clears the rest, so
                // at most one label is checked; notifyDataSetChanged then redraws the tabs.
                for(int i = 0; i < taglist.size(); i++){
                    if(i == (int)id) ((LabelBean)taglist.get(i)).setChecked(true);
                    else ((LabelBean)taglist.get(i)).setChecked(false);
                }
                adapter.notifyDataSetChanged();
                // Reloads with the new typecode; a reply to an earlier request still in flight is
                // dropped by the check in its callback.
                initialized();
            }
        });
        backRl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // activity 销毁时同时销毁地图控件
        mapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // activity 恢复时同时恢复地图控件
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        mapView.onPause();
    }
}
