/*
 * Holds the icon and name views of one CityListAdapter row, plus a reference to that adapter.
 */
package com.yk.xianxia.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {
	ImageView iconView;
	TextView nameView;
	final CityListAdapter adapter;

	CityViewHolder(CityListAdapter paramCityListAdapter) {
		this.adapter = paramCityListAdapter;
	}
}
