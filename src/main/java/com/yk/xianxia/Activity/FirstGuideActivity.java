/*
 * First-run guide showing three image pages in a pageable view pager. An extra swipe past the last
 * page opens the city selection screen and closes the guide. initialized relies on vp already
 * having been bound by setupViews.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.BannerPagerAdapter;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.CustomView.CustomViewPager;

import java.util.ArrayList;

public class FirstGuideActivity extends BaseActivity {
	CustomViewPager vp;
	ArrayList ivs;
	private BannerPagerAdapter mainAdapter;
	private ImageView dots[];
	private LinearLayout dotll;

	@Override
	protected void initialized() {
		ivs = new ArrayList();
		ivs.add(R.drawable.first);
		ivs.add(R.drawable.first2);
		ivs.add(R.drawable.first3);
		mainAdapter = new BannerPagerAdapter(this, ivs);
		vp.setAdapter(mainAdapter);
		setListeners();
	}

	/**
	 * Set by a drag or an idle state and cleared by settling; it tells whether the latest idle
	 * state arrived without a page change.
	 */
	boolean isfinish = false;

	private void setListeners() {
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// ViewPager reports 0 idle, 1 dragging and 2 settling. Example: swiping onto the
				// last page gives dragging (true), settling (false) and idle (set to true, no
				// exit). A further swipe on the last page gives dragging (true), then idle with no
				// settling in between, and the guide moves on.
				if (arg0 == 2) { // 页面自动滑动中
					isfinish = false;
				} else if (arg0 == 0 && isfinish
						&& vp.getCurrentItem() == ivs.size() - 1) {// 闲置状态且停在最后一页
					Intent intent = new Intent(FirstGuideActivity.this,
							SelCityActivity.class);
					startActivity(intent);
					finish();

				} else {
					isfinish = true;
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_first;
	}

	@Override
	protected void setupViews() {
		vp = (CustomViewPager) findViewById(R.id.first_vp);
		vp.setPagingEnabled(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityStatistics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityStatistics.onResume(this);
	}
}
