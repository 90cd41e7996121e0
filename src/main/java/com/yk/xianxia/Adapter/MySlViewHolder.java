/*
 * Resolves one row's header image, title, subtitle and time views, its photo grid, the horizontal
 * scroll view holding it, and two indicator layouts, all by id in the constructor.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.R;

public class MySlViewHolder {

    final MySlListAdapter adapter;
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;

    TextView timeView;
    GridView photoGrid;
    HorizontalScrollView photoScroll;
    RelativeLayout leftDotView;
    RelativeLayout rightDotView;

    public MySlViewHolder(MySlListAdapter adapter, View convertView) {

        this.adapter = adapter;

        imageView = (ImageView) convertView.findViewById(R.id.iv_head_photo);
        titleView = (TextView) convertView.findViewById(R.id.tv_head_title);
        subtitleView = (TextView) convertView.findViewById(R.id.tv_head_subtitle);
        timeView = (TextView) convertView.findViewById(R.id.tv_time);

        photoGrid = (GridView) convertView.findViewById(R.id.grid_illustrations);
        photoScroll = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
        // MySlTouchListener looks these two layouts up again on every touch and writes them back
        // into these fields, so they always come from the touched row.
        leftDotView = (RelativeLayout) convertView.findViewById(R.id.ll_left);
        rightDotView = (RelativeLayout) convertView.findViewById(R.id.ll_right);
    }
}
