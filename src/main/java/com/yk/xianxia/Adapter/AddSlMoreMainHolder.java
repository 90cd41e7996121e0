/*
 * Caches the title, subtitle and four photo views of one AddSlMoreMainAdapter row, looked up by id
 * once from the inflated row so later binds can reuse them. convertView must be the row layout
 * that holds the item_asmm ids, or the matching field is left null.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.R;

public class AddSlMoreMainHolder {
	final AddSlMoreMainAdapter adapter;
	private TextView titleText, subtitleText;
	private ImageView photo1,photo2,photo3,photo4;

	public AddSlMoreMainHolder(AddSlMoreMainAdapter addSlMoreMainAdapter, View convertView) {
		adapter=addSlMoreMainAdapter;
		titleText = (TextView) convertView.findViewById(R.id.item_asmm_title);
		subtitleText = (TextView) convertView
				.findViewById(R.id.item_asmm_subtitle);
		photo1 = (ImageView) convertView.findViewById(R.id.item_asmm_img1);
		photo2 = (ImageView) convertView.findViewById(R.id.item_asmm_img2);
		photo3 = (ImageView) convertView.findViewById(R.id.item_asmm_img3);
		photo4 = (ImageView) convertView.findViewById(R.id.item_asmm_img4);
	}

}
