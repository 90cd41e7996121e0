/*
 * Drains the FileOpenManager's queue of OpenRequests, handing each file to ImageUploader with an
 * OpenResultHandler that forwards the result to the callback. When the queue is empty it waits on
 * its own monitor, which enqueueOpen and stop notify.
 */
package com.yk.xianxia.image;

import android.app.Activity;
import android.util.Log;

/**
 * Worker thread that processes the queued file requests.
 */
class FileOpenThread extends Thread {

	final FileOpenManager manager;
	final FileOpenedCallback callback;
	final Activity activity;

	FileOpenThread(FileOpenManager manager, Activity activity,
			FileOpenedCallback callback) {

		super();
		this.manager = manager;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		Log.i("info", "\u5de5\u4f5c\u7ebf\u7a0b\ufffd?\ufffd\ufffd\u8fd0\u884c");
		OpenRequest request;
		while (this.manager.running) {
			while (this.manager.running && !this.manager.queue.isEmpty()) {
				// 取出缓冲区的第一个
				synchronized (this) {
					// Removal happens under this thread's monitor, the same lock enqueueOpen holds
					// while adding.
					request = (OpenRequest) this.manager.queue.remove(0);
				}

				new ImageUploader().upload(activity, request.file.getPath(),
						request.title, new OpenResultHandler(this));
			}
			if (this.manager.running) {
				synchronized (this) {
					try {
						// Checking again under the lock means an enqueue or stop cannot slip in
						// between the check and the wait and be missed.
						if (this.manager.running && this.manager.queue.isEmpty()) {
							this.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				break;
			}
		}
		Log.i("info", "工作线程结束");
	}
}
