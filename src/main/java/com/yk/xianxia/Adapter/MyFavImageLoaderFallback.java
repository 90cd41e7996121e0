/*
 * Receives finished image downloads for the favourites list and shows each one in the ImageView
 * tagged with its URL. When there is no bitmap, that view shows the decoded wxapi_desc_bg
 * drawable.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class MyFavImageLoaderFallback implements ImageLoadListener{

    final MyFavListAdapter adapter;
    final ListView listView;

    MyFavImageLoaderFallback(MyFavListAdapter adapter, ListView listView) {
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
        // A null lookup means no visible view carries this URL as its tag any more, and the
        // download is discarded.
        ImageView mImageView = (ImageView) listView.findViewWithTag(requestUrl);
        if (mImageView != null) {
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
            } else {
                mImageView.setImageBitmap(BitmapFactory.decodeResource(adapter.conetxt.getResources(), R.drawable.wxapi_desc_bg));
            }
        }
    }
}
