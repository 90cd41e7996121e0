/*
 * Caches the cover image and name text of one SceneDetailCommendAdapter row. The cover comes from
 * the item_xianxia_avatar id and the name from item_sc_name, so the row layout must hold both.
 */
package com.yk.xianxia.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.R;

class SceneCommendHolder {
	final SceneDetailCommendAdapter adapter;
	ImageView cover;
	TextView name;

	public SceneCommendHolder(SceneDetailCommendAdapter sceneDetailCommendAdapter,
			View convertView) {
		this.adapter = sceneDetailCommendAdapter;
		cover = (ImageView) convertView.findViewById(R.id.item_xianxia_avatar);
		name = (TextView) convertView.findViewById(R.id.item_sc_name);
	}

}
