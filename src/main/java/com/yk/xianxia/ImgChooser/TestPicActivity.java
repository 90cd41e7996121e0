/*
 * Loads the device's picture paths into paths, hands paths and checkedPaths to TestPicAdapter, and
 * toggles entries of checkedPaths on grid taps. The adapter reads checkedPaths to draw the ticks,
 * so each tap calls notifyDataSetChanged. initialized uses gv, so setupViews must run before it.
 */
package com.yk.xianxia.ImgChooser;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

/**
 * 相册选图: shows the device's pictures, newest first, and lets the user tick as many as still fit
 * beside the pictures already pending (9 in all). "完成" puts the ticked paths in
 * ImageSelector.selectedPaths and closes; back closes with nothing picked.
 */
public class TestPicActivity extends BaseActivity {
	GridView gv;
	private TextView backTv, doneTv;
	/**
	 * Cells are in this order, so a grid position indexes this list.
	 */
	ArrayList<String> paths = new ArrayList<String>();
	/**
	 * The same list object is held by the adapter; paths stay in the order they were ticked.
	 */
	ArrayList<String> checkedPaths = new ArrayList<String>();
	TestPicAdapter adapter;
	/**
	 * How many more may be ticked: with 3 pending items, max becomes 6.
	 */
	int max = 9;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_test_pic;
	}

	@Override
	protected void setupViews() {
		gv = (GridView) findViewById(R.id.test_pic_gv);
		backTv = (TextView) findViewById(R.id.test_pic_back_tv);
		doneTv = (TextView) findViewById(R.id.test_pic_done_tv);
		if (MyApplication.pendingItems != null) {
			max = 9 - MyApplication.pendingItems.size();
		}
		backTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		doneTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appends rather than replaces, so anything already in the shared list stays ahead
				// of these paths.
				ImageSelector.selectedPaths.addAll(checkedPaths);
				finish();
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				// A ticked path can always be unticked, even at the limit. A new tick is refused
				// once the size reaches max, and when max is 0 or less nothing can be ticked.
				if (checkedPaths.contains(path)) {
					checkedPaths.remove(path);
				} else if (checkedPaths.size() < max) {
					checkedPaths.add(path);
				} else {
					LogUtil.showToast(TestPicActivity.this, "不能超过9张");
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void initialized() {
		// Only the DATA column, the file path, is requested, so column 0 is the path.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves paths empty and the grid with no cells.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		adapter = new TestPicAdapter(this, paths, checkedPaths);
		gv.setAdapter(adapter);
	}
}
