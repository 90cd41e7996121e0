/*
 * Looks up the views of one master list row once and keeps them in fields for later binding.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.R;

class MasterListViewHolder{
    final MasterListAdapter adapter;
    ImageView badgeIv;
    ImageView avatarIv;
    TextView nameTv;
    TextView timeTv;
    ImageView genderIv;
    ImageView verifyIv;
    TextView contentTv;
    TextView tagTv;

    public MasterListViewHolder(final MasterListAdapter adapter, View view) {
        this.adapter=adapter;
        badgeIv=(ImageView)view.findViewById(R.id.badge_iv);
        avatarIv=(ImageView)view.findViewById(R.id.icon_iv);
        nameTv=(TextView)view.findViewById(R.id.name_tv);
        timeTv=(TextView)view.findViewById(R.id.time_tv);
        // Fields are bound by id, and several ids differ from the field names (genderIv is
        // edit_iv, verifyIv is del_iv, tagTv is icon_tv), so match them to the layout by id.
        genderIv=(ImageView)view.findViewById(R.id.edit_iv);
        verifyIv=(ImageView)view.findViewById(R.id.del_iv);
        contentTv=(TextView)view.findViewById(R.id.desc_tv);
        tagTv=(TextView)view.findViewById(R.id.icon_tv);
    }

}
