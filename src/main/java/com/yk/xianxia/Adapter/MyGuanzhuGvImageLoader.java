/*
 * Receives finished avatar downloads for a GridView. Each bitmap is cropped to a centre square,
 * rounded and shown in the cell tagged with its URL. When there is no bitmap, the cell shows a
 * rounded copy of the decoded wxapi_desc_bg drawable. A URL with no tagged cell is ignored.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.ImageView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.ImageLoadListener;

// 图片加载完成后的回调类
class MyGuanzhuGvImageLoader implements ImageLoadListener{

    final MyGuanzhuGvAdapter adapter;
    final GridView gridView;
    final Context context;

    MyGuanzhuGvImageLoader(MyGuanzhuGvAdapter adapter, GridView gridView, Context mContext) {
        this.adapter = adapter;
        this.gridView = gridView;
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
        ImageView imageView = (ImageView) gridView.findViewWithTag(requestUrl);
        if (imageView != null) {
            if (bitmap != null) {
                // The requested square side is the width minus one, so a 200-pixel-wide bitmap is
                // cropped to a 199-pixel square before rounding.
                bitmap = BitmapUtils.cropCenterSquare(bitmap, bitmap.getWidth() - 1);
                bitmap = BitmapUtils.toRoundBitmap(bitmap);
                imageView.setImageBitmap(bitmap);
            } else {
                // The fallback drawable is decoded and rounded again on each miss, not reused.
                bitmap = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.wxapi_desc_bg));
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
