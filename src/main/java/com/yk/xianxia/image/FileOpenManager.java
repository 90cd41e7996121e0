package com.yk.xianxia.image;

import android.app.Activity;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Queues local files and hands them to a worker thread.
 */
public class FileOpenManager {

	private Activity activity;
	private HashMap cache;
	private Handler handler;
	/**
	 * Read by FileOpenThread's loops. stop() clears it.
	 */
	boolean running;
	ArrayList queue;
	private Thread thread;

	public FileOpenManager(Activity activity,
			FileOpenedCallback fileOpenedCallback) {

		this.activity = activity;
		this.queue = new ArrayList();
		this.running = true;
		// The worker starts at once and waits until enqueueOpen or stop notifies it.
		this.thread = new FileOpenThread(this, activity, fileOpenedCallback);
		this.thread.start();
	}

	public void stop() {

		this.running = false;
		synchronized (this.thread) {
			try {
				this.thread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void enqueueOpen(String path, String title, Activity activity) {
		File file = new File(path);
		// 防止文件异常（删除等）
		if (!file.exists()) {
			// A missing file is reported to the user and is never queued.
			LogUtil.showMessage(activity, path + "文件不存在");
		} else {
			OpenRequest request = new OpenRequest(this);
			request.file = file;
			request.title = title;
			// contains uses OpenRequest.equals, so a file still waiting in the queue is not added
			// twice. A file the worker has already taken can be queued again.
			// The queue is changed and notify called under this thread's monitor, the same object
			// FileOpenThread waits on.
			synchronized (this.thread) {
				if (!this.queue.contains(request)) {
					this.queue.add(request);
					try {
						this.thread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
