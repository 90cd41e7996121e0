/*
 * Holds the label text of one SetUserInfoAdapter row. The constructor sets only the adapter, so
 * the code that builds the holder must fill in label.
 */
package com.yk.xianxia.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SetUserInfoHolder {
	final SetUserInfoAdapter adapter;
	private ImageView icon;
	TextView label;

	SetUserInfoHolder(SetUserInfoAdapter setUserInfoAdapter) {
		adapter = setUserInfoAdapter;
	}
}
