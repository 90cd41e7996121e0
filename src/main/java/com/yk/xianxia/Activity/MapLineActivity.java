/*
 * Shows a list of points of interest on a map, one marker per point, with a horizontally scrolling
 * row of tags below for choosing the current point. The list and starting index come from the
 * Intent in setupViews. The field position tracks the current point and drives the map centre,
 * title, address, route count and the detail screen opened from lineRl. The route count is fetched
 * with PoiCountRequest at start and again on each tag tap, and its text only changes once a
 * request succeeds. MapView lifecycle calls are forwarded from the activity's own.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.model.LatLng;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.HomeItemTagAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.CustomView.MyScrollView;
import com.yk.xianxia.account.PoiCountCallback;
import com.yk.xianxia.account.PoiCountRequest;
import com.yk.xianxia.image.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MapLineActivity extends BaseActivity {
private RelativeLayout backRl;
private HorizontalScrollView hScrollView;
private GridView gv;
private Intent intent;
private BaiduMap mBaiduMap;
private MapView mMapView;
TextView titleTv;
TextView addressTv;
TextView wayTv;
private RelativeLayout lineRl;
/**
 * Points to show, replaced in setupViews by the Serializable "list" extra. It must be non-empty
 * and hold the given position, or list.get throws.
 */
ArrayList<PoiBean> list = new ArrayList<PoiBean>();
/**
 * Index into list of the current point, defaulting to 0 when the Intent has no "position" extra.
 */
