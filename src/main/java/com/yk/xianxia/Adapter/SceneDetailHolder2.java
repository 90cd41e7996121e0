/*
 * Caches the views of one SceneDetailAdapter2 row: a title, a grid view, five photo slots and
 * name, info, tag and price texts. It uses the same item_sd ids as SceneDetailHolder.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.R;

public class SceneDetailHolder2 {
	final SceneDetailAdapter2 adapter;
	/**
	 * These fields are package-private, unlike SceneDetailHolder's, so adapter code in this
	 * package can read them and bind data to them directly.
	 */
	TextView titleText, nameText, infoText, tagText, priceText;
	ImageView photo1, photo2, photo3, photo4, photo5;
	GridView gridView;

	public SceneDetailHolder2(SceneDetailAdapter2 sceneDetailAdapter,
			View convertView) {
		this.adapter = sceneDetailAdapter;
		titleText = (TextView) convertView
				.findViewById(R.id.item_sd_layout_title);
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
