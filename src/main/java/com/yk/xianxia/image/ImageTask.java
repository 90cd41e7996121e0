/*
 * Carries one URL, and once downloaded its bitmap, from the loader queue to ImageHandler.
 */
package com.yk.xianxia.image;

import android.graphics.Bitmap;

class ImageTask {

	Bitmap bitmap;
	String url;
	final ImageLoader loader;

	ImageTask(ImageLoader loader) {

		super();
		this.loader = loader;
	}
}
