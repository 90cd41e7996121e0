/*
 * Receives finished image downloads for the favourites list and shows each one in the ImageView
 * currently tagged with its URL. When the download yields no bitmap, that view shows the decoded
 * fav_icon drawable instead.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class MyFavImageLoader implements ImageLoadListener{

    final MyFavListAdapter adapter;
    final ListView listView;

    MyFavImageLoader(MyFavListAdapter adapter, ListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    /**
     * 当图片下载完成时，调用此方法
     *
     * @param requestUrl 下载图片的URL
     * @param bitmap 下载好的图片
     */
    @Override
    public void imageLoaded(String requestUrl, Bitmap bitmap) {
        // If no view in the list still carries this URL as its tag, the lookup returns null and
        // the result is dropped, so a late download never lands on another row.
        ImageView mImageView = (ImageView) listView.findViewWithTag(requestUrl);
        if (mImageView != null) {
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
            } else {
                mImageView.setImageBitmap(BitmapFactory.decodeResource(adapter.conetxt.getResources(), R.drawable.fav_icon));
            }
        }
    }
}
