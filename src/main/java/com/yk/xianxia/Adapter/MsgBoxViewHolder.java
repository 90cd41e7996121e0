/*
 * Holds the views of one message box row for its adapter. The view fields stay null until
 * something assigns them.
 */
package com.yk.xianxia.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MsgBoxViewHolder {

    final MsgBoxListAdapter adapter;
    TextView nameView;
    ImageView avatarView;
    TextView timeView;
    TextView contentView;
    ImageView pictureView;
    TextView countView;

    MsgBoxViewHolder(MsgBoxListAdapter adapter){
        this.adapter = adapter;
    }
}
