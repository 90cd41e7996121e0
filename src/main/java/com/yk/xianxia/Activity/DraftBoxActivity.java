/*
 * Draft list screen: it shows the serialized list of SceneDetailBean items passed in the launching
 * intent through a SwipeAdapter. A tap on an item's right-side view deletes that draft from the
 * mydraft table and from the list.
 */
package com.yk.xianxia.Activity;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RelativeLayout;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.SwipeAdapter;
import com.yk.xianxia.Adapter.SwipeItemListener;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.CustomView.SwipeListView;
import com.yk.xianxia.db.DraftDbHelper;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class DraftBoxActivity extends BaseActivity {
	private RelativeLayout backRl;
	private SwipeListView lv;
	private SwipeAdapter adapter;
	@SuppressWarnings("rawtypes")
	ArrayList list;

	@Override
	protected void initialized() {

	}

	private void setListeners() {
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		adapter.setOnRightItemClickListener(new SwipeItemListener() {

			@Override
			public void onRightItemClick(View v, final int position) {
				removeDb((SceneDetailBean) list.get(position), position);

			}
		});
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected int getLayoutId() {
		return R.layout.activity_draftbox;
	}

	@Override
	protected void setupViews() {
		// Requires the launching intent to carry extras with a serializable "list" entry.
		list = (ArrayList) getIntent().getExtras().getSerializable("list");
		backRl = (RelativeLayout) findViewById(R.id.back_rl);
		lv = (SwipeListView) findViewById(R.id.draftbox_lv);
		adapter = new SwipeAdapter(this, list, lv.getRightViewWidth());
		lv.setAdapter(adapter);
		setListeners();
	}

	/**
	 * Rows are matched by comparing the lookTime column with the bean's getCdate value, so every
	 * row holding that value is deleted. The same index is then removed from the list, so position
	 * must still match the list the adapter displays.
	 */
	public void removeDb(SceneDetailBean bean, int i) {
		DraftDbHelper helper = new DraftDbHelper(this);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.delete("mydraft", "lookTime=?", new String[] { bean.getCdate() });
		helper.close();
		list.remove(i);
		adapter.setDataChanged(list);
		LogUtil.toast(this, "删除成功");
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
