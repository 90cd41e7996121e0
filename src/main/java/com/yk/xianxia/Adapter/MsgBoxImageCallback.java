/*
 * Receives loaded bitmaps for a message box list and sets each on the ImageView tagged with its
 * URL. A null bitmap is replaced by the small default image, decoded from resources with the
 * stored context.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class MsgBoxImageCallback implements ImageLoadListener {
    final MsgBoxListAdapter adapter;
    final ListView listView;
    final Context context;

    MsgBoxImageCallback(MsgBoxListAdapter adapter, ListView listView, Context context) {
        this.adapter = adapter;
        this.listView = listView;
        this.context = context;
    }

    public void imageLoaded(String imageUrl, Bitmap imageBitmap) {
        ImageView img = (ImageView) listView.findViewWithTag(imageUrl);
        // A null lookup means no view in the list now carries this URL as its tag, so nothing is
        // drawn.
        if (img!=null) {
            if (imageBitmap != null) {
                img.setImageBitmap(imageBitmap);
            } else {
                img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.default_image_small));
            }
        }
    }
}
