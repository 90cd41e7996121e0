/*
 * Serves bitmaps by URL: first from a map of soft references, then from a sampled decode of the
 * disk cache file named by SignUtil.md5 of the URL, otherwise queues an ImageTask and returns
 * null, with the bitmap arriving later through the listener. targetWidth and targetHeight are
 * shared with LoaderThread, so the most recent call's size applies to every download still
 * pending.
 */
package com.yk.xianxia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageLoader {
	private Context context;

	Map memoryCache;
	List queue;
	Handler handler;
	boolean isRunning;
	int targetHeight;
	int targetWidth;
	private Thread myThread;

	public ImageLoader(Context context, ImageLoadListener listener) {

		this.context = context;
		this.handler = new ImageHandler(ImageLoader.this, listener);
		this.queue = new CopyOnWriteArrayList();
		this.isRunning = true;
		this.memoryCache = new ConcurrentHashMap();
		this.myThread = new LoaderThread(this);
		this.myThread.start();
	}

	/**
	 * 从互联网或本地缓存读取图
	 */
	public Bitmap loadBitmap(String url, int targetWidth, int targetHeight) {
		// 缩放比例
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;

		if (memoryCache.containsKey(url)) {
			SoftReference srf = (SoftReference) memoryCache.get(url);
			Bitmap bitmap = (Bitmap) srf.get();
			if (bitmap != (null))
				return bitmap;
			else {
				// A cleared soft reference is dropped so the lookup falls through to disk.
				memoryCache.remove(url);
			}
		}
		// Returns null when the cache file does not exist, which is what sends the URL to the
		// download path.
		Bitmap bitmap = BitmapUtils.decodeFileSampled(getCacheFile(url),
				this.targetWidth, this.targetHeight);
		if (bitmap == null) { // no usable cache file
			ImageTask task = new ImageTask(this);
			task.url = url;
			// This scan by URL is what stops a URL already waiting in the queue from being queued
			// twice; the caller gets null either way.
			for (Iterator localIterator = this.queue.iterator(); localIterator
					.hasNext();) {
				ImageTask myTask = (ImageTask) localIterator.next();
				// 等待下载完成
				if (url.equals(myTask.url)) {
					return null;
				}
			}
			if (!this.queue.contains(task)) { // not queued yet
				this.queue.add(task);
				// Notify under the thread's monitor, the object LoaderThread waits on.
				synchronized (this.myThread) {
					try {
						this.myThread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		} else {
			memoryCache.put(url, new SoftReference(bitmap));
		}
		return bitmap;
	}

	public File getCacheFile(String url) {
		String key = SignUtil.md5(url);
		File cache = new File(context.getExternalCacheDir(), key);
		return cache;
	}

	public void stop() {

		// The worker sees the flag at its next loop check, so a download already in progress
		// finishes first.
		this.isRunning = false;
		synchronized (this.myThread) {
			try {
				this.myThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
