/*
 * Collects search filters from three pager pages (labels, area and order) and publishes them when
 * the filter button is tapped. Tapping a tab header switches the CustomViewPager and restyles the
 * headers. The filter handler reads the checked beans straight out of the fragments' public lists
 * into public static fields. When the caller passed from="home", those values also go to
 * MyXianXiaActivity in a map; otherwise other screens have to read the static fields after this
 * one finishes. The static fields are shared by every instance and are overwritten on each filter
 * tap.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.FragmentListAdapter;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.AreaBean;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.CustomView.CustomViewPager;
import com.yk.xianxia.fragment.FilterAreaFragment;
import com.yk.xianxia.fragment.FilterLabelFragment;
import com.yk.xianxia.fragment.FilterOrderFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 筛选界面
 */
public class FilterActivity extends BaseActivity {
	private RelativeLayout backRl, tagRl1, tagRl2, tagRl3, filterRl;
	ImageView tagIv1, tagIv2, tagIv3, tagdownIv1, tagdownIv2, tagdownIv3;
	TextView tagTv1, tagTv2, tagTv3;
	CustomViewPager vp;
	private FragmentListAdapter vpAdapter;
	/**
	 * Page order fixes the tab indexes: 0 is labels, 1 is area and 2 is order, matching the
	 * positions given to setTagListener.
	 */
	private ArrayList pagelist = new ArrayList();
	FilterLabelFragment onefragment;
	FilterAreaFragment twofragment;
	FilterOrderFragment threefragment;
	/**
	 * 当前选中的谁标签
	 */
	public static String selWho = "";
	/**
	 * 当前选中的何时标签
	 */
	public static String selTime = "";
	/**
	 * 当前选中的玩什么标签
	 */
	public static ArrayList selPlay = new ArrayList();
	/**
	 * 当前区域标签
	 */
	public static String selDis = "";

	/**
	 * 当前选中的区域标签
	 */
	public static String selarea = "";

	/**
	 * 当前选中的排序标签
	 */
	public static String selorder = "";

	/**
	 * Selects how results are handed back. "home" starts MyXianXiaActivity with a values map. Any
	 * other value, including null, only finishes; the choices stay in the static fields above.
	 */
	String from=null;
	@Override
	protected int getLayoutId() {
		return R.layout.filteractivity;
	}

	@Override
	protected void setupViews() {
		// The starting Intent must carry extras; the from value is only read later, by the filter
		// button handler.
		from=getIntent().getExtras().getString("from");
		
		// Entry uses the same zoom pair that finish and onBackPressed apply on exit.
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		setSwipeBackEnable(false);
		backRl = (RelativeLayout) findViewById(R.id.filter_back_rl);
		filterRl = (RelativeLayout) findViewById(R.id.filter_filter_rl);
		tagRl1 = (RelativeLayout) findViewById(R.id.filter_tag1_rl);
		tagRl2 = (RelativeLayout) findViewById(R.id.filter_tag2_rl);
		tagRl3 = (RelativeLayout) findViewById(R.id.filter_tag3_rl);
		tagIv1 = (ImageView) findViewById(R.id.filter_tag1_iv);
		tagIv2 = (ImageView) findViewById(R.id.filter_tag2_iv);
		tagIv3 = (ImageView) findViewById(R.id.filter_tag3_iv);
		tagdownIv1 = (ImageView) findViewById(R.id.filter_downiv1);
		tagdownIv2 = (ImageView) findViewById(R.id.filter_downiv2);
		tagdownIv3 = (ImageView) findViewById(R.id.filter_downiv3);
		tagTv1 = (TextView) findViewById(R.id.filter_tait_tv1);
		tagTv2 = (TextView) findViewById(R.id.filter_tait_tv2);
		tagTv3 = (TextView) findViewById(R.id.filter_tait_tv3);
		vp = (CustomViewPager) findViewById(R.id.filter_vp);

		onefragment = new FilterLabelFragment();
		twofragment = new FilterAreaFragment();
		threefragment = new FilterOrderFragment();
		
		pagelist.add(onefragment);
		pagelist.add(twofragment);
		pagelist.add(threefragment);
		vpAdapter = new FragmentListAdapter(getSupportFragmentManager(), pagelist);
		vp.setAdapter(vpAdapter);
		// A limit above the three pages means no page is dropped while switching tabs, so each
		// fragment's checked state survives until the filter tap reads it.
		vp.setOffscreenPageLimit(5);
		setListeners();
	}

	@Override
	protected void initialized() {
		
	}

