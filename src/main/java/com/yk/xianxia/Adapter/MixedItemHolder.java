/*
 * A plain bag of view fields for one mixed row. It has no constructor logic, so whatever creates
 * it must look up and assign every view.
 */
package com.yk.xianxia.Adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MixedItemHolder {
	RelativeLayout leftLayout,rightLayout;
	ImageView coverImage;
	TextView titleText, subtitleText, timeText, authorText, contentText;
	GridView gridView;

}
