/*
 * Holds the label text view of one MyXianXiaSelAdapter row. The constructor sets only the adapter,
 * so the code that builds the holder must assign label.
 */
package com.yk.xianxia.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LabelViewHolder {
	final MyXianXiaSelAdapter adapter;
	TextView label;
	private ImageView icon;

	LabelViewHolder(MyXianXiaSelAdapter myXianXiaSelAdapter) {
		adapter = myXianXiaSelAdapter;
	}
}
