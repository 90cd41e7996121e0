/*
 * Holds the text view of one AddSlTwoTagAdapter row and a reference to that adapter.
 */
package com.yk.xianxia.Adapter;

import android.widget.TextView;

class TagViewHolder {
	public TextView textView;
	final AddSlTwoTagAdapter adapter;

	TagViewHolder(AddSlTwoTagAdapter paramAddSlTwoTagAdapter) {
		this.adapter = paramAddSlTwoTagAdapter;
	}
}
