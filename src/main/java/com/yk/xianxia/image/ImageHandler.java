/*
 * Delivers LoaderThread results on the thread that built the ImageLoader: the no-argument Handler
 * binds to that thread's looper, and each message carries an ImageTask.
 */
package com.yk.xianxia.image;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {

	final ImageLoader loader;
	final ImageLoadListener listener;

	ImageHandler(ImageLoader loader, ImageLoadListener listener) {

		super();
		this.loader = loader;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message message) {
		ImageTask task = (ImageTask) message.obj;
		// Concatenating with "" turns a null url into the text "null" instead of passing null.
		this.listener.imageLoaded("" + task.url, task.bitmap);
	}

}
