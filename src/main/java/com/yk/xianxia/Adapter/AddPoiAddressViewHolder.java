/*
 * Keeps the name and address TextViews of one inflated row. Both are looked up by id once, in the
 * constructor, so the adapter can refill them without searching the row again.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.TextView;

import com.yk.xianxia.R;

class AddPoiAddressViewHolder {
    final AddPoiSelAdressAdapter adapter;
    TextView nameView;
    TextView addressView;

    public AddPoiAddressViewHolder(AddPoiSelAdressAdapter adapter, View convertView) {
        this.adapter = adapter;
        nameView = (TextView) convertView.findViewById(R.id.poi_name);
        addressView = (TextView) convertView.findViewById(R.id.poi_address);
    }
}
