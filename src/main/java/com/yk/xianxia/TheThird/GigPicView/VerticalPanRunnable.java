/*
 * Animates a vertical pan on the view's handler, applying velocity times elapsed milliseconds,
 * capped at the duration, and reposting itself until the duration has passed.
 */
package com.yk.xianxia.TheThird.GigPicView;

class VerticalPanRunnable implements Runnable {
	VerticalPanRunnable(MyImageView myimageview, float f, long l, float f1) {
		view = myimageview;
		duration = f;
		startTime = l;
		velocity = f1;
	}

	@Override
	public void run() {
		long l = System.currentTimeMillis();
		float f = Math.min(duration, l - startTime);
		// Subtracting _dy posts only the movement since the previous frame, so the total stays
		// velocity times elapsed time however many frames run.
		view.postTranslate(0.0F, f * velocity - view._dy);
		view._dy = f * velocity;
		if (f < duration)
			view.mHandler.post(this);
	}

	final float duration;
	final MyImageView view;
	final long startTime;
	final float velocity;
}
