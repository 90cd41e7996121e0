package com.yk.xianxia.TheThird.GigPicView;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * The full-screen picture gallery. Two fingers zoom the shown picture (PinchZoomListener), the
 * detector given by setDetector gets every touch (a double tap toggles the zoom). A drag or fling
 * over a zoomed-in picture pans it until its edge reaches the screen edge; after that, and on
 * pictures at fit size, it moves the gallery to the next picture.
 */
public class PicGallery extends Gallery {
    /** The picture being zoomed or panned: the selected view when it is a MyImageView. */
    MyImageView imageView;
    private GestureDetector detector;

    public PicGallery(Context context) {
        super(context);
        setOnTouchListener(new PinchZoomListener(this));
    }

    public PicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new PinchZoomListener(this));
    }

    public void setDetector(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector != null) {
            detector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e2.getPointerCount() > 1) {
            // Two fingers pinch: the picture zooms and nothing moves.
            return true;
        }
        if (picturePans(distanceX)) {
            imageView.panBy(-distanceX, -distanceY);
            imageView.center(true, true);
            return true;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling to the right moves the content the way a negative scroll distance does.
        if (picturePans(-velocityX)) {
            return false;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * True when the shown picture is zoomed in and still reaches past the screen on the side that
     * a scroll of distanceX would bring in.
     */
    private boolean picturePans(float distanceX) {
        View view = getSelectedView();
        if (!(view instanceof MyImageView)) {
            return false;
        }
        imageView = (MyImageView) view;
        if (imageView.image == null || imageView.getScale() <= imageView.getMiniZoom()) {
            return false;
        }
        RectF rect = new RectF(0, 0, imageView.getImageWidth(), imageView.getImageHeight());
        imageView.getImageViewMatrix().mapRect(rect);
        if (distanceX > 0) {
            return rect.right - imageView.getWidth() > 1;
        }
        if (distanceX < 0) {
            return rect.left < -1;
        }
        return true;
    }
}
