/*
 * Shows the user's itinerary list in a pull-to-refresh list and follows the same paging scheme as
 * the POI list. SlRefreshListener resets page and calls loadSls, SlScrollListener requests further
 * pages, SlLoadCallback replaces slList and SlPageCallback appends to it. Unlike the POI list, the
 * first load starts from onActivityCreated regardless of visibility, and the request carries no
 * city.
 */
package com.yk.xianxia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.Adapter.MySlListAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.R;
import com.yk.xianxia.account.MySlListRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class SlListFragment extends Fragment{

	PullToRefreshListView refreshView;
	ListView listView;
	MySlListAdapter adapter;
	private View rootView;
	private TextView emptyTextView;

	/**
	 * One-based page sent with page size 10. Scrolling raises it, pull-down resets it to 1 and a
	 * failed page lowers it.
	 */
	int page = 1;
	boolean scrolling = false;
	boolean hasMore = true;
	boolean loadingMore = false;
	/**
	 * Counts full reloads so that page callbacks started before a reload discard their results.
	 */
	int loadGen = 0;
	/**
	 * Shared with the adapter by reference; callbacks modify it in place.
	 */
	ArrayList slList = new ArrayList();

	private void initData(){

		// Runs right after views and listeners are set up, so the first load does not wait for a
		// visible hint.
		loadSls();
	}
	private void bindListeners(){
		refreshView.setOnRefreshListener(new SlRefreshListener(this));
		listView.setOnScrollListener(new SlScrollListener(this));
		emptyTextView.setOnClickListener(new SlAddClickListener(this));
	}
	private void initViews(){
		refreshView = (PullToRefreshListView)rootView.findViewById(R.id.frg_mypoilist_list);
		listView = refreshView.getRefreshableView();
		// The adapter also receives the ListView, alongside the shared slList instance.
		adapter = new MySlListAdapter(getActivity(), slList, listView);
		listView.setAdapter(adapter);

		// While the adapter has no rows, the empty view shows in place of the list, and its text
		// opens AddSlOneActivity via SlAddClickListener.
		View emptyView = getActivity().getLayoutInflater().inflate(R.layout.lay_empty_view, null);
		ViewGroup emptyParent = (ViewGroup)listView.getParent();
		emptyTextView = (TextView)emptyView.findViewById(R.id.lay_empty_view_text);
		emptyTextView.setText("您还没有分享过你的行程给闲虾君哦，点击分享");
		emptyParent.addView(emptyView, 0);
		listView.setEmptyView(emptyView);
	}

	protected void loadSls(){
		// Resetting loadingMore and bumping loadGen make a page request still in flight stale, so
		// it cannot append onto the reloaded list.
		loadingMore = false;
		loadGen++;
		String userid = MyApplication.preferences.getString("userid", "0");
		MySlListRequest myRequest = new MySlListRequest(getActivity());
		myRequest.loadMySlList(userid, page+"", "10", new SlLoadCallback(this));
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
		rootView = inflater.inflate(R.layout.frg_my_sl_list, null);
		return rootView;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.log("slfragment", ""+isVisibleToUser);
		// This branch is empty, so visibility changes only log and never trigger a load here.
		if(isVisibleToUser && rootView != null){
			
		}
	}

}
