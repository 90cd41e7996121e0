/*
 * Animates a horizontal pan on the view's handler, moving the picture by velocity times elapsed
 * milliseconds and reposting itself until the duration is reached.
 */
package com.yk.xianxia.TheThird.GigPicView;

class HorizontalPanRunnable implements Runnable {
	HorizontalPanRunnable(MyImageView myimageview, float f, long l, float f1) {
		view = myimageview;
		duration = f;
		startTime = l;
		velocity = f1;
	}

	@Override
	public void run() {
		long l = System.currentTimeMillis();
		float f = Math.min(duration, l - startTime);
		// Only the change since the last frame is posted: with velocity 0.5 and _dx at 25, a run
		// at 80 ms moves 40 minus 25, which is 15 pixels.
		view.postTranslate(f * velocity - view._dx, 0.0F);
		view._dx = f * velocity;
		if (f < duration)
			view.mHandler.post(this);
	}

	final float duration;
	final MyImageView view;
	final long startTime;
	final float velocity;
}
