/*
 * Downloads the image at the owner's url on a background thread and decodes it, then on the UI
 * thread shows it in the owner's image view and passes it to the owner's saveToCache with the
 * owner's cacheFile; doInBackground and onPostExecute only delegate to loadBitmap and showBitmap.
 */
package com.yk.xianxia.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

	 final ImageCacheLoader owner;
	 
     BitmapLoadTask(ImageCacheLoader loader){
    	 this.owner = loader;
     }
     
     /**
      * Returns null when the URL is malformed or the stream fails, and BitmapFactory also returns
      * null for data it cannot decode.
      */
     protected Bitmap loadBitmap(Void... params) {
    	 
    	 Bitmap bmp = null;
    	 
    	 try {
			URL imgUrl = new URL(owner.url);
			 InputStream is = imgUrl.openStream();
			 bmp = BitmapFactory.decodeStream(is);
			 is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	        
    	 return bmp;
     }
     
     protected void showBitmap(Bitmap result) {
    	 super .onPostExecute(result);
    	 
         // A null bitmap skips both display and caching, so a failed download never reaches the
         // cache file.
         if (result != null) {
             owner.imageView.setImageBitmap(result);
             
             owner.saveToCache(result, owner.cacheFile);
         }
     }

	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap(params);
	}
	
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
}
