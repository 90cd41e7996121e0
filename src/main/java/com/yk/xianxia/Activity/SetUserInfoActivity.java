/*
 * Lets the user pick profile tags on six grids, preselected from strings saved in
 * MyApplication.preferences: sex, age group, relationship state and spending level are single
 * choices, activities and companions are multiple choices. setupViews reads the saved strings,
 * turns each into a list of LabelBean with checked flags through setLebelList, binds each list to
 * its own adapter and grid, fixes each grid's height and then wires the click handlers. The grid
 * handlers change the shared lists in place. The release button reads those lists back into
 * strings and saves them, after a server update when a user id is stored.
 */
package com.yk.xianxia.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.SetUserInfoAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.account.ProfileUpdateCallback;
import com.yk.xianxia.account.ProfileUpdateRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

/**
 * 设置用户信息
 */
public class SetUserInfoActivity extends BaseActivity {

	private RelativeLayout backRl;
	private GridView sexGv, ageGv, stateGv, playitemGv, withwhoGv, levelGv;
	/**
	 * Each adapter is built over the list field of the same prefix, so a click handler's changes
	 * to that list are what the adapter shows.
	 */
	private SetUserInfoAdapter sexadapter, ageadapter, stateadapter,
			playitemadapter, withwhoadapter, leveladapter;
	private RelativeLayout relaseRl;
	/**
	 * Current choice per group; the four single-choice ones hold one label, playwhat and withwho
	 * hold labels joined by commas.
	 */
	String sex, age, state, playwhat, withwho, level;
	/**
	 * Declared as raw ArrayList, so every read below casts elements back to LabelBean.
	 */
	ArrayList sexlist = new ArrayList<LabelBean>();
	ArrayList agelist = new ArrayList<LabelBean>();
	ArrayList statelist = new ArrayList<LabelBean>();
	ArrayList playitemlist = new ArrayList<LabelBean>();
	ArrayList withwholist = new ArrayList<LabelBean>();
	ArrayList levellist = new ArrayList<LabelBean>();
	public static String[] sexArray = new String[] { "男", "女" };
	public static String[] ageArray = new String[] { "60后", "70后", "80后", "90后",
			"00后" };
	public static String[] stateArray = new String[] { "单身", "恋爱中", "已成家",
			"为人父母" };
	public static String[] playitemArray = new String[] { "亲子", "休闲", "逛街",
			"美食" };
	public static String[] withwhoArray = new String[] { "一个人", "伴侣", "亲子",
			"朋友" };
	public static String[] levelArray = new String[] { "平价", "小资", "土豪" };

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setuserinfo;
	}

	@Override
	protected void initialized() {

	}

	@Override
	protected void setupViews() {
		// Missing keys default to the empty string, which matches none of the labels, so that
		// group starts with nothing checked.
		sex = MyApplication.preferences.getString("sex", "");
		age = MyApplication.preferences.getString("age_tag", "");
		state = MyApplication.preferences.getString("status_tag", "");
		withwho = MyApplication.preferences.getString("withwho", "");
		playwhat = MyApplication.preferences.getString(
				"labelPlaywhat", "");
		level = MyApplication.preferences.getString("level", "");
		backRl = (RelativeLayout) findViewById(R.id.relate_back);
		sexGv = (GridView) findViewById(R.id.gv_sex);
		ageGv = (GridView) findViewById(R.id.gv_age);
		stateGv = (GridView) findViewById(R.id.gv_state);
		playitemGv = (GridView) findViewById(R.id.gv_playitem);
		levelGv = (GridView) findViewById(R.id.gv_level);
		withwhoGv = (GridView) findViewById(R.id.gv_withwho);
		relaseRl = (RelativeLayout) findViewById(R.id.rl_rlease);
		// Replaces the empty lists from the field initializers; the adapters below must be created
		// after this so they hold these new lists.
		sexlist = setLebelList(sexArray, sex);
		agelist = setLebelList(ageArray, age);
		statelist = setLebelList(stateArray, state);
		playitemlist = setLebelList(playitemArray, playwhat);
		levellist = setLebelList(levelArray, level);
		withwholist = setLebelList(withwhoArray, withwho);
		sexadapter = new SetUserInfoAdapter(this, sexlist);
		ageadapter = new SetUserInfoAdapter(this, agelist);
		stateadapter = new SetUserInfoAdapter(this, statelist);
		playitemadapter = new SetUserInfoAdapter(this, playitemlist);
		leveladapter = new SetUserInfoAdapter(this, levellist);
		withwhoadapter = new SetUserInfoAdapter(this, withwholist);
		sexGv.setAdapter(sexadapter);
		stateGv.setAdapter(stateadapter);
		playitemGv.setAdapter(playitemadapter);
		ageGv.setAdapter(ageadapter);
		levelGv.setAdapter(leveladapter);
		withwhoGv.setAdapter(withwhoadapter);
		// Runs after setAdapter; setGridView reads items through the adapter to measure them.
		setGridView(sexGv, sexadapter);
		setGridView(ageGv, ageadapter);
		setGridView(stateGv, stateadapter);
		setGridView(levelGv, leveladapter);
		setGridView(playitemGv, playitemadapter);
		setGridView(withwhoGv, withwhoadapter);
		setListeners();
	}

	/**
	 * 按每行（4个item）的高度设置gridview的总高度
	 */
	private void setGridView(GridView gridView, SetUserInfoAdapter mAdapter) {
		// Transparent selector hides the default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View listItem = mAdapter.getView(i, null, gridView);
			// A 0 measure spec is MeasureSpec.UNSPECIFIED, so the item reports its natural height.
			listItem.measure(0, 0);
			// Only the first item of each row of four adds height, so rows are counted, not items;
			// with 6 items indices 0 and 4 match, giving two rows of item height plus 10 each.
			if (i % 4 == 0) {
				LogUtil.log("item高度", listItem.getMeasuredHeight() + "");
				totalHeight += listItem.getMeasuredHeight() + 10;
			}
		}
		LogUtil.log("gridview高度", totalHeight + "");
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);
	}

	private void setListeners() {
		setOneListeners(sexGv, sexadapter, sexlist);
		setOneListeners(ageGv, ageadapter, agelist);
		setOneListeners(stateGv, stateadapter, statelist);
		setOneListeners(levelGv, leveladapter, levellist);
		setMoreListeners(playitemGv, playitemadapter, playitemlist);
		setMoreListeners(withwhoGv, withwhoadapter, withwholist);
		backRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SetUserInfoActivity.this.finish();
			}
		});
		relaseRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The single-choice groups keep their previous value when nothing is checked; the
				// multi-choice groups are rebuilt from scratch.
				sex = setOneValue(sexlist, sex);
				age = setOneValue(agelist, age);
				level = setOneValue(levellist, level);
				state = setOneValue(statelist, state);
				playwhat = setMoreValue(playitemlist, playwhat);
				withwho = setMoreValue(withwholist, withwho);
				String userId = MyApplication.preferences.getString(
						"userid", "0");
				// "0" is the default when no user id is stored; only then are the choices saved
				// locally without a server call.
				if (!"0".equals(userId)) {
					new ProfileUpdateRequest(SetUserInfoActivity.this)
							.updateProfile(userId, age, sex, state, playwhat,
									withwho, level, new ProfileUpdateCallback() {

										@Override
										public void isSuccess(boolean success) {
											// On a failed update nothing is written and the
											// activity stays open, though the fields already hold
											// the new choices.
											if (!success) {
												return;
											}
											MyApplication.preferences.edit()
													.putString("sex",
															sex).commit();
											MyApplication.preferences.edit()
													.putString(
															"age_tag",
															age).commit();
											MyApplication.preferences
													.edit()
													.putString(
															"status_tag",
															state).commit();
											MyApplication.preferences
													.edit()
													.putString(
															"withwho",
															withwho).commit();
											MyApplication.preferences
													.edit()
													.putString(
															"labelPlaywhat",
															playwhat).commit();
											MyApplication.preferences.edit()
													.putString("level",
															level).commit();
											SetUserInfoActivity.this.finish();
										}
									});
				} else {
					MyApplication.preferences.edit()
							.putString("sex", sex).commit();
					MyApplication.preferences.edit()
							.putString("age_tag", age).commit();
					MyApplication.preferences.edit()
							.putString("status_tag", state).commit();
					MyApplication.preferences.edit()
							.putString("withwho", withwho).commit();
					MyApplication.preferences.edit()
							.putString("labelPlaywhat", playwhat)
							.commit();
					MyApplication.preferences.edit()
							.putString("level", level).commit();
					SetUserInfoActivity.this.finish();
				}
			}
		});
	}

	public ArrayList setLebelList(String[] itemArray, String value) {
		ArrayList list = new ArrayList<LabelBean>();
		for (int i = 0; i < itemArray.length; i++) {
			LabelBean bean = new LabelBean();
			bean.setSl_label(itemArray[i]);
			bean.setChecked(false);
			list.add(bean);
		}
		// A value without a comma checks the label equal to it, if any. Otherwise it is split, so
		// a saved "休闲,美食" checks both of those labels. This is the format setMoreValue produces.
		if (!value.contains(",")) {
			for (int j = 0; j < list.size(); j++) {
				if (value.equals(((LabelBean) list.get(j)).getSl_label())) {
					((LabelBean) list.get(j)).setChecked(true);
				}
			}

		} else {
			String[] userArray = value.split(",");
			for (int j = 0; j < list.size(); j++) {
				for (int i = 0; i < userArray.length; i++) {
					if (((LabelBean) list.get(j)).getSl_label().equals(
							userArray[i])) {
						((LabelBean) list.get(j)).setChecked(true);
					}
				}

			}
		}
		return list;
	}

	/**
	 * 单选的item事件
	 */
	public void setOneListeners(GridView gv, final SetUserInfoAdapter adapter,
			final ArrayList list) {
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < list.size(); i++) {
					// Compares the row index with the clicked item's id and checks that row while
					// clearing every other, so at most one stays checked.
					if (i == (int) id) {
						((LabelBean) list.get(i)).setChecked(true);
					} else {
						((LabelBean) list.get(i)).setChecked(false);
					}
				}
				// Hands the updated list back to the adapter so the grid redraws the new checked
				// states.
				adapter.notifyDateChange(list);
			}
		});
	}

	/**
	 * 多选的item事件
	 */
	public void setMoreListeners(GridView gv,
			final SetUserInfoAdapter adapter, final ArrayList list) {
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < list.size(); i++) {
					if (i == (int) id) {
						// Only the clicked row is toggled; the other rows keep their state, so
						// several can be checked at once.
						if (((LabelBean) list.get(i)).isChecked()) {
							((LabelBean) list.get(i)).setChecked(false);
						} else {
							((LabelBean) list.get(i)).setChecked(true);
						}
					}
				}
				adapter.notifyDateChange(list);
			}
		});
	}

	/**
	 * 返回单选的值
	 */
	public String setOneValue(ArrayList list, String value) {
		// Scans the whole list, so if more than one row were checked the last one wins. With none
		// checked the incoming value is returned unchanged.
		for (int j = 0; j < list.size(); j++) {
			if (((LabelBean) list.get(j)).isChecked()) {
				value = ((LabelBean) list.get(j)).getSl_label();
			}
		}
		return value;
	}

	/**
	 * 返回多选的值
	 */
	public String setMoreValue(ArrayList list, String value) {
		// The incoming value is discarded; the result comes only from the checked rows, and it is
		// an empty string when none are checked.
		value = "";
		for (Object object : list) {
			if (((LabelBean) object).isChecked()) {
				// Labels are joined in grid order with a trailing comma that is removed below;
				// checking 逛街 and 美食 gives "逛街,美食," and then "逛街,美食".
				value += ((LabelBean) object).getSl_label() + ",";
			}
		}
		if (value.length() > 0)
			value = value.substring(0, value.length() - 1);
		return value;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent after the framework's own handling, paired with
		// onResume below.
		ActivityStatistics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityStatistics.onResume(this);
	}
}
