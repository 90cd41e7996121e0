/*
 * Shows one place on a Baidu map. setupViews reads the coordinates and an optional name from the
 * launching Intent, then centres and zooms the map on that point and drops a marker there. When a
 * name was passed, it also shows an InfoWindow label at the same point. The coordinates arrive as
 * strings and are parsed only where they are used, so lat, lang and name hold the raw extras. The
 * MapView's lifecycle is forwarded from the activity's onResume, onPause and onDestroy.
 */
package com.yk.xianxia.Activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.LogUtil;

import me.drakeet.library.UIImageView;

/**
 * 类描述：在地图上显示单个地点
 */
public class MapActivity extends BaseActivity{
    private UIImageView backRl;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private String lang;
    private String lat;
    /**
     * Stays null unless the Intent carries a "name" extra; null means no InfoWindow is shown.
     */
    private String name;


    /**
     * 百度地图移动到中心
     */
    private void moveBaiduMap(double lat, double lang){
        LatLng p= new LatLng(lat, lang);
        // Jumps to the target at zoom 12 without animation, and the next step animates in to 18,
        // so the view visibly zooms in on the point.
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(p).zoom(12).build());
        mBaiduMap.setMapStatus(status);
        //缩放百度地图
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 百度地图放置圆点
     */
    private void setBaiduMapDot(double lat, double lang) {
        //定义Maker坐标点
        LatLng point = new LatLng(lat, lang);
        LogUtil.log(lat+";", lang+"");
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dian);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // Only a named place gets a label; the marker above is added either way.
        if(name != null){
            // 创建InfoWindow展示的view
            TextView name_tv = new TextView(getApplicationContext());
            name_tv.setBackgroundResource(R.drawable.logo_btn);
            name_tv.setText(name);
            name_tv.setTextColor(Color.parseColor("#ffffff"));
            // Caps the label width and keeps it to one line, so a long name is cut off rather than
            // wrapped.
            name_tv.setMaxWidth(BitmapUtils.dpToPx(this, 150));
            name_tv.setSingleLine(true);
            int padding = BitmapUtils.dpToPx(this, 8);
            name_tv.setPadding(padding, padding, padding, padding);
            // 定义用于显示该InfoWindow的坐标点
            LatLng pt = new LatLng(lat, lang);
            // 创建InfoWindow
            InfoWindow mInfoWindow = new InfoWindow(name_tv, pt, -60);
            // 显示InfoWindow
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * SDK initialisation sits here so that it runs before the returned layout, which holds the
     * MapView, is put to use.
     */
    @Override
    protected int getLayoutId() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.activity_map;
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setupViews() {
        setSwipeBackEnable(false);
        // Both "lat" and "lang" extras are required: getExtras() must be non-null, and
        // Double.parseDouble below throws on a missing or non-numeric value.
        lat = getIntent().getExtras().getString("lat");
        lang = getIntent().getExtras().getString("lang");
        if(getIntent().hasExtra("name")){
            name = getIntent().getExtras().getString("name");
        }
        backRl = (UIImageView) findViewById(R.id.rl_1);
        mapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Centring and marking must come after mBaiduMap is taken from the view just above, since
        // both go through it.
        moveBaiduMap(Double.parseDouble(lat), Double.parseDouble(lang));
        setBaiduMapDot(Double.parseDouble(lat), Double.parseDouble(lang));
        setListeners();
    }

    private void setListeners() {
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
