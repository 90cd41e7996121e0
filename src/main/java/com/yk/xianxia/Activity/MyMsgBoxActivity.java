/*
 * Shows the signed-in user's inbox messages in a pull-to-refresh list that loads ten per page and
 * can clear all of them on the server. Pulling down resets to page 1 and replaces the list through
 * initialized(), while stopping the scroll at the last row asks for the next page and appends it.
 * currentPage and canPulltoUp are shared by both paths and decide which page is requested next.
 * Tapping a message opens a timeline for follow messages and a scene detail screen for the others.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.MsgBoxListAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.MsgBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.account.CaseDetailRequest;
import com.yk.xianxia.account.MessageClearRequest;
import com.yk.xianxia.account.MsgCallback;
import com.yk.xianxia.account.MsgRequest;
import com.yk.xianxia.account.MessageClearCallback;
import com.yk.xianxia.account.SceneDetailCallback;
import com.yk.xianxia.account.CaseDetailCallback;
import com.yk.xianxia.account.SceneDetailRequest;

import java.util.ArrayList;

public class MyMsgBoxActivity extends BaseActivity{

	private RelativeLayout backRl;
	private RelativeLayout relaseRl;
	
	PullToRefreshListView pullToRefreshLv;
	ListView lv;
	/**
	 * Page number last requested; it is one-based, so a refresh sets it back to 1.
	 */
	int currentPage=1;
	MsgBoxListAdapter adapter;
	private int allPage=0;
	boolean scrollFlag=false;	
	/**
	 * Set to false once a later page comes back empty, so no more pages are requested until the
	 * next pull-down refresh sets it back to true.
	 */
	boolean canPulltoUp=true;
	private TextView nothingTv;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_mymsgbox;
	}

	/**
	 * Backing list given to the adapter; pages are appended to it, and a refresh swaps it for the
	 * returned list.
	 */
	ArrayList showlist=new ArrayList();
	@Override
	protected void setupViews() {
		backRl=(RelativeLayout) this.findViewById(R.id.back_ll);
		relaseRl=(RelativeLayout) this.findViewById(R.id.clearAll_rl);
		pullToRefreshLv=(PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
		lv=pullToRefreshLv.getRefreshableView();
		adapter=new MsgBoxListAdapter(MyMsgBoxActivity.this, showlist, lv);
		lv.setAdapter(adapter);
		
		
		LayoutInflater inflater=this.getLayoutInflater();
		View headView;
		// The prompt layout is added to the list's parent at index 0 and set as the list's empty
		// view, so the hint text shows only while the adapter has no rows.
		headView = inflater.inflate(R.layout.prompt, null);
		ViewGroup parent = (ViewGroup) lv.getParent();
		nothingTv=(TextView) headView.findViewById(R.id.propt_id);
		nothingTv.setText("闲虾君提示暂时还没站内信哦!");
		parent.addView(headView, 0);
		lv.setEmptyView(headView);
		
		
		setListeners();
	}
	
	private void setListeners() {
		backRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyMsgBoxActivity.this.finish();
			}
		});
		relaseRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String userid=MyApplication.preferences.getString("userid", "0");
				// Only a successful server delete empties the local list, so a failed request
				// leaves the shown messages in place.
				new MessageClearRequest(MyMsgBoxActivity.this).deleteAllMessages(userid, new MessageClearCallback() {
					
					@Override
					public void isSuccess(boolean flag) {
						if(flag){
							showlist.clear();
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
		
		pullToRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				currentPage=1;
				canPulltoUp=true;
				initialized();
			}

			// Pull-up does nothing here; more pages are loaded from the scroll listener instead.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});
	
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is looked up by the click's id, not its position.
				MsgBean msgBean=adapter.getItem((int) id);
				String messageType=msgBean.getMessage_type();
				// Messages of the "关注" type open the sender's timeline; every other type treats
				// rel_id as a case id and loads its detail first.
				if("关注".equals(messageType)){
					
					Intent it=new Intent(MyMsgBoxActivity.this,TimeaxisActivity.class);
					it.putExtra("id", msgBean.getUser_id());
					startActivity(it);
				}else{
					String caseId=msgBean.getRel_id();
					String userid=MyApplication.preferences.getString("userid", "0");
					// When the message's user_id differs from the stored user id, the case is
					// loaded with both ids; otherwise the scene detail is loaded with the case id
					// alone. Both open SceneDetailActivity only on success.
					if(!userid.equals(msgBean.getUser_id())){
						new CaseDetailRequest(MyMsgBoxActivity.this).loadDetail(caseId, userid,new CaseDetailCallback() {
							
							@Override
							public void isSuccess(boolean flag,SceneDetailBean dbean) {
								if(flag){
									Intent intent1=new Intent(MyMsgBoxActivity.this,SceneDetailActivity.class);
									intent1.putExtra("bean", dbean);
									MyMsgBoxActivity.this.startActivity(intent1);
								}
							}
						});
						
					}else{
						new SceneDetailRequest(MyMsgBoxActivity.this).loadSceneDetail(caseId, new SceneDetailCallback() {
							
							@Override
							public void isSuccess(boolean flag,SceneDetailBean dbean) {
								if(flag){
									Intent intent1=new Intent(MyMsgBoxActivity.this,SceneDetailActivity.class);
									intent1.putExtra("bean", dbean);
									MyMsgBoxActivity.this.startActivity(intent1);
								}
							}
						});
					}		
				}	
			}
		});

		
		lv.setOnScrollListener(new OnScrollListener() {
			private int startfirstItemIndex;
			private int startlastItemIndex;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					scrollFlag = false;
					// Example: with 10 rows, last visible position 9 equals 10 - 1, so page 2 is
					// requested.
					if (lv.getLastVisiblePosition() == (lv.getCount() - 1)) {
						if(canPulltoUp){
							currentPage++;
							String userid=MyApplication.preferences.getString("userid", "0");
							new MsgRequest(MyMsgBoxActivity.this).loadMessages(userid, currentPage+"", "10", "0", new MsgCallback() {
								
								@Override
								public void isSuccess(boolean flag, ArrayList list) {
									if(flag){
										ArrayList moreList=list;
										if(moreList.size()>0){
											showlist.addAll(moreList);
											adapter.notifyDateChange(showlist);
										}else{
											canPulltoUp=false;
										}
									}else{
										// Rolls the page number back after a failed request so the
										// same page is asked for again on the next scroll to the
										// bottom.
										currentPage--;
									}
									// Called on every outcome so the pull-to-refresh indicator
									// does not stay stuck.
									pullToRefreshLv.onRefreshComplete();
								}
							});	
						}	
					}
					if (lv.getFirstVisiblePosition() == 0) {
					}
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				case SCROLL_STATE_FLING:
					scrollFlag = false;
					break;
				}
			}
		});	
	}
	
	

	@Override
	protected void initialized() {
		String userid=MyApplication.preferences.getString("userid", "0");
		new MsgRequest(this).loadMessages(userid, currentPage+"", "10", "0", new MsgCallback() {
			
			@Override
			public void isSuccess(boolean flag, ArrayList list) {
				if(flag){
					// Replaces rather than appends, because a refresh always asks for page 1.
					showlist=list;
					adapter.notifyDateChange(showlist);
				}
				pullToRefreshLv.onRefreshComplete();
			}
		});
	}
	
	
	  public void onPause() {
		    super.onPause();
		    // Reports the pause to the analytics agent after the framework call.
		    ActivityStatistics.onPause(this);
		    
		  }

		  public void onResume() {
		    super.onResume();
		    // Reports the resume to the analytics agent after the framework call.
		    ActivityStatistics.onResume(this);
		  }

	
}
