/*
 * Shows the user's orders in a pull-to-refresh list, filtered by one of four tabs and loaded ten
 * at a time. Tapping a tab or pulling down calls initialized(), which resets paging and replaces
 * the list with page 1. Stopping a scroll at the last row fetches the next page and appends it.
 * The fields currentPage, loadingMore, canPulltoUp and loadGen are shared by these two paths, and
 * loadGen lets a page that returns after a reset be dropped. Tapping a row fetches that order's
 * details and opens MyOrderDetailActivity with them.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.MyOrderListAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.MyOrderListBean;
import com.yk.xianxia.Bean.OrderDetailBean;
import com.yk.xianxia.api.OrderDetailCallback;
import com.yk.xianxia.api.OrderDetailRequest;
import com.yk.xianxia.api.OrderListCallback;
import com.yk.xianxia.api.OrderListRequest;

import java.util.ArrayList;

import me.drakeet.library.UIImageView;

public class MyOrderActivity extends BaseActivity {
	private UIImageView backRl;
	private RelativeLayout typeRl1,typeRl2,typeRl3,typeRl4;
	RelativeLayout typeDownRl1,typeDownRl2,typeDownRl3,typeDownRl4;
	TextView typeTv1,typeTv2,typeTv3,typeTv4;
	PullToRefreshListView pullToRefreshlv;
	ListView lv;
	boolean scrollFlag = false;// 标记是否滑动
	MyOrderListAdapter adapter;
	ArrayList showlist = new ArrayList();
	/**
	 * Set to false once a page comes back empty, which stops further page loads until the next
	 * reset.
	 */
	boolean canPulltoUp=true;
	/**
	 * The 1-based number of the last page requested. It is sent with each request as a string,
	 * together with a page size of "10".
	 */
	int currentPage=1;
	/**
	 * Stays true while a next-page request is outstanding, so another idle scroll at the bottom
	 * does not send a second request.
	 */
	boolean loadingMore=false;
	/**
	 * Generation counter that each reset increments. A page callback whose captured value no
	 * longer matches belongs to an older list and is ignored.
	 */
	int loadGen=0;
	/**
	 * Filter code sent with every list request. It is empty for the first tab.
	 */
	String eventType = "";
	
	@Override
	protected int getLayoutId() {
		return R.layout.myorder;
	}

	@Override
	protected void initialized() {
		// Resets paging before fetching page 1, so a tab switch or pull-down starts over.
		// Incrementing loadGen invalidates any next-page request still in flight.
		canPulltoUp=true;
		currentPage=1;
		loadingMore=false;
		loadGen++;
		String userId = MyApplication.preferences.getString("userid", "");
		new OrderListRequest(MyOrderActivity.this).request("1",userId,eventType,""+currentPage,"10",new OrderListCallback() {

			@Override
			public void isSuccess(boolean isSuccess, ArrayList list) {
				// Replaces the whole list instead of appending to it, so after a reset only page 1
				// is shown.
				showlist=list;
				adapter.notifyDateChange(showlist);
				// Ends the pull-down refresh indicator.
				pullToRefreshlv.onRefreshComplete();
			}
		});
	}

	@Override
	protected void setupViews() {
		backRl = (UIImageView) findViewById(R.id.guidebackRl);
		typeRl1=(RelativeLayout)findViewById(R.id.myorder_typeRl1);
		typeRl2=(RelativeLayout)findViewById(R.id.myorder_typeRl2);
		typeRl3=(RelativeLayout)findViewById(R.id.myorder_typeRl3);
		typeRl4=(RelativeLayout)findViewById(R.id.myorder_typeRl4);
		
		typeTv1=(TextView)findViewById(R.id.typetv1);
		typeTv2=(TextView)findViewById(R.id.typetv2);
		typeTv3=(TextView)findViewById(R.id.typetv3);
		typeTv4=(TextView)findViewById(R.id.typetv4);
		
		typeDownRl1=(RelativeLayout)findViewById(R.id.DownRl1);
		typeDownRl2=(RelativeLayout)findViewById(R.id.DownRl2);
		typeDownRl3=(RelativeLayout)findViewById(R.id.DownRl3);
		typeDownRl4=(RelativeLayout)findViewById(R.id.DownRl4);
		pullToRefreshlv = (PullToRefreshListView) findViewById(R.id.myorder_lv);
		// The adapter and the click and scroll listeners are attached to the inner ListView, not
		// to the pull-to-refresh wrapper.
		lv=pullToRefreshlv.getRefreshableView();
		adapter = new MyOrderListAdapter(this, showlist);
		lv.setAdapter(adapter);
		setListeners();
	}
	
	public void setTagListener(RelativeLayout LL,final int index){
		LL.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears every tab's underline and highlight colour first, so the switch below
				// only has to mark the tapped tab.
				typeDownRl1.setVisibility(View.GONE);
				typeDownRl2.setVisibility(View.GONE);
				typeDownRl3.setVisibility(View.GONE);
				typeDownRl4.setVisibility(View.GONE);
				
				typeTv1.setTextColor(Color.parseColor("#666666"));
				typeTv2.setTextColor(Color.parseColor("#666666"));
				typeTv3.setTextColor(Color.parseColor("#666666"));
				typeTv4.setTextColor(Color.parseColor("#666666"));
				
				switch (index) {
				case 0:
					typeDownRl1.setVisibility(View.VISIBLE);
					typeTv1.setTextColor(getResources().getColor(R.color.title_bg));
					eventType="";
					break;
				case 1:
					typeDownRl2.setVisibility(View.VISIBLE);
					typeTv2.setTextColor(getResources().getColor(R.color.title_bg));
					eventType="120";
					break;
				case 2:
					typeDownRl3.setVisibility(View.VISIBLE);
					typeTv3.setTextColor(getResources().getColor(R.color.title_bg));
					eventType="100";
					break;
				case 3:
					typeDownRl4.setVisibility(View.VISIBLE);
					typeTv4.setTextColor(getResources().getColor(R.color.title_bg));
					eventType="200";
					break;
				default:
					break;
				}
				// Reloads from page 1 using the eventType that was just chosen.
				initialized();
			}
		});
	}

	private void setListeners() {
		setTagListener(typeRl1,0);
		setTagListener(typeRl2,1);
		setTagListener(typeRl3,2);
		setTagListener(typeRl4,3);
		
		pullToRefreshlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				
			}
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				initialized();//下拉刷新
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Uses the row id as the index into showlist. The detail screen opens only if the
				// request succeeds.
				new OrderDetailRequest(MyOrderActivity.this).request(((MyOrderListBean)showlist.get((int)id)).getAid(), new OrderDetailCallback() {
					
					@Override
					public void isSuccess(boolean isSuccess, OrderDetailBean orderDetailBean) {
						if (isSuccess){
							Intent intent = new Intent(MyOrderActivity.this,MyOrderDetailActivity.class);
							intent.putExtra("orderbean", orderDetailBean);
							startActivity(intent);
						}
					}
				});
			}
		});
		backRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		lv.setOnScrollListener(new OnScrollListener() {
			private int startfirstItemIndex;// 滑动起始item序号
			private int startlastItemIndex;// 滑动结束item序号

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					scrollFlag = false;
					// A next page is fetched only when scrolling stops with the last row visible,
					// more pages may exist, and no page load is pending. Example: with 20 rows
					// from pages 1 and 2, stopping at row 20 increments currentPage to 3 and
					// requests page 3.
					if (lv.getLastVisiblePosition() == (lv.getCount() - 1) && canPulltoUp && !loadingMore) {
						// 判断是否滚动到底部
						currentPage=currentPage + 1;
						loadingMore=true;
						// Captures the generation so a reset that happens before the reply arrives
						// can be detected.
						final int gen=loadGen;
						String userId = MyApplication.preferences.getString("userid", "");
						new OrderListRequest(MyOrderActivity.this).request("1",userId,eventType,""+currentPage,"10",new OrderListCallback() {

							@Override
							public void isSuccess(boolean isSuccess, ArrayList list) {
								// A tab switch or pull-down happened since this request was sent,
								// so this page belongs to an older list.
								if (gen != loadGen) {
									return;
								}
								loadingMore=false;
								if(isSuccess){
									if (list.size()>0){
										showlist.addAll(list);
										adapter.notifyDateChange(showlist);
									}else{
										// An empty page marks the end of the data.
										canPulltoUp=false;
									}
								}else{
									// Rolls the page number back on failure, so the next time the
									// bottom is reached the same page is tried again.
									currentPage=currentPage-1;
								}
								pullToRefreshlv.onRefreshComplete();
							}
						});
					}
					if (lv.getFirstVisiblePosition() == 0) {
						// 判断是否滚动到顶部
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					scrollFlag = false;
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}
}
