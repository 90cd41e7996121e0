/*
 * Caches the views of one AddSlTwoMainAdapter row: a title, a grid view, five photo slots and
 * name, info, tag and price texts. They are looked up by id once from the inflated row so later
 * binds reuse them.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.R;

public class AddSlTwoMainHolder {
	final AddSlTwoMainAdapter adapter;
	private TextView titleText, nameText, infoText, tagText, priceText;
	private ImageView photo1, photo2, photo3, photo4, photo5;
	private GridView gridView;

	/**
	 * convertView must be the inflated row that holds the item_sd ids. Any id missing from that
	 * layout leaves its field null, and code that uses the field would then fail.
	 */
	public AddSlTwoMainHolder(AddSlTwoMainAdapter addSlTwoMainAdapter, View convertView) {
		this.adapter=addSlTwoMainAdapter;
		titleText = (TextView) convertView
				.findViewById(R.id.item_sd_layout_title);
		// The grid is bound to the item_sd_gradview id exactly as that id is spelled in the
		// layout.
		gridView = (GridView) convertView.findViewById(R.id.item_sd_gradview);
		photo1 = (ImageView) convertView.findViewById(R.id.item_sd_photo1);
		photo2 = (ImageView) convertView.findViewById(R.id.item_sd_photo2);
		photo3 = (ImageView) convertView.findViewById(R.id.item_sd_photo3);
		photo4 = (ImageView) convertView.findViewById(R.id.item_sd_photo4);
		photo5 = (ImageView) convertView.findViewById(R.id.item_sd_photo5);
		nameText = (TextView) convertView.findViewById(R.id.item_sd_name);
		infoText = (TextView) convertView.findViewById(R.id.item_sd_info);
		tagText = (TextView) convertView.findViewById(R.id.item_sd_tag);
		priceText = (TextView) convertView.findViewById(R.id.item_sd_price);
	}

}
