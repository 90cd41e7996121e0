/*
 * Receives finished image downloads for a ListView and shows each one in the ImageView tagged with
 * its URL. When there is no bitmap, that view shows the decoded fav_icon drawable. A URL with no
 * tagged view is ignored.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;

class MySlImageLoader implements com.yk.xianxia.image.ImageLoadListener{

    final MySlListAdapter adapter;
    final ListView listView;

    MySlImageLoader(MySlListAdapter adapter, ListView listView) {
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
