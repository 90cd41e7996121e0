/*
 * Full-screen activity that shows a list of image URLs in a PicGallery, starting at a given index.
 * onCreate reads the list and the index from the intent and records the screen size in static
 * fields. It then builds the gallery with a GalleryAdapter, a double-tap gesture detector and a
 * long-click listener.
 */
package com.yk.xianxia.TheThird.GigPicView;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.WindowManager;

import com.yk.xianxia.R;

import java.util.ArrayList;

public class PictureViewFra extends Activity {
    private final static String TAG = "PictureViewFra";

    PicGallery gallery;

    private boolean ready = false;

    private GalleryAdapter adapter;

    ArrayList imageUrls = new ArrayList();

    int position = 0;

    /**
     * Public and static, so they can be read without a reference to the activity; they hold real
     * values only after onCreate has run.
     */
    public static int screenHeight;
    public static int screenWidth;

    private void afterInit() {
        
    }

    private void initGallery() {
        gallery = (PicGallery) findViewById(R.id.gallery);
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        gallery.setDetector(new GestureDetector(this, new DoubleTapListener(this)));
        adapter = new GalleryAdapter(PictureViewFra.this, imageUrls);
        gallery.setAdapter(adapter);
        gallery.setSelection(position);
        gallery.setOnItemLongClickListener(new LongClickListener(this));
    }

    public GalleryAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gallery);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PictureViewFra.screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        PictureViewFra.screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // The intent must carry both "ImgList" and "position"; if the extras bundle or the
        // position is missing, this throws.
        imageUrls = (ArrayList) getIntent().getExtras().get("ImgList");
        position = (Integer) getIntent().getExtras().get("position");
        // This runs after the extras are read because the adapter and setSelection use imageUrls
        // and position.
        initGallery();
        afterInit();

    }

}
