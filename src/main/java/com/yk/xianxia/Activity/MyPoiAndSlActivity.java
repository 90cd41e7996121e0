/*
 * Hosts two list fragments in a pager, switched by a pair of left and right tab buttons. Index 0
 * holds SlListFragment and index 1 holds PoiListFragment, so both the tabs and the add button go
 * by this order. isleft records which tab is shown; each button acts only when it changes that
 * state, then moves the pager and swaps the two tabs' backgrounds and text colours.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.FragmentListAdapter;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.CustomView.CustomViewPager;
import com.yk.xianxia.fragment.PoiListFragment;
import com.yk.xianxia.fragment.SlListFragment;

import java.util.ArrayList;

public class MyPoiAndSlActivity extends BaseActivity{

	private RelativeLayout backRl;
	private RelativeLayout relaseRl;
	RelativeLayout leftRl;
	RelativeLayout rightRl;
	TextView leftTv;
	TextView rightTv;
	
	CustomViewPager vp;
	private Fragment poifragment;
	private Fragment slfragment;
	private FragmentListAdapter vpAdapter;
	/**
	 * Page order matters: the tab handlers and the add button assume index 0 is the sl list and
	 * index 1 is the poi list.
	 */
	private ArrayList pagelist=new ArrayList();
	@Override
	protected int getLayoutId() {
		return R.layout.activity_mypoiand_sl;
	}

	@Override
	protected void setupViews() {
		backRl=(RelativeLayout) this.findViewById(R.id.back_ll);
		relaseRl=(RelativeLayout) this.findViewById(R.id.clearAll_rl);
		leftRl=(RelativeLayout) this.findViewById(R.id.left_rl);
		rightRl=(RelativeLayout) this.findViewById(R.id.right_rl);
		leftTv=(TextView) this.findViewById(R.id.left_tv);
		rightTv=(TextView) this.findViewById(R.id.right_tv);
		vp=(CustomViewPager) this.findViewById(R.id.market_viewpager);
		
		
		slfragment=new SlListFragment();
		poifragment=new PoiListFragment();
		pagelist.add(slfragment);
		pagelist.add(poifragment);
		vpAdapter=new FragmentListAdapter(getSupportFragmentManager(),pagelist);
		vp.setAdapter(vpAdapter);
		// A limit of 5 exceeds the two pages, so both fragments stay alive when the user switches
		// between them.
		vp.setOffscreenPageLimit(5);
		setListeners();
	}
	
	boolean isleft=true;
	private void setListeners() {
		relaseRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the add screen matching the visible page and finishes this activity, so
				// going back does not return here.
				int currenItem=vp.getCurrentItem();
				if(currenItem==0){
					Intent it=new Intent(MyPoiAndSlActivity.this,AddSlOneActivity.class);
					startActivity(it);
					MyPoiAndSlActivity.this.finish();
				}else{
					Intent it=new Intent(MyPoiAndSlActivity.this,AddPoiActivity.class);
					startActivity(it);
					MyPoiAndSlActivity.this.finish();
				}
			}
		});
		backRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyPoiAndSlActivity.this.finish();		
			}
		});
		leftRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skips the work when the left tab is already selected; otherwise it selects page
				// 0 and highlights the left button in white.
				if(!isleft){
					isleft=true;
					vp.setCurrentItem(0, true);
					leftRl.setBackgroundResource(R.drawable.new_left_btn);
					rightRl.setBackgroundResource(R.drawable.new_right_btn_gray);
					leftTv.setTextColor(Color.parseColor("#ffffff"));
					rightTv.setTextColor(getResources().getColor(R.color.text_bg));
					
				}
				
			}
		});
		rightRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Mirrors the left handler: it selects page 1 and swaps the highlight to the right
				// button.
				if (isleft) {
					isleft = false;
					vp.setCurrentItem(1, true);
					leftRl.setBackgroundResource(R.drawable.new_left_btn_gray);
					rightRl.setBackgroundResource(R.drawable.new_right_btn);
					rightTv.setTextColor(Color.parseColor("#ffffff"));
					leftTv.setTextColor(getResources().getColor(R.color.text_bg));
				}

			}
		});
	}

	@Override
	protected void initialized() {
		
	}
	
	  public void onPause() {
		    super.onPause();
		    ActivityStatistics.onPause(this);
		    
		  }

		  public void onResume() {
		    super.onResume();
		    ActivityStatistics.onResume(this);
		  }

	
}
