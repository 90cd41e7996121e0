package com.yk.xianxia.image;

import android.graphics.Bitmap;

// interface to return the image result to

public abstract interface FrameCallback {
	void onFrameLoaded(String uri, Bitmap bitmap);
}
