package com.yk.xianxia.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.ImageLoadListener;

/**
 * Image callback for the message box list. The picture shown is the downloaded bitmap, which each
 * call rounds and writes back to the adapter's shared bm field.
 */
class MsgBoxImageLoader implements ImageLoadListener{

    final MsgBoxListAdapter adapter;
    final ListView listView;
    final Context context;

    MsgBoxImageLoader(MsgBoxListAdapter adapter, ListView listView, Context mContext) {
        this.adapter = adapter;
        this.listView = listView;
        this.context = mContext;
    }

    /**
     * 当图片下载完成时，调用此方法
     *
     * @param requestUrl 下载图片的URL
     * @param bitmap 下载好的图片
     */
    @Override
    public void imageLoaded(String requestUrl, Bitmap bitmap) {
        // Rows are recycled, so the view is found by its URL tag. Null means no visible view still
        // shows this URL, and the result is dropped.
        ImageView mImageView = (ImageView) listView.findViewWithTag(requestUrl);
        if (mImageView != null) {
            if (bitmap != null) {
                adapter.bm = BitmapUtils.toRoundBitmap(bitmap);
                mImageView.setImageBitmap(adapter.bm);
            } else {
                // When bitmap is null, the wxapi_desc_bg drawable is decoded into bm before rounding.
                adapter.bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.wxapi_desc_bg);
                adapter.bm = BitmapUtils.toRoundBitmap(adapter.bm);
                mImageView.setImageBitmap(adapter.bm);
            }
        }
    }
}
