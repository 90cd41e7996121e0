/*
 * Caches the views of one MyXianXiaListAdapter row, looked up by id once from the inflated row so
 * binding can reuse them. The fields are package-private, so code in this package reads and sets
 * them directly. Next to the text and image fields it keeps a grid view, a horizontal scroll view
 * and a left and right layout.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.R;

public class MyXianXiaListHolder {
	final MyXianXiaListAdapter adapter;
	/**
	 * avatar, photoView and badgeView map to the item_xianxia avatar, photo_iv and badge ids, in
	 * that order.
	 */
	ImageView avatar, photoView, badgeView;
	TextView nameText, timeText, contentText, detailText, countText;
	GridView gridView;
	HorizontalScrollView scrollView;
	RelativeLayout  leftLayout, rightLayout;

	/**
	 * convertView must be the inflated row layout that holds the item_xianxia, ll_left and ll_right ids.
	 */
	public MyXianXiaListHolder(MyXianXiaListAdapter adapter, View convertView) {
		this.adapter = adapter;
		avatar = (ImageView) convertView.findViewById(R.id.item_xianxia_avatar);
		nameText = (TextView) convertView.findViewById(R.id.item_xianxia_name);
		timeText = (TextView) convertView.findViewById(R.id.item_xianxia_time);
		photoView = (ImageView) convertView.findViewById(R.id.item_xianxia_photo_iv);
		badgeView = (ImageView) convertView.findViewById(R.id.item_xianxia_badge);
		contentText = (TextView) convertView.findViewById(R.id.item_xianxia_content);
		detailText = (TextView) convertView.findViewById(R.id.item_xianxia_detail);
		// countText is bound to the item_xianxia_number view.
		countText = (TextView) convertView.findViewById(R.id.item_xianxia_number);
		gridView = (GridView) convertView.findViewById(R.id.item_xianxia_gv);
		scrollView = (HorizontalScrollView) convertView.findViewById(R.id.item_xianxia_hsv);
		// The two side layouts use the ll_left and ll_right ids rather than the item_xianxia
		// prefix.
		leftLayout = (RelativeLayout) convertView.findViewById(R.id.ll_left);
		rightLayout = (RelativeLayout) convertView.findViewById(R.id.ll_right);
	}

}
