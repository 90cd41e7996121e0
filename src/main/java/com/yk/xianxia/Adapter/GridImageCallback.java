/*
 * Receives asynchronously loaded bitmaps for a grid and puts each into the ImageView whose tag
 * equals the image URL. A null bitmap is replaced by the small default image.
 */
package com.yk.xianxia.Adapter;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;

import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoadListener;

class GridImageCallback implements ImageLoadListener {
    final AddPoiGvAdapter adapter;
    final GridView gridView;

    GridImageCallback(AddPoiGvAdapter adapter, GridView listView) {
        this.adapter = adapter;
        this.gridView = listView;
    }

    public void imageLoaded(String imageUrl, Bitmap imageBitmap) {
        ImageView img = (ImageView) gridView.findViewWithTag(imageUrl);
        // If no view carries this URL as its tag, no cell in the grid shows it now, so the bitmap
        // is dropped.
        if (img!=null) {
            if (imageBitmap != null) {
                img.setImageBitmap(imageBitmap);
            } else {
                img.setImageResource(R.drawable.default_image_small);
            }
        }
    }
}
