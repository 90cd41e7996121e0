package com.yk.xianxia.image;

import android.graphics.Bitmap;

/**
 * 
 * ImageLoader回调
 */
public abstract interface ImageLoadListener {
	/**
	 * 
	 * @param bitmap 下载完成后得到的图
	 */
	void imageLoaded(String uri, Bitmap bitmap);
}
