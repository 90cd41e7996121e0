/*
 * Toggles the gallery's selected picture between its fitted zoom and its maximum zoom on a double
 * tap, and consumes confirmed single taps without acting on them.
 */
package com.yk.xianxia.TheThird.GigPicView;

import android.view.MotionEvent;
import android.view.View;

class DoubleTapListener extends android.view.GestureDetector.SimpleOnGestureListener {
	final PictureViewFra activity;

	@Override
	public boolean onDoubleTap(MotionEvent motionevent) {
		View mView = activity.gallery.getSelectedView();
		if (mView instanceof MyImageView) {
			MyImageView picView = (MyImageView) mView;
			// Any scale above the fitted minimum counts as zoomed in, so a double tap there snaps
			// back; otherwise it zooms to the maximum around the view centre.
			if (picView.getScale() > picView.getMiniZoom()) {
				picView.zoomTo(picView.getMiniZoom());
			} else {
				picView.zoomTo(picView.getMaxZoom());
			}
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent motionevent) {
		return true;
	}

	DoubleTapListener(PictureViewFra picDisplayActivity) {
		super();
		activity = picDisplayActivity;
	}
}
