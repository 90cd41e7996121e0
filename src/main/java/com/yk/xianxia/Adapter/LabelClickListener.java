/*
 * Handles a tap on one label of MyXianXiaSelAdapter. It updates the matching static selection
 * index on MyXianXiaActivity, where -1 means nothing is picked. It then makes the tapped row the
 * only checked row, or unchecks it if it was already checked, and redraws the list.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

import com.yk.xianxia.Activity.MyXianXiaActivity;
import com.yk.xianxia.Bean.LabelBean;

class LabelClickListener implements View.OnClickListener {
	final MyXianXiaSelAdapter adapter;
	final LabelBean bean;
	final int position;

	LabelClickListener(MyXianXiaSelAdapter myXianXiaSelAdapter, LabelBean LabelBean,
			int position) {
		adapter = myXianXiaSelAdapter;
		bean = LabelBean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The type code is tested before the type name, so a label of type "1", "2" or "3" never
		// reaches the "排序" or "玩什么" checks. For example, with selTime 2, a tap at position 2 sets
		// it to -1, and a tap at 3 sets it to 3.
		if ("1".equals(bean.getSl_label_type())) {
			if (MyXianXiaActivity.selTime == position) {
				MyXianXiaActivity.selTime = -1;
			} else {
				MyXianXiaActivity.selTime = position;
			}
		} else if ("2".equals(bean.getSl_label_type())) {
			if (MyXianXiaActivity.selWho == position) {
				MyXianXiaActivity.selWho = -1;
			} else {
				MyXianXiaActivity.selWho = position;
			}
		} else if ("3".equals(bean.getSl_label_type())) {
			if (MyXianXiaActivity.selLevel == position) {
				MyXianXiaActivity.selLevel = -1;
			} else {
				MyXianXiaActivity.selLevel = position;
			}
		} else if ("排序".equals(bean.getSl_label_type_name())) {
			if (MyXianXiaActivity.selOrder == position) {
				MyXianXiaActivity.selOrder = -1;
			} else {
				MyXianXiaActivity.selOrder = position;
			}
		} else if ("玩什么".equals(bean.getSl_label_type_name())) {
			if (MyXianXiaActivity.selPlay == position) {
				MyXianXiaActivity.selPlay = -1;
			} else {
				MyXianXiaActivity.selPlay = position;
			}
		}
		// The list stays single-choice: every other row is cleared and only the tapped row flips,
		// so tapping a checked row leaves no row checked.
		for (int i = 0; i < adapter.list.size(); i++) {
			if (i == position) {
				if (adapter.list.get(i).isChecked()) {
					adapter.list.get(i).setChecked(false);
				} else {
					adapter.list.get(i).setChecked(true);
				}
			} else {
				adapter.list.get(i).setChecked(false);
			}
		}

		adapter.notifyDataSetChanged();
	}
}
