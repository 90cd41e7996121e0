/*
 * Turns two-finger moves on the gallery into zoom calls on the selected MyImageView, which it also
 * stores as the gallery's current image view. Returning false leaves each event to the gallery's
 * own handling.
 */
package com.yk.xianxia.TheThird.GigPicView;

import android.view.MotionEvent;
import android.view.View;

class PinchZoomListener implements View.OnTouchListener {
	final PicGallery gallery;

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		View mView = gallery.getSelectedView();
		if (mView instanceof MyImageView) {
			gallery.imageView = (MyImageView) mView;
			// Action 0 is the first finger going down: the baseline distance is cleared and the
			// scale at that moment is kept.
			if (motionevent.getAction() == 0) {
				lastDistance = 0.0F;
				startScale = gallery.imageView.getScale();
			}
			if (motionevent.getAction() == 2
					&& motionevent.getPointerCount() == 2) {
				float f = motionevent.getX(0) - motionevent.getX(1);
				float f1 = motionevent.getY(0) - motionevent.getY(1);
				float f2 = (float) Math.sqrt(f * f + f1 * f1);
				// The first two-finger move sets the baseline, and later moves scale from it:
				// fingers going from 200 to 300 pixels apart with a start of 1.8 ask for 2.7,
				// which zoomTo clamps.
				if (lastDistance == 0.0F) {
					lastDistance = f2;
				} else {
					float f3 = f2 / lastDistance;
					// The focus works out to the first pointer's position, because the differences
					// cancel the second pointer's coordinates.
					gallery.imageView.zoomTo(f3 * startScale, f
							+ motionevent.getX(1), f1 + motionevent.getY(1));
				}
			}
		}
		return false;
	}

	float lastDistance;
	float startScale;

	PinchZoomListener(PicGallery gallery) {
		this.gallery = gallery;
		startScale = 0.0F;
		lastDistance = 0.0F;
	}
}
