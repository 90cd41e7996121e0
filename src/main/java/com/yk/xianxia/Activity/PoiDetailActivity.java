/*
 * Shows one point of interest passed in the launching intent's extras under "bean". It fills a
 * header image, title, labels, price, reason text and a five-star row from the PoiBean, centres a
 * Baidu map on the bean's coordinates with a type-specific marker, and in initialized() requests a
 * related list by the bean's aid and the stored user id. setupViews() assigns bean and the view
 * fields that the other methods read, so those methods depend on it running first. The map view's
 * lifecycle is forwarded from onResume, onPause and onDestroy, and a touch listener keeps the
 * enclosing ScrollView from taking over map gestures.
 */
package com.yk.xianxia.Activity;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.MyXianXiaListAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.CustomView.SelfListView;
import com.yk.xianxia.account.HomeClassCallback;
import com.yk.xianxia.account.PoiSlRequest;
import com.yk.xianxia.image.ImageLoadListener;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

/**
 * 详情页面
 */
public class PoiDetailActivity extends BaseActivity {
	private RelativeLayout backRl;//返回按钮

	/**
	 * Header image, set both from the return value of loadBitmap in setupViews and from the
	 * loader's imageLoaded callback.
	 */
	ImageView mainIv;
	private TextView titleTv;// 标题
	private ImageView startIv1, startIv2, startIv3, startIv4, startIv5;// 星级
	private TextView priceTv;// 价钱
	private TextView labelTv;// 标签
	private TextView detailTv;

	private ImageLoader bgloader;
	private Bitmap backgroundBm;

	// 百度地图
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	/**
	 * Filled only after the request in initialized() reports success.
	 */
	SelfListView lv;
	MyXianXiaListAdapter adapter;

	/**
	 * Outer scroller whose touch interception the map's touch listener switches on and off.
	 */
	ScrollView sv;

