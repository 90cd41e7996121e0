/*
 * Delivers loaded images to a ListView of recommended scenes. The image is found by a tag equal to
 * the loaded image string.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class SceneCommendImageCallback implements ImageLoadListener {
	final SceneDetailCommendAdapter adapter;
	final ListView listView;

	SceneCommendImageCallback(SceneDetailCommendAdapter sceneDetailCommendAdapter,
			ListView listView) {
		this.adapter = sceneDetailCommendAdapter;
		this.listView = listView;
	}

	@Override
	public void imageLoaded(String imageStr, Bitmap bitmap) {
		ImageView imageView = (ImageView) listView.findViewWithTag(imageStr);
		// A missing view means the row was recycled or scrolled away, so nothing is set. A null
		// bitmap falls back to the normal-size no-picture drawable, not the small one.
		if (imageView != null) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.no_pic_normal);
			}
		}
	}
}
