/*
 * Resolves the views of one POI row by id, once, in the constructor, and keeps them with a
 * reference to the adapter. The row holds a count label, a time stamp, an address and a note text,
 * a photo grid and five separate photo ImageViews.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.R;

public class MyPoiViewHolder {

    final MyPoiListAdapter adapter;
    private TextView timeView;
    private TextView countView;
    private TextView addressView;
    private TextView descView;
    private TextView titleView;

    private GridView photoGrid;
    private ImageView photoView1;
    private ImageView photoView2;
    private ImageView photoView3;
    private ImageView photoView4;
    private ImageView photoView5;

    public MyPoiViewHolder(MyPoiListAdapter adapter, View itemView){

        this.adapter = adapter;

        // Each lookup searches the row view passed in, so it must be inflated from a layout
        // containing these ids; findViewById returns null for any id it lacks.
        countView = (TextView) itemView.findViewById(R.id.count_poi);
        photoGrid = (GridView) itemView.findViewById(R.id.grid_photo_wall);
        photoView1 = (ImageView) itemView.findViewById(R.id.poi_photo_1);
        photoView2 = (ImageView) itemView.findViewById(R.id.poi_photo_2);
        photoView3 = (ImageView) itemView.findViewById(R.id.poi_photo_3);
        photoView4 = (ImageView) itemView.findViewById(R.id.poi_photo_4);
        photoView5 = (ImageView) itemView.findViewById(R.id.poi_photo_5);
        timeView = (TextView) itemView.findViewById(R.id.timestamp);
        addressView = (TextView) itemView.findViewById(R.id.space_place);
        descView = (TextView) itemView.findViewById(R.id.space_notes);
    }
}
