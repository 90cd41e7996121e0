/*
 * Downloads queued URLs for an ImageLoader: each task is removed, its stream decoded, scaled by
 * scaleToWidth, posted to the handler for delivery on the loader's thread, then stored in the
 * memory cache and saved as JPEG to its disk cache file. When idle it waits on its own monitor,
 * which loadBitmap and stop notify.
 */
package com.yk.xianxia.image;

import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

/**
 * The thread used to download bitmaps from the internet.
 */
class LoaderThread extends Thread {

    final ImageLoader imageLoader;

    LoaderThread(ImageLoader imageLoader) {

        super();
        this.imageLoader = imageLoader;
    }

    @Override
    public void run() {
    	Log.i("info", "\u5de5\u4f5c\u7ebf\u7a0b\ufffd?\ufffd\ufffd\u8fd0\u884c");
        ImageTask task;
        while (this.imageLoader.isRunning) {
            while (this.imageLoader.isRunning && !this.imageLoader.queue.isEmpty()) {
                // Only this thread removes from the CopyOnWriteArrayList, so removal needs no
                // lock.
                task = (ImageTask)this.imageLoader.queue.remove(0);
                try {
					LogUtil.log("加载URL","url:"+task.url);
                    URL url = new URL(task.url);
                    InputStream stream = url.openStream();
                    task.bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    // scaleToWidth uses the width ratio for both axes, so a 800-wide image with
                    // targetWidth 400 is scaled by 0.5 and targetHeight has no effect.
                    task.bitmap = BitmapUtils.scaleToWidth(task.bitmap,this.imageLoader.targetWidth,
                    		this.imageLoader.targetHeight);
                    //发送设回调的消息给handle，在主线程回调listener接口方法，解耦
                    Message.obtain(this.imageLoader.handler, 0, task).sendToTarget();
                    // The listener may already be running on the other thread while these cache
                    // writes happen.
                    this.imageLoader.memoryCache.put(task.url, new SoftReference(task.bitmap));
                    File cache = this.imageLoader.getCacheFile(task.url);
                    BitmapUtils.saveAsJpeg(task.bitmap, cache);
                } catch (NullPointerException e){
                    e.printStackTrace();
                }catch (IOException io){
					io.printStackTrace();
				}
            }
            if (this.imageLoader.isRunning) {
                synchronized(this){
                    try {
                        // Checking again under the lock keeps a notify from loadBitmap or stop
                        // from being missed before the wait.
                        if (this.imageLoader.isRunning && this.imageLoader.queue.isEmpty()) this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                break;
            }
        }
        Log.i("info", "工作线程结束");
    }
}
