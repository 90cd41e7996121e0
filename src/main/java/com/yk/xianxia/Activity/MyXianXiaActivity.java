/*
 * Shows a paged list of items fetched by HomeRequest and filtered by five label groups (who, time,
 * what to play, level, order), which are picked in a popup of grids. Extras under "values" seed
 * the first filters, and setpostValue turns their label text into list indices. initialized fills
 * the label lists with selList, applies those indices, then calls loadData for page one; pull-down
 * and the confirm button run it again. Scrolling to the bottom calls loadData2 for the next page.
 * The static sel/lastsel indices and the five label lists are shared by the popup, the grids and
 * both loaders.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.MyXianXiaListAdapter;
import com.yk.xianxia.Adapter.MyXianXiaSelAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.account.HomeCallback;
import com.yk.xianxia.account.HomeRequest;
import com.yk.xianxia.account.LabelCallback;
import com.yk.xianxia.account.LabelRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyXianXiaActivity extends BaseActivity {

	/**
	 * Extras map from the "values" key. When present it replaces this empty map rather than
	 * merging with it; only the labelbasic, labelPlaywhat, level, orderby, time and labelPersonal
	 * keys are read.
	 */
	private HashMap hm=new HashMap();
	
	private RelativeLayout titlebarRl;
	private RelativeLayout backRl;
	TextView titleTv;
	private RelativeLayout filterRl;
	PullToRefreshListView refreshLv;
	ListView lv;

	private GridView whoGv;
	private GridView timeGv;
	private GridView whatGv;
	private GridView levelGv;
	private GridView orderGv;
	private Animation popAnimFrom;
	private Animation popAnimTo;
	PopupWindow popwin;
	private View popView;
	private RelativeLayout closeRl;
	private RelativeLayout selRl;
	boolean scrollFlag = false;// 标记是否滑动
	/**
	 * One-based page number. Pull-down and confirm reset it to 1, and reaching the bottom raises
	 * it before loadData2 runs.
	 */
	int currentPage = 1;
	/**
	 * Gates bottom-of-list paging. loadData2 clears it on an empty page.
	 */
	boolean canPulltoUp = true;
	MyXianXiaListAdapter adapter;
	ArrayList whoShowList = new ArrayList();
	ArrayList timeShowList = new ArrayList();
	ArrayList whatShowList = new ArrayList();
	ArrayList levelShowList = new ArrayList();
	ArrayList orderShowList = new ArrayList();
	private MyXianXiaSelAdapter selWhoAdapter;
	private MyXianXiaSelAdapter seltimeAdapter;
	private MyXianXiaSelAdapter selWhatAdapter;
	private MyXianXiaSelAdapter sellevelAdapter;
	private MyXianXiaSelAdapter selorderAdapter;
	private TextView nothingTv;
	
	/**
	 * Static pairs: sel* hold the choices pending in the popup, lastsel* hold the choices applied
	 * to the list. -1 means no choice. The confirm button copies sel* into lastsel*; the close
	 * button and reopening the popup copy them back.
	 */
	public static int selWho=-1;
	public static int selTime=-1;
	public static int selPlay=-1;
	public static int selLevel=-1;
	public static int selOrder=-1;
	
	public static int lastselWho=-1;
	public static int lastselTime=-1;
	public static int lastselPlay=-1;
	public static int lastselLevel=-1;
	public static int lastselOrder=-1;
	
	/**
	 * The post* fields hold raw label text from the extras. setpostValue clears four of them once
	 * matched; postlabelPersonal is sent unchanged on every request until confirm clears it.
	 */
	String postlabelPlaywhat="";
	String postlevel="";
	String postorderby="";
	String posttime="";
	String postlabelPersonal="";
	
	public ArrayList showlist = new ArrayList();
	private String userid;
	private String city;
	private String lon;
	private String lat;
	/**
	 * Label text of the applied who-choice, also shown as the title.
	 */
	public static String selBasic="";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_xianxia;
	}

	@Override
	protected void setupViews() {
		// The statics outlive this instance, so they are reset here; otherwise a previous screen's
		// choices would carry into this one.
		selWho=-1;
		selTime=-1;
		selPlay=-1;
		selLevel=-1;
		selOrder=-1;
		lastselWho=-1;
		lastselTime=-1;
		lastselPlay=-1;
		lastselLevel=-1;
		lastselOrder=-1;
		
		Intent intent = getIntent();
		hm.clear();
		if(intent.hasExtra("values")){
			hm=(HashMap) intent.getExtras().getSerializable("values");
		}
		titlebarRl = (RelativeLayout) findViewById(R.id.activity_xianxiadetail_titlebar);
		backRl = (RelativeLayout) findViewById(R.id.activity_back);
		titleTv = (TextView) findViewById(R.id.activity_titlebar_middle_tv);
		
		filterRl = (RelativeLayout) findViewById(R.id.activity_xianxia_list_filter_rl);

		refreshLv = (PullToRefreshListView) findViewById(R.id.activity_xianxia_list_lv);
		lv = refreshLv.getRefreshableView();
		popView = getLayoutInflater().inflate(
				R.layout.simplecase_list_popupwin, null);
		popwin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				MyApplication.windowHeight, false);
		// Setting a background drawable lets PopupWindow react to outside touches, which makes
		// setOutsideTouchable take effect.
		popwin.setBackgroundDrawable(new BitmapDrawable());
		popwin.setOutsideTouchable(true);
		popwin.setFocusable(true);
		popwin.setAnimationStyle(R.style.topbar_popup_animation);
		
		if(hm.containsKey("labelbasic")){
			LogUtil.log("labelbasic", (String)hm.get("labelbasic"));
			titleTv.setText((String)hm.get("labelbasic"));
			selBasic=(String)hm.get("labelbasic");
			// Fixed text-to-index mapping for the who group. loadData later reads that index from
			// whoShowList. Other text leaves the index at -1 but still sets the title.
			if("一个人".equals(selBasic)){
				lastselWho=0;
				selWho=0;
			}else if("闺蜜".equals(selBasic)){
				lastselWho=1;
				selWho=1;
			}else if("情侣".equals(selBasic)){
				lastselWho=2;
				selWho=2;
			}else if("亲子".equals(selBasic)){
				lastselWho=3;
				selWho=3;
			}
		}else{
			titleTv.setText("闲虾");
		}
		
		if(hm.containsKey("labelPlaywhat")){
			postlabelPlaywhat=(String)hm.get("labelPlaywhat");
		}
		if(hm.containsKey("level")){
			postlevel=(String)hm.get("level");
		}
		if(hm.containsKey("orderby")){
			postorderby=(String)hm.get("orderby");
		}
		if(hm.containsKey("time")){
			posttime=(String)hm.get("time");
		}
		if(hm.containsKey("labelPersonal")){
			postlabelPersonal=(String)hm.get("labelPersonal");
		}
		
		whoGv = (GridView) popView
				.findViewById(R.id.simplecase_list_popupwin_who_gv);
		timeGv = (GridView) popView
				.findViewById(R.id.simplecase_list_popupwin_time_gv);
		whatGv = (GridView) popView
				.findViewById(R.id.simplecase_list_popupwin_what_gv);
		levelGv = (GridView) popView
				.findViewById(R.id.simplecase_list_popupwin_level_gv);
		orderGv = (GridView) popView
				.findViewById(R.id.simplecase_list_popupwin_order_gv);
		closeRl = (RelativeLayout) popView.findViewById(R.id.simplecase_list_popupwin_close_rl);
		selRl = (RelativeLayout) popView.findViewById(R.id.simplecase_list_popupwin_sel_rl);
		
		// Starts empty; loadData replaces the rows once the first page arrives.
		adapter = new MyXianXiaListAdapter(this, new ArrayList(), lv);
		lv.setAdapter(adapter);
		
		// The empty view is added to the list's parent so it is part of the layout; setEmptyView
		// shows it while the adapter has no rows.
		View view = getLayoutInflater().inflate(R.layout.layout_nothing, null);
		ViewGroup container = (ViewGroup) lv
				.getParent();
		nothingTv=(TextView) view.findViewById(R.id.layout_nothing_tv);
		nothingTv.setText("闲虾小王子说：内容正在准备中，期待一下吧～");
		container.addView(view, 0);
		lv.setEmptyView(view);
		
		setListeners();
	}
	
	@Override
	protected void initialized() {

		// Labels are fetched once into MyApplication.labelList and reused while it is non-empty.
		// On failure only the refresh spinner stops and no list request is made.
		if(MyApplication.labelList.size()<1){
		new LabelRequest(MyXianXiaActivity.this).loadLabels(new LabelCallback() {
			
			@Override
			public void isSuccess(boolean isSuccess, ArrayList data) {
				if (isSuccess) {
					MyApplication.labelList = data;
					selList();
					// Must follow selList, because matching runs against the freshly filled lists.
					// The who group is not matched here, since it was set from labelbasic in
					// setupViews.
					setpostValue(levelShowList,postlevel,"level");
					setpostValue(orderShowList,postorderby,"orderby");
					setpostValue(whatShowList,postlabelPlaywhat,"labelPlaywhat");
					setpostValue(timeShowList,posttime,"time");
					loadData();
				} else {
					refreshLv.onRefreshComplete();
				}
				
			}
		});
		}else{
			selList();
			setpostValue(levelShowList,postlevel,"level");
			setpostValue(orderShowList,postorderby,"orderby");
			setpostValue(whatShowList,postlabelPlaywhat,"labelPlaywhat");
			setpostValue(timeShowList,posttime,"time");
			loadData();
		}
	}
	/**
	 * Loads the first page and replaces showlist. Each applied index picks that entry's sl_label,
	 * and -1 sends an empty string; for example, lastselTime=2 sends
	 * timeShowList.get(2).getSl_label().
	 */
	final void loadData() {
		
		String playLabel = "", whoLabel = "", orderLabel = "", pagesize = "10", levelLabel = "", timeLabel = "";
		
		if (lastselPlay != -1) {
			playLabel = ((LabelBean) whatShowList.get(lastselPlay)).getSl_label();
		}

		if (lastselWho != -1) {
			whoLabel = ((LabelBean) whoShowList.get(lastselWho)).getSl_label();
		}

		if (lastselOrder != -1) {
			orderLabel = ((LabelBean) orderShowList.get(lastselOrder))
					.getSl_label();
		}

		if (lastselLevel != -1) {
			levelLabel = ((LabelBean) levelShowList.get(lastselLevel))
					.getSl_label();
		}

		if (lastselTime != -1) {
			timeLabel = ((LabelBean) timeShowList.get(lastselTime))
					.getSl_label();

		}
		
		// Read on every call, so a changed city or location applies from the next request. The
		// user id defaults to "0" and is passed in two argument positions.
		userid = MyApplication.preferences.getString("userid", "0");
		city = MyApplication.preferences.getString("SelCity", "");
		lon = MyApplication.preferences.getString("lon", "");
		lat = MyApplication.preferences.getString("lat", "");
		new HomeRequest(MyXianXiaActivity.this).queryHome(userid, city, userid, whoLabel, timeLabel, levelLabel, "",
				playLabel, postlabelPersonal, lon, lat, "", orderLabel, currentPage + "", pagesize, new HomeCallback() {
			
			@Override
			public void isSuccess(boolean isSuccess, ArrayList data) {
				if (isSuccess) {
					// The list is replaced only on success. On failure the old rows stay, and the
					// spinner stops either way.
					showlist = data;
					adapter.setDataChanged(showlist);
				}
				refreshLv.onRefreshComplete();
			}
		});
				
	
		
	}

	/**
	 * Appends the next page to showlist. A failed request undoes the page increment made by the
	 * scroll listener, so the same page is asked for again. An empty page stops further paging
	 * until a pull-down or a confirmed filter sets canPulltoUp back to true.
	 */
	final void loadData2(){
		// Builds the same label arguments as loadData, so both pages use the filters currently
		// applied.
		String playLabel = "", whoLabel = "", orderLabel = "", pagesize = "10", levelLabel = "", timeLabel = "";

		if (lastselPlay != -1) {
			playLabel = ((LabelBean) whatShowList.get(lastselPlay)).getSl_label();
		}

		if (lastselWho != -1) {
			whoLabel = ((LabelBean) whoShowList.get(lastselWho)).getSl_label();
		}

		if (lastselOrder != -1) {
			orderLabel = ((LabelBean) orderShowList.get(lastselOrder))
					.getSl_label();
		}

		if (lastselLevel != -1) {
			levelLabel = ((LabelBean) levelShowList.get(lastselLevel))
					.getSl_label();
		}

		if (lastselTime != -1) {
			timeLabel = ((LabelBean) timeShowList.get(lastselTime))
					.getSl_label();

		}
		userid = MyApplication.preferences.getString("userid", "0");
		city = MyApplication.preferences.getString("SelCity", "");
		lon = MyApplication.preferences.getString("lon", "");
		lat = MyApplication.preferences.getString("lat", "");
		new HomeRequest(MyXianXiaActivity.this).queryHome(userid, city, userid, whoLabel, timeLabel, levelLabel, "",
				playLabel, postlabelPersonal, lon, lat, "", orderLabel, currentPage + "", pagesize, new HomeCallback() {

			@Override
			public void isSuccess(boolean isSuccess, ArrayList data) {
			
				if (isSuccess) {
					if (data.size() > 0) {
						showlist.addAll(data);
						adapter.setDataChanged(showlist);
					} else {
						canPulltoUp = false;
					}
				}else{
					// Example: the scroll listener raised page 2 to 3 and the request failed, so
					// it drops back to 2, and the next stop at the bottom asks for page 3 again.
					currentPage--;
				}
				refreshLv.onRefreshComplete();

			}
		});

	}

	private void setListeners() {

		titlebarRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the title bar jumps the list back to the top.
				lv.setSelection(0);
			}
		});
		
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int startfirstItemIndex;
			private int startlastItemIndex;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					scrollFlag = false;
					// Checked only when scrolling stops, so a fling that ends at the last row asks
					// for one more page rather than many.
					if (lv.getLastVisiblePosition() == lv.getCount() - 1) {
						if (canPulltoUp) {
							currentPage++;
							loadData2();
						}
					}
					if (lv.getFirstVisiblePosition() == 0) {

					}

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					scrollFlag = false;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});

		refreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			
				// Resets paging and reruns initialized, which fetches labels first if none are
				// cached, then loads page one.
				currentPage = 1;
				canPulltoUp = true;

				initialized();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});
		selRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm commits the pending popup choices and clears the personal label from the
				// extras, so only the popup filters apply from here on.
				lastselLevel=selLevel;
				lastselOrder=selOrder;
				lastselPlay=selPlay;
				lastselTime=selTime;
				lastselWho=selWho;

				if (lastselWho != -1) {
					selBasic=((LabelBean) whoShowList.get(lastselWho)).getSl_label();
					titleTv.setText(selBasic);
				}else{
					titleTv.setText("闲虾");
				}
				postlabelPersonal="";
				popwin.dismiss();
				currentPage = 1;
				canPulltoUp = true;
				initialized();
			}
		});

		closeRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close discards pending choices by restoring the applied ones.
				selLevel=lastselLevel;
				selOrder=lastselOrder;
				selPlay=lastselPlay;
				selTime=lastselTime;
				selWho=lastselWho;
				popwin.dismiss();
			}
		});

		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		filterRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before showing, pending choices are reset to the applied ones and selList
				// rebuilds the grids, so the check marks match the current list.
				if (!popwin.isShowing()) {
					selLevel=lastselLevel;
					selOrder=lastselOrder;
					selPlay=lastselPlay;
					selTime=lastselTime;
					selWho=lastselWho;
					selList();
					popwin.showAtLocation((View) findViewById(R.id.activity_db),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});

	}

	/**
	 * Statistics pause and resume calls are paired with the lifecycle callbacks.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ActivityStatistics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityStatistics.onResume(this);
	}
	
	/**
	 * Play and sort labels are copied as they are. labelList is split by sl_label_type: "1" goes
	 * to time, "2" to who, "3" to level, and other types are dropped. The order of labelList fixes
	 * the indices that the sel fields refer to.
	 */
	public void selList(){
		whatShowList.clear();
		whatShowList.addAll(MyApplication.playLabels);
		orderShowList.clear();
		orderShowList.addAll(MyApplication.sortLabels);
		timeShowList.clear();
		levelShowList.clear();
		whoShowList.clear();

		for (LabelBean bean : (List<LabelBean>) MyApplication.labelList) {
			if ("1".equals(bean.getSl_label_type())) {
				timeShowList.add(bean);
			} else if ("2".equals(bean.getSl_label_type())) {
				whoShowList.add(bean);
			} else if ("3".equals(bean.getSl_label_type())) {
				levelShowList.add(bean);
			}
		}
		// Check marks follow the applied lastsel index, not the pending sel one; each group marks
		// at most one entry, and -1 marks none.
		for (int i = 0; i < whoShowList.size(); i++) {
			if (MyXianXiaActivity.lastselWho == i) {
				((LabelBean) whoShowList.get(i)).setChecked(true);
			}else{
				((LabelBean) whoShowList.get(i)).setChecked(false);
			}
		}
		
		for (int i = 0; i < whatShowList.size(); i++) {
			if (MyXianXiaActivity.lastselPlay == i) {
				((LabelBean) whatShowList.get(i)).setChecked(true);
			}else{
				((LabelBean) whatShowList.get(i)).setChecked(false);
			}
		}
		
		for (int i = 0; i < orderShowList.size(); i++) {
			if (MyXianXiaActivity.lastselOrder == i) {
				((LabelBean) orderShowList.get(i)).setChecked(true);
			}else{
				((LabelBean) orderShowList.get(i)).setChecked(false);
			}
		}

		for (int i = 0; i < levelShowList.size(); i++) {
			if (MyXianXiaActivity.lastselLevel == i) {
				((LabelBean) levelShowList.get(i)).setChecked(true);
			}else{
				((LabelBean) levelShowList.get(i)).setChecked(false);
			}
		}
		
		for (int i = 0; i < timeShowList.size(); i++) {
			if (MyXianXiaActivity.lastselTime == i) {
				((LabelBean) timeShowList.get(i)).setChecked(true);
			}else{
				((LabelBean) timeShowList.get(i)).setChecked(false);
			}
		}
		// New adapters over the same list objects are set on every call, so the grids redraw with
		// the updated checked flags.
		selWhoAdapter = new MyXianXiaSelAdapter(this, whoShowList);
		selWhatAdapter = new MyXianXiaSelAdapter(this, whatShowList);
		selorderAdapter = new MyXianXiaSelAdapter(this, orderShowList);
		seltimeAdapter = new MyXianXiaSelAdapter(this, timeShowList);
		sellevelAdapter = new MyXianXiaSelAdapter(this, levelShowList);
		whoGv.setAdapter(selWhoAdapter);
		whatGv.setAdapter(selWhatAdapter);
		orderGv.setAdapter(selorderAdapter);
		timeGv.setAdapter(seltimeAdapter);
		levelGv.setAdapter(sellevelAdapter);
	}
	
	/**
	 * Finds the entry whose sl_label equals postvalue and sets both the pending and applied index
	 * for the group named by type. Example: labels [a, b, c] with "b" gives index 1. With
	 * duplicates the last match wins, since the loop compares against the parameter, not the
	 * cleared field. No match leaves the indices unchanged.
	 */
	public void setpostValue(ArrayList list,String postvalue, String type){
		for (int i = 0; i < list.size(); i++) {
			if (postvalue.equals(((LabelBean) list.get(i)).getSl_label())) {

				// An unknown type matches nothing, so nothing is set.
				if ("labelPlaywhat".equals(type)) {
					lastselPlay = i;
					selPlay = i;
					postlabelPlaywhat="";
				} else if ("level".equals(type)) {
					lastselLevel = i;
					selLevel = i;
					postlevel="";
				} else if ("time".equals(type)) {
					lastselTime = i;
					selTime = i;
					posttime="";
				} else if ("orderby".equals(type)) {
					lastselOrder = i;
					selOrder = i;
					postorderby="";
				}
			}
		}
	}
}