	/**
	 * Source of every displayed value; numeric fields arrive as strings and are parsed with Double
	 * or Integer, so a non-numeric value throws during setup.
	 */
	private PoiBean bean;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fishgirl_detail;
	}

	@Override
	protected void setupViews() {
		// Throws if the intent carries no extras; the bean must be stored under the key "bean".
		bean = (PoiBean) getIntent().getExtras().getSerializable("bean");

		// 加载背景图片
		bgloader = new ImageLoader(this, new ImageLoadListener() {
			@Override
			public void imageLoaded(String imageUrl, Bitmap bitmap) {
				// A null bitmap means the load produced nothing, so the default background is
				// shown instead.
				if (bitmap != null) {
					mainIv.setImageBitmap(bitmap);
				} else {
					mainIv.setImageResource(R.drawable.default_background);
				}
			}
		});

		backRl = (RelativeLayout) findViewById(R.id.rl_fishgirl_detail_back);

		mainIv = (ImageView) findViewById(R.id.iv_show);
		titleTv = (TextView) findViewById(R.id.tv_fishgirl_detail_titile);
		startIv1 = (ImageView) findViewById(R.id.iv_xiangqing_star1);
		startIv2 = (ImageView) findViewById(R.id.iv_xiangqing_star2);
		startIv3 = (ImageView) findViewById(R.id.iv_xiangqing_star3);
		startIv4 = (ImageView) findViewById(R.id.iv_xiangqing_star4);
		startIv5 = (ImageView) findViewById(R.id.iv_xiangqing_star5);
		priceTv = (TextView) findViewById(R.id.tv_fishgirl_detail_price);
		labelTv = (TextView) findViewById(R.id.tv_xiangqing_label);
		detailTv = (TextView) findViewById(R.id.tv_xiangqing_detail_label);

		mMapView = (MapView) findViewById(R.id.bmapView);
		
		lv=(SelfListView)findViewById(R.id.slv_poi_detail);
		

		sv = (ScrollView) findViewById(R.id.sv_xiangqing);

		// 加载背景图片

		ArrayList byPath = bean.getPoi_pic();
		// Only the first picture path is used, appended to the fixed prefix, so an empty poi_pic
		// list throws here; the window size from MyApplication is passed as the target size.
		backgroundBm = bgloader.loadBitmap("http://img.example"
				+ (String) byPath.get(0), MyApplication.windowWidth,
				MyApplication.windowHeight);
		if (backgroundBm != null) {
			mainIv.setImageBitmap(backgroundBm);
		} else {
			mainIv.setImageResource(R.drawable.default_background);
		}

		// 设置标题
		titleTv.setText(bean.getPoi_name());

		// 标签
		String label = bean.getPoi_label();
		// Commas become vertical bars for display, e.g. "seafood,view" becomes "seafood|view";
		// replaceAll reads "," as a regex, which matches only the literal comma.
		label = label.replaceAll(",", "|");
		labelTv.setText(label);

		// 推荐理由
		detailTv.setText(bean.getRecom_reason());

		// 价钱
		priceTv.setText("" + (int) Double.parseDouble(bean.getPrice()));
		
		//详细说明
		detailTv.setText(bean.getRecom_reason());

		// 星级
		int stars = (int) Double.parseDouble(bean.getStars());
		// The parsed rating is truncated, so "3.7" lights three stars with star1 and leaves two as
		// star0; a value outside 1 to 5 matches no case and leaves the images as the layout set
		// them.
		switch (stars) {
		case 1:
			startIv1.setImageResource(R.drawable.star1);
			startIv2.setImageResource(R.drawable.star0);
			startIv3.setImageResource(R.drawable.star0);
			startIv4.setImageResource(R.drawable.star0);
			startIv5.setImageResource(R.drawable.star0);
			break;
		case 2:
			startIv1.setImageResource(R.drawable.star1);
			startIv2.setImageResource(R.drawable.star1);
			startIv3.setImageResource(R.drawable.star0);
			startIv4.setImageResource(R.drawable.star0);
			startIv5.setImageResource(R.drawable.star0);
			break;
		case 3:
			startIv1.setImageResource(R.drawable.star1);
			startIv2.setImageResource(R.drawable.star1);
			startIv3.setImageResource(R.drawable.star1);
			startIv4.setImageResource(R.drawable.star0);
			startIv5.setImageResource(R.drawable.star0);
			break;
		case 4:
			startIv1.setImageResource(R.drawable.star1);
			startIv2.setImageResource(R.drawable.star1);
			startIv3.setImageResource(R.drawable.star1);
			startIv4.setImageResource(R.drawable.star1);
			startIv5.setImageResource(R.drawable.star0);
			break;
		case 5:
			startIv1.setImageResource(R.drawable.star1);
			startIv2.setImageResource(R.drawable.star1);
			startIv3.setImageResource(R.drawable.star1);
			startIv4.setImageResource(R.drawable.star1);
			startIv5.setImageResource(R.drawable.star1);
			break;
		}

		// 设置百度地图
		mBaiduMap = mMapView.getMap();
		// 地图类型
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// 定位地图、设置地图中心点
		moveBaiduMap();

		// 添加地图标记
		setBaiduMapDot();

		// Listeners are attached last, after backRl, mMapView and sv have been looked up, because
		// the listeners use them.
		setListeners();
	}

	// 地图中添加点，类型不同的显示不同的图标
	private void setBaiduMapDot() {
		// Parsed the same way as in moveBaiduMap, so the marker sits exactly at the map centre.
		LatLng cenpt = new LatLng(Double.parseDouble(bean.getLat()),
				Double.parseDouble(bean.getLon()));
		LogUtil.log("" + Double.parseDouble(bean.getLat()),
				"" + Double.parseDouble(bean.getLon()));
		BitmapDescriptor bitmap = null;
		// Only codes 1 to 6 pick an icon; any other code adds no marker.
		int type = Integer.parseInt(bean.getPoi_typecode());
		switch (type) {
		case 1:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.fish);
			break;
		case 2:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.lobster);
			break;
		case 3:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.crab);
			break;
		case 4:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.shell);
			break;
		case 5:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.cuttlefish);
			break;
		case 6:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.other);
			break;
		default:
			return;
		}
		// Reached only with a non-null icon, because the default case returns first.
		OverlayOptions ooA = new MarkerOptions().position(cenpt).icon(bitmap);
		mBaiduMap.addOverlay(ooA);
	}

	// 定位到相应地址
	private void moveBaiduMap() {
		LatLng cenpt = new LatLng(Double.parseDouble(bean.getLat()),
				Double.parseDouble(bean.getLon()));
		// 构建地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12)
				.build();
		// 构建MapStatusUpdate对象，用于改变地图状态
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		// 默认放大倍数
		float zoom = 18;
		// The map is first set at once to the point at zoom 12, then animated in to zoom 18, which
		// gives a visible zoom-in when the screen opens.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoom);
		mBaiduMap.animateMapStatus(msu);
	}

	// 设置监听
	private void setListeners() {

		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PoiDetailActivity.this.finish();
			}
		});
		
		//触摸地图时禁止ScrollView拦截事件，抬起时恢复
		mMapView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While any event other than ACTION_UP reaches the map, the ScrollView is told not
				// to intercept, so dragging pans the map instead of scrolling the page; lifting
				// the finger gives interception back.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sv.requestDisallowInterceptTouchEvent(false);
				} else {
					sv.requestDisallowInterceptTouchEvent(true);
				}
				// Returning false leaves the event unconsumed, so the MapView still handles it.
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView's own lifecycle calls follow the activity's.
		mMapView.onResume();
		// 页面接入统计
		ActivityStatistics.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		// 页面接入统计
		ActivityStatistics.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The map is torn down before the superclass teardown runs.
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void initialized() {

		// 获取用户id
		String userid = MyApplication.preferences.getString("userid", "0");
		// 加载列表
		PoiSlRequest req = new PoiSlRequest(PoiDetailActivity.this);
		// Uses the user id stored in preferences, or "0" when none is saved; the adapter is built
		// only on success, so a failed request leaves the list as it was.
		req.querySlByPoi(bean.getAid(),userid, new HomeClassCallback() {

			@Override
			public void isSuccess(boolean s, ArrayList list) {
				if (s) {
					LogUtil.log("数量", "" + list.size());
					adapter = new MyXianXiaListAdapter(PoiDetailActivity.this,
							list,lv);
					lv.setAdapter(adapter);
				}

			}
		});

	}

}
