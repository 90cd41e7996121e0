/*
 * Looks up the icon, title and arrow views of one pop list row once and keeps them in fields;
 * iconIv is public and the others are package-private.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.R;

class MasterPopViewHolder{
    final MasterPopAdapter adapter;
    public ImageView iconIv;
    TextView titleTv;
    ImageView arrowIv;

    public MasterPopViewHolder(final MasterPopAdapter adapter, View view) {
        this.adapter=adapter;
        iconIv=(ImageView)view.findViewById(R.id.pop_icon_iv);
        titleTv=(TextView)view.findViewById(R.id.title_tv);
        arrowIv=(ImageView)view.findViewById(R.id.arrow_iv);
    }

}
