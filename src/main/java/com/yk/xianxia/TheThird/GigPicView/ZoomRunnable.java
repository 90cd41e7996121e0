/*
 * Animates a zoom linearly in time. Each run on the view's handler computes the start scale plus
 * the step times elapsed milliseconds, then applies it with zoomTo around a fixed focus.
 */
package com.yk.xianxia.TheThird.GigPicView;

class ZoomRunnable implements Runnable {

	ZoomRunnable(MyImageView myimageview, float f, long l,
			float f1, float f2, float f3, float f4) {
		view = myimageview;
		duration = f;
		startTime = l;
		startScale = f1;
		scaleStep = f2;
		focusX = f3;
		focusY = f4;
	}

	@Override
	public void run() {
		long l = System.currentTimeMillis();
		float f = Math.min(duration, l - startTime);
		float f1 = startScale + scaleStep * f;
		view.zoomTo(f1, focusX, focusY);
		// Reposts until the elapsed time reaches the duration, and that final frame lands on the
		// target scale before zoomTo clamps it.
		if (f < duration)
			view.mHandler.post(this);
	}

	final float duration;
	final float focusX;
	final float focusY;
	final MyImageView view;
	final float scaleStep;
	final float startScale;
	final long startTime;
}
