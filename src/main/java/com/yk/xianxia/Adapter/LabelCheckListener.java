/*
 * Updates the checked state of tag labels held in AddSlTwoTagActivity's static lists, then
 * refreshes the adapter. The clicked label's type chooses both the list and the rule. Types "1"
 * and "3" are single choice: they check only the clicked position in timeShowList or levelShowList
 * and clear every other entry. Type "2", and labels whose type name is 玩什么, toggle only the
 * clicked entry in whoShowList or whatShowList.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

import com.yk.xianxia.Activity.AddSlTwoTagActivity;
import com.yk.xianxia.Bean.LabelBean;

class LabelCheckListener implements View.OnClickListener {
	final AddSlTwoTagAdapter adapter;
	final LabelBean label;
	final int position;

	LabelCheckListener(AddSlTwoTagAdapter paramAddSlTwoTagAdapter, LabelBean paramLabelBean, int paramInt) {
		this.adapter = paramAddSlTwoTagAdapter;
		this.label = paramLabelBean;
		this.position = paramInt;
	}

	@Override
	public void onClick(View view) {
		int i = 0;
		if("1".equals(this.label.getSl_label_type())){
			// The loop runs over the adapter's list size but writes timeShowList, so the two must
			// have the same length. For example, size 3 and position 1 leave the entries false,
			// true, false.
			while (i < this.adapter.list.size()) {
				if (i == this.position) {
					((LabelBean) AddSlTwoTagActivity.timeShowList.get(i))
							.setChecked(true);
				} else {
					((LabelBean) AddSlTwoTagActivity.timeShowList.get(i))
							.setChecked(false);
				}
				i++;
			}
		}else if("2".equals(this.label.getSl_label_type())){
			if (this.label.isChecked()) {
				((LabelBean) AddSlTwoTagActivity.whoShowList.get(this.position))
						.setChecked(false);
			} else {
				((LabelBean) AddSlTwoTagActivity.whoShowList.get(this.position))
						.setChecked(true);
			}
		}else if("3".equals(this.label.getSl_label_type())){
			while (i < this.adapter.list.size()) {
				if (i == this.position) {
					((LabelBean) AddSlTwoTagActivity.levelShowList.get(i))
							.setChecked(true);
				} else {
					((LabelBean) AddSlTwoTagActivity.levelShowList.get(i))
							.setChecked(false);
				}
				i++;
			}
		}else if("玩什么".equals(this.label.getSl_label_type_name())){
			if (this.label.isChecked()) {
				((LabelBean) AddSlTwoTagActivity.whatShowList.get(this.position))
						.setChecked(false);
			} else {
				((LabelBean) AddSlTwoTagActivity.whatShowList.get(this.position))
						.setChecked(true);
			}
		}
		this.adapter.notifyDataSetChanged();
	}
}