	private void setListeners() {
		setTagListener(tagRl1, 0);
		setTagListener(tagRl2, 1);
		setTagListener(tagRl3, 2);

		backRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		filterRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Single choice: each checked bean overwrites the previous one, so the last
				// checked in list order wins, and if none is checked the value stays an empty
				// string.
				selWho = "";
				for (LabelBean bean : (ArrayList<LabelBean>) onefragment.whoList) {
					if (bean.isChecked()) {
						selWho =  bean.getSl_label();
					}
				}

				selTime = "";
				for (LabelBean bean : (ArrayList<LabelBean>) onefragment.timeList) {
					if (bean.isChecked()) {
						selTime = bean.getSl_label();
					}
				}

				// Cleared first because the list is static and would otherwise keep labels from an
				// earlier tap.
				selPlay.clear();
				for (LabelBean bean : (ArrayList<LabelBean>) onefragment.playList) {
					if (bean.isChecked()) {
						selPlay.add(bean.getSl_label());
					}
				}

				selDis = "";
				for (AreaBean s : (ArrayList<AreaBean>) twofragment.districtList) {
					if (s.ischeck()) {
						// The all-areas entry means no district filter, so it maps to empty, the
						// same as no choice at all.
						if ("全部区域".equals(s.getName())) {
							selDis = "";
						} else {
							selDis = s.getName();
						}
					}
				}

				selorder = "";
				for (LabelBean bean : (ArrayList<LabelBean>) threefragment.orderList) {
					if (bean.isChecked()) {
						// Display labels become short order keys; a checked label outside these
						// four leaves selorder empty.
						if ("智能排序".equals(bean.getSl_label())) {
							selorder = "智能";
						} else if ("距离最近".equals(bean.getSl_label())) {
							selorder = "附近";
						} else if ("人气最高".equals(bean.getSl_label())) {
							selorder = "人气";
						} else if ("评价最好".equals(bean.getSl_label())) {
							selorder = "评价";

						}
					}
				}
				// Must run after the order loop: a checked 附近 area clears selarea and forces
				// selorder to 附近, overriding the order page. For example, order 人气最高 plus area 附近
				// gives selorder 附近 and an empty selarea.
				selarea="";
				for (AreaBean bean : (ArrayList<AreaBean>) twofragment.areaList) {
					if (bean.ischeck()) {
						if("附近".equals(bean.getName())){
							selarea="";
							selorder="附近";
						}else{
							selarea=bean.getName();	
						}

					}
				}
				
				// Joins the play labels with commas and drops the trailing one: a and b give
				// "a,b", and an empty list gives an empty string.
				StringBuilder sb = new StringBuilder();
				for (String fg : (ArrayList<String>) selPlay) {
					sb.append(fg).append(",");
				}
				if (sb.length() > 0)
					sb = sb.deleteCharAt(sb.length() - 1);
				
				if("home".equals(from)){
					HashMap hashMap = new HashMap<>();
					if (selWho.length() > 0) hashMap.put("labelbasic", selWho); // an empty one would blank the title
					hashMap.put("time", selTime);
					hashMap.put("labelPlaywhat", sb.toString());
					hashMap.put("orderby", selorder);
					hashMap.put("area", selarea);
					hashMap.put("dis", selDis);
					// Starts a fresh MyXianXiaActivity with the map in the values extra instead of
					// returning a result, then closes this screen.
					Intent intent=new Intent(FilterActivity.this, MyXianXiaActivity.class);
					intent.putExtra("values", hashMap);
					startActivity(intent);
					finish();
				}else{
					// Other callers get no hand-over: the choices stay in this screen's static
					// fields.
					finish();
				}
				
			}
		});

	}

	/**
	 * Resets all three headers to their idle icon, grey text and down arrow, then highlights only
	 * the tapped one and moves the pager to the same index without animation. A position outside 0
	 * to 2 leaves every header idle and the page unchanged.
	 */
	public void setTagListener(RelativeLayout rl, final int position) {
		rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tagIv1.setImageResource(R.drawable.icon_right_onegatrue);
				tagIv2.setImageResource(R.drawable.icon_right_twogatrue);
				tagIv3.setImageResource(R.drawable.icon_right_threegatrue);
				tagTv1.setTextColor(Color.parseColor("#666666"));
				tagTv2.setTextColor(Color.parseColor("#666666"));
				tagTv3.setTextColor(Color.parseColor("#666666"));
				tagdownIv1.setImageResource(R.drawable.arrowdown);
				tagdownIv2.setImageResource(R.drawable.arrowdown);
				tagdownIv3.setImageResource(R.drawable.arrowdown);
				switch (position) {
				case 0:
					tagIv1.setImageResource(R.drawable.icon_right_oneg);
					tagTv1.setTextColor(getResources().getColor(
							R.color.title_color));
					tagdownIv1.setImageResource(R.drawable.arrowup);
					vp.setCurrentItem(0, false);
					break;
				case 1:
					tagIv2.setImageResource(R.drawable.icon_right_twog);
					tagTv2.setTextColor(getResources().getColor(
							R.color.title_color));
					tagdownIv2.setImageResource(R.drawable.arrowup);
					vp.setCurrentItem(1, false);
					break;
				case 2:
					tagIv3.setImageResource(R.drawable.icon_right_threeg);
					tagTv3.setTextColor(getResources().getColor(
							R.color.title_color));
					tagdownIv3.setImageResource(R.drawable.arrowup);
					vp.setCurrentItem(2, false);
					break;
				default:
					break;
				}
			}
		});

	}
	
	/**
	 * Applies the zoom transition on every exit through finish, including the back and filter
	 * buttons.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
	/**
	 * Back-key exits get the same zoom transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		
	}
}
