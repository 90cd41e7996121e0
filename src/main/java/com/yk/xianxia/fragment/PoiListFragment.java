/*
 * Shows the user's POIs in a pull-to-refresh list. Its package fields are shared state that the
 * listeners and callbacks here read and write. PoiRefreshListener resets paging and calls
 * loadPois. PoiScrollListener bumps page and requests the next page. PoiLoadCallback replaces
 * pois, and PoiPageCallback appends to it. onCreateView must set rootView before onActivityCreated
 * builds the views and then binds listeners, since bindListeners needs the views. The first load
 * waits for the first visible hint that arrives after the view exists.
 */
package com.yk.xianxia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.Adapter.MyPoiListAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.R;
import com.yk.xianxia.account.MyPoiListRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class PoiListFragment extends Fragment{

	PullToRefreshListView refreshView;
	ListView listView;
	MyPoiListAdapter adapter;
	private RelativeLayout addSlButton;
	private View rootView;
	private TextView addPoiText;
	/**
	 * Ensures only one automatic load per fragment instance; later reloads come from pull-down.
	 */
	private boolean loaded = false;
	/**
	 * One-based page number sent with page size 10. Scrolling to the end raises it, pull-down
	 * resets it to 1, and a failed page request lowers it again.
	 */
	int page = 1;
	boolean scrolling = false;
	boolean hasMore = true;
	boolean loadingMore = false;
	/**
	 * Counts full reloads. Each page callback records the value at creation and drops its result
	 * if a reload has started since.
	 */
	int loadGen = 0;
	/**
	 * The same list instance is handed to the adapter, and callbacks change it in place.
	 */
	ArrayList pois = new ArrayList();

	private void initData(){


	}

	private void bindListeners(){
		refreshView.setOnRefreshListener(new PoiRefreshListener(this));

		listView.setOnScrollListener(new PoiScrollListener(this));

		addSlButton.setOnClickListener(new AddSlClickListener(this));

		addPoiText.setOnClickListener(new AddPoiClickListener(this));
	}

	private void initViews(){
		refreshView = (PullToRefreshListView)rootView.findViewById(R.id.frg_mypoilist_list);
		listView = refreshView.getRefreshableView();
		adapter = new MyPoiListAdapter(getActivity(), pois);
		listView.setAdapter(adapter);
		addSlButton = (RelativeLayout)rootView.findViewById(R.id.frg_mysllist_addsl);
		// The empty view is added into the list's parent and registered with setEmptyView. It
		// therefore shows instead of the list while the adapter has no rows, and its text is the
		// tap target that opens AddPoiActivity.
		View emptyView = getActivity().getLayoutInflater().inflate(R.layout.lay_empty_view, null);
		ViewGroup emptyParent = (ViewGroup)listView.getParent();
		addPoiText = (TextView)emptyView.findViewById(R.id.lay_empty_view_text);
		addPoiText.setText("您还没有分享过你的地点给闲虾君哦，点击分享");
		emptyParent.addView(emptyView, 0);
		listView.setEmptyView(emptyView);

	}

	protected void loadPois(){
		// Clearing loadingMore lets scrolling request pages again. Bumping loadGen makes any page
		// request still in flight stale, so its rows are not appended onto the fresh list.
		loadingMore = false;
		loadGen++;
		String userid = MyApplication.preferences.getString("userid", "0");
		String city = MyApplication.preferences.getString("SelCity", "");
		MyPoiListRequest myPoiListRequest = new MyPoiListRequest(getActivity());
		// Always asks for 10 rows of the current page, e.g. page 1 sends "1" and "10".
		myPoiListRequest.loadMyPoiList(userid, city, "", page+"", "10", new PoiLoadCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		bindListeners();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_mypoi_list, null);
		return rootView;

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.log("fragment", "ishint"+isVisibleToUser);
		// A hint can arrive before onCreateView; rootView is still null then, so nothing loads
		// until a later visible hint.
		if(isVisibleToUser && rootView != null){
			// 首次可见时才加载
			if(!loaded){
				loaded = true;
				loadPois();
			}
			
		}
	}

}
