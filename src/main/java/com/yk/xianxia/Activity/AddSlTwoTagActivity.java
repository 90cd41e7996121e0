/*
 * Lets the user pick tags in four grids (who, time, what and level) and returns the picks through
 * AddSlTwoActivity's static lists. initialized fetches labels into MyApplication.labelList when it
 * is empty. selList then splits them by type, re-applies earlier check states from
 * AddSlTwoActivity by index, binds one adapter per grid and sizes each grid to show all its rows.
 * Release replaces AddSlTwoActivity's lists with this screen's lists; back just closes.
 */
package com.yk.xianxia.Activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.AddSlTwoTagAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.account.LabelCallback;
import com.yk.xianxia.account.LabelRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AddSlTwoTagActivity extends BaseActivity {

	private RelativeLayout backRl;
	private RelativeLayout relaseRl;
	private GridView gv1, gv2, gv3, gv4;
	/**
	 * These lists hold references to the shared label beans, so checking an item here changes the
	 * same bean in MyApplication's lists.
	 */
	public static ArrayList whoShowList = new ArrayList();//who
	public static ArrayList timeShowList = new ArrayList();//time
	public static ArrayList whatShowList = new ArrayList();//what
	public static ArrayList levelShowList = new ArrayList();//level
	
	
	/**
	 * Sets the grid's height to fit all rows, assuming four items per row, so the whole grid is
	 * laid out at full height.
	 */
	private void setGridView(GridView view, AddSlTwoTagAdapter ad) {
		// 重新计算GridView的高度
		int totalHeight = 0;
		for (int i = 0; i < ad.getCount(); i++)
		{
			// 获取gridview的每一个item
			View listItem = ad.getView(i, null, view);
			// Measuring with unspecified width and height makes the row report its natural height.
			listItem.measure(0, 0);
			// 每行（4个item）累加一次item的高度
			if (i % 4 == 0) {
				LogUtil.log("item高度", ""
						+ listItem.getMeasuredHeight());
				// Only the first item of each row is counted, plus 10 px of spacing. With 9 items
				// 50 px high, items 0, 4 and 8 add 60 each, giving 180.
				totalHeight += listItem.getMeasuredHeight()
						+ 10;
				

			}
		}
		LogUtil.log("gridview高度", "" + totalHeight);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// 将计算好的总高度传给gridView作为高度
		params.height = totalHeight;
		// 为gridview设置相关的参数
		view.setLayoutParams(params);

	}

	private void setListeners() {
		// This empty listener is replaced by the one set at the end of the method.
		backRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		relaseRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing before copying leaves the target lists holding exactly this screen's
				// entries, as the same bean objects.
				AddSlTwoActivity.whoShowList.clear();
				AddSlTwoActivity.timeShowList.clear();
				AddSlTwoActivity.whatShowList.clear();
				AddSlTwoActivity.levelShowList.clear();
				AddSlTwoActivity.whoShowList.addAll(whoShowList);
				AddSlTwoActivity.timeShowList.addAll(timeShowList);
				AddSlTwoActivity.whatShowList.addAll(whatShowList);
				AddSlTwoActivity.levelShowList.addAll(levelShowList);
				finish();
			}
		});
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.ActivityStatistics.onResume(this);
		
	}
	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.ActivityStatistics.onPause(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.add_sl_two_tag;
	}

	@Override
	protected void initialized() {
		// Labels are fetched only when the shared cache is empty. If the fetch fails, flag is
		// false and the grids stay unbound.
		if (MyApplication.labelList.size() < 1) {
			new LabelRequest(AddSlTwoTagActivity.this).loadLabels(new LabelCallback() {

				@Override
				public void isSuccess(boolean flag, ArrayList labelList) {
					if (flag) {
						MyApplication.labelList = labelList;
						selList();
					}

				}
			});
		} else {
			selList();
		}

	}

	/**
	 * Copies check states by index, so afterList must be at least as long as beforeList.
	 */
	public void postList(ArrayList beforeList, ArrayList afterList) {
		for (int i = 0; i < beforeList.size(); i++) {
			boolean flag = ((LabelBean) beforeList.get(i)).isChecked();
			((LabelBean) afterList.get(i)).setChecked(flag);
		}
	}

	public void selList() {
		// The what list comes from playLabels. labelList supplies time ("1"), who ("2") and level
		// ("3"), and any other type is dropped.
		whatShowList.clear();
		whatShowList.addAll(MyApplication.playLabels);
		timeShowList.clear();
		levelShowList.clear();
		whoShowList.clear();
		for (LabelBean item : (List<LabelBean>) MyApplication.labelList) {
			if ("1".equals(item.getSl_label_type())) {
				timeShowList.add(item);
			} else if ("2".equals(item.getSl_label_type())) {
				whoShowList.add(item);
			} else if ("3".equals(item.getSl_label_type())) {
				levelShowList.add(item);
			} 
		}
		// Earlier picks are matched by position, so each saved list must be no longer than its new
		// list and in the same order. Checks are only set here, never cleared.
		for (int i = 0; i < AddSlTwoActivity.whoShowList.size(); i++) {
			if (((LabelBean) AddSlTwoActivity.whoShowList.get(i)).isChecked()) {
				((LabelBean) whoShowList.get(i)).setChecked(true);
			}
		}
		for (int i = 0; i < AddSlTwoActivity.whatShowList.size(); i++) {
			if (((LabelBean) AddSlTwoActivity.whatShowList.get(i)).isChecked()) {
				((LabelBean) whatShowList.get(i)).setChecked(true);
			}
		}
		for (int i = 0; i < AddSlTwoActivity.levelShowList.size(); i++) {
			if (((LabelBean) AddSlTwoActivity.levelShowList.get(i)).isChecked()) {
				((LabelBean) levelShowList.get(i)).setChecked(true);
			}
		}
		for (int i = 0; i < AddSlTwoActivity.timeShowList.size(); i++) {
			if (((LabelBean) AddSlTwoActivity.timeShowList.get(i)).isChecked()) {
				((LabelBean) timeShowList.get(i)).setChecked(true);
			}
		}

		selWhoAdapter = new AddSlTwoTagAdapter(AddSlTwoTagActivity.this, whoShowList);
		selWhatAdapter = new AddSlTwoTagAdapter(AddSlTwoTagActivity.this, whatShowList);
		seltimeAdapter = new AddSlTwoTagAdapter(AddSlTwoTagActivity.this, timeShowList);
		sellevelAdapter = new AddSlTwoTagAdapter(AddSlTwoTagActivity.this, levelShowList);
		// gv1 shows who, gv2 time, gv3 level and gv4 what.
		gv1.setAdapter(selWhoAdapter);
		gv4.setAdapter(selWhatAdapter);
		gv2.setAdapter(seltimeAdapter);
		gv3.setAdapter(sellevelAdapter);
		// Sizing runs after binding because setGridView builds each row through the adapter to
		// measure it.
		setGridView(gv1, selWhoAdapter);
		setGridView(gv4, selWhatAdapter);
		setGridView(gv2, seltimeAdapter);
		setGridView(gv3, sellevelAdapter);

	}

	@Override
	protected void setupViews() {
		backRl = (RelativeLayout) findViewById(R.id.addsl_two_back);
		relaseRl = (RelativeLayout) findViewById(R.id.addsl_two_relase);
		gv1 = (GridView) findViewById(R.id.gridview1);
		gv2 = (GridView) findViewById(R.id.gridview2);
		gv1.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // 去除grideview的选中item的背景图
		gv2.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // 去除grideview的选中item的背景图
		gv3 = (GridView) findViewById(R.id.gridview3);
		gv4 = (GridView) findViewById(R.id.gridview4);
		gv3.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // 去除grideview的选中item的背景图
		gv4.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // 去除grideview的选中item的背景图
		setListeners();

	}
	/**
	 * These four adapters are created in selList and stay null until it runs.
	 */
	private AddSlTwoTagAdapter selWhatAdapter;
	private AddSlTwoTagAdapter sellevelAdapter;
	private AddSlTwoTagAdapter seltimeAdapter;
	private AddSlTwoTagAdapter selWhoAdapter;
}