int position;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_maplines;
	}
	private MyScrollView sv;
	
	/**
	 * Scroll hints beside the tag row. The left one shows alone at the start, the right one alone
	 * at the end, and both show in between.
	 */
	RelativeLayout lDotView;
	RelativeLayout rDotView;
	@Override
	protected void setupViews() {
		intent = getIntent();
		list = (ArrayList<PoiBean>) intent.getExtras().getSerializable("list");
		position = intent.getIntExtra("position", 0);
		backRl = (RelativeLayout) findViewById(R.id.back_img);
		hScrollView = (HorizontalScrollView) findViewById(R.id.hs_view);
		lDotView = (RelativeLayout) findViewById(R.id.dot_left);
		rDotView = (RelativeLayout) findViewById(R.id.dot_right);
		gv = (GridView) findViewById(R.id.gv);
		titleTv = (TextView) findViewById(R.id.spdetail_tv);
		addressTv = (TextView) findViewById(R.id.spdetail_adress_tv);
		wayTv = (TextView) findViewById(R.id.tv_route);
		lineRl = (RelativeLayout) findViewById(R.id.route_view);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);  
		// Centres on the starting point before a marker is added for every entry.
		moveBaiduMap(position);
		for(int i=0;i<list.size();i++){
			setBaiduMapDot(i);
		}
		HomeItemTagAdapter adapter = new HomeItemTagAdapter(MapLineActivity.this, list);
		// The scroll hints are only wired up for more than three tags, because up to three fit the
		// window width in setGridView2.
		if(list.size()>3){
			settagListeners(hScrollView);
		}
		gv.setAdapter(adapter);
		setGridView2(list, gv,adapter);
		titleTv.setText(list.get(position).getPoi_name());
		addressTv.setText(list.get(position).getAddress());
		setListeners();
	}

	final void moveBaiduMap(int position){
		//定义点的坐标
		LatLng point = new LatLng(Double.parseDouble(list.get(position).getLat()), Double.parseDouble(list.get(position).getLon()));
		// Latitude and longitude are stored as strings and parsed above, so a non-numeric value
		// throws. The map jumps to the point at zoom 12 and then animates in to zoom 18.
		MapStatusUpdate u1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(12.0f).build());
		mBaiduMap.setMapStatus(u1);
		
		//定义缩放级别
		MapStatusUpdate u5 = MapStatusUpdateFactory.zoomTo(18.0f);
		mBaiduMap.animateMapStatus(u5);
	}
	private void setBaiduMapDot(int position) {
		BitmapDescriptor bitmap = null;
		LatLng point = new LatLng(Double.parseDouble(list.get(position).getLat()), Double.parseDouble(list.get(position).getLon()));
		 
		 // Logs the current point's coordinates, not those of the point being marked.
		 LogUtil.log(Double.parseDouble(list.get(this.position).getLat())+"", Double.parseDouble(list.get(this.position).getLon())+"");
		 // Type codes 1 to 6 pick a marker icon, and any other number adds no marker. A
		 // non-numeric typecode throws.
		 int category = Integer.parseInt(list.get(position).getPoi_typecode());
		 switch (category) {
		case 1:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.mapdot_mada);
			break;
		case 2:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.mapdot_ysg);
			break;
		case 3:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.mapdot_lyj);
			break;
		case 4:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.mapdot_ybj);
			break;
		case 5:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.mapdot_spg);
			break;
		case 6:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.mapdot_wwy);
			break;
		default:
			return;
		}
		
		 // Each call adds one overlay on top of the earlier ones.
		 MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
		 mBaiduMap.addOverlay(option);
	}
	@Override
	protected void initialized() {
	// Fetches the route count for the starting point; on failure the label keeps its layout text.
	new PoiCountRequest(MapLineActivity.this).queryPoiCount(list.get(position).getAid(), new PoiCountCallback() {
		
		@Override
		public void isSuccess(boolean flag, int total) {
			if(flag){
				wayTv.setText(total + "个方案");
			}
		}
	});
		// consume move events so the grid itself does not scroll
		gv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_MOVE == event.getAction()){
					return true;
				}
				return false;
			}
		});
	}
	private void setListeners() {
		backRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, final long id) {
				// The map recentres at once on the tapped id. Title, address, count and the stored
				// position change only after the count request succeeds. Tapping the current point
				// just recentres the map.
				moveBaiduMap((int)id);
				if(MapLineActivity.this.position != (int) id){
					new PoiCountRequest(MapLineActivity.this).queryPoiCount(list.get(position).getAid(), new PoiCountCallback() {
						
						@Override
						public void isSuccess(boolean flag, int total) {
							if(flag){
								MapLineActivity.this.position = (int) id;
								titleTv.setText(MapLineActivity.this.list.get((int) id).getPoi_name());
								addressTv.setText((MapLineActivity.this.list.get((int) id).getAddress()));
								wayTv.setText(total+"个方案");
							}
						}
					});
				}
			}
		});
		lineRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MapLineActivity.this, PoiDetailActivity.class);
				// Passes the current point as of this click, so after a tap whose count request
				// failed this still opens the previous point.
				intent.putExtra("bean", (Serializable)list.get(position));
				startActivity(intent);
			}
		});
	}
	private void setGridView2(ArrayList list,GridView gv,HomeItemTagAdapter adapter) {
		// Falls back to 720 when no width was saved in preferences.
		int windowWidth = MyApplication.preferences.getInt("windowWidth",
				720);
		// 得到GridView中的item个数
		int size = list.size();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 得到每个图标的宽度
		int columnWidth = 0;
		// Example: a windowWidth of 720 with 5 tags gives columns of 240 and a grid 1200 wide,
		// wider than the window, so the scroll view scrolls. Two tags give 360 each and fill the
		// window exactly.
		if (list.size() == 1) {
			columnWidth = windowWidth;
		} else if (list.size() == 2) {
			columnWidth = windowWidth / 2;
		} else {
			columnWidth = windowWidth / 3;
		}
		// 设置GridView的宽度，总宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				columnWidth * size, LinearLayout.LayoutParams.WRAP_CONTENT);
		gv.setLayoutParams(params);
		// 设置GridView的宽度（每个列），在此是每个图标的宽度
		gv.setColumnWidth(columnWidth);
		// NO_STRETCH keeps every column at the fixed width so the total matches the layout width
		// set above.
		gv.setStretchMode(GridView.NO_STRETCH);
		// 设置列的数量也为图标的个数
		gv.setNumColumns(size);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view is told about destroy, pause and resume along with the activity.
		mMapView.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		ActivityStatistics.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		ActivityStatistics.onResume(this);
	}
	public void settagListeners(final HorizontalScrollView hscrollview){
		lDotView.setVisibility(View.VISIBLE);
		rDotView.setVisibility(View.GONE);
		hscrollview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The dot views are looked up again on every touch and assigned back into the
				// fields.
				lDotView = (RelativeLayout) findViewById(R.id.dot_left);
				rDotView = (RelativeLayout) findViewById(R.id.dot_right);
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float x = v.getScrollX();
					View view = ((HorizontalScrollView)v).getChildAt(0);
					LogUtil.log("x",x+"");
					LogUtil.log("x1",view.getMeasuredWidth()+"");
					// The right end is detected only by exact equality of the child's measured
					// width with MyApplication.windowWidth plus the scroll offset. For example, a
					// width of 1200, a window of 720 and a scrollX of 480 count as the end.
					if(view.getMeasuredWidth() == MyApplication.windowWidth+x){
						lDotView.setVisibility(View.GONE);
						rDotView.setVisibility(View.VISIBLE);
					}else if(x == 0){
						lDotView.setVisibility(View.VISIBLE);
						rDotView.setVisibility(View.GONE);
					}else{
						lDotView.setVisibility(View.VISIBLE);
						rDotView.setVisibility(View.VISIBLE);
					}
					break;

				default:
					break;
				}
				// Returning false leaves the event to the scroll view so that it still scrolls.
				return false;
			}
		});
	}
}
