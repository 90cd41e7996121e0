/*
 * Shows one bitmap through an image matrix and supports fitting, zooming, centring and animated
 * panning. The displayed matrix is the base matrix, which fits the bitmap in the view, followed by
 * the supplementary matrix, which holds the user's zoom and pan. Every change rebuilds that
 * product and sets it on the view. The base matrix, and with it mMinZoom and mMaxZoom, is computed
 * only in onLayout when a bitmap is already set. Animations are Runnables posted to mHandler that
 * call back into postTranslate or zoomTo on each frame.
 */
package com.yk.xianxia.TheThird.GigPicView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    protected Bitmap image = null;
    protected Handler mHandler = new Handler();
    /**
     * Factor used by zoomIn and zoomOut when no argument is given; each step multiplies or divides
     * the supplementary scale by 1.25.
     */
    static final float SCALE_RATE = 1.25F;
    /**
     * Both stay 0 until the first layout with a bitmap; mMinZoom is then the fit scale and
     * mMaxZoom is twenty times it.
     */
    float mMaxZoom;
    float mMinZoom;
    protected Matrix mBaseMatrix = new Matrix();
    protected Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private int imageHeight;
    private int imageWidth;
    private final float[] mMatrixValues = new float[9];
    /**
     * Last laid-out size, -1 until onLayout runs.
     */
    int mThisWidth = -1;
    int mThisHeight = -1;
    /**
     * Offsets already applied by the running pan animations, reset to 0 whenever a new pan starts.
     */
    float _dy = 0.0F;
    float _dx = 0.0F;

    public MyImageView(Context context) {
        super(context);
        init();
    }

    public MyImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init();
    }

    private void getProperBaseMatrix(Bitmap bitmap, Matrix matrix) {
        float f = getWidth();
        float f1 = getHeight();
        float f2 = bitmap.getWidth();
        float f3 = bitmap.getHeight();
        matrix.reset();
        // The smaller ratio is used so the whole bitmap shows: a 600 by 600 bitmap in a 1080 by
        // 1920 view gives a fit of 1.8, a maximum of 36, and offsets of 0 and 420 that centre it.
        float f4 = Math.min(f / f2, f1 / f3);
        mMinZoom = f4;
        mMaxZoom = 20F * f4;
        matrix.postScale(f4, f4);
        matrix.postTranslate((f - f4 * f2) / 2.0F, (f1 - f4 * f3) / 2.0F);
    }

    private void init() {
        setScaleType(android.widget.ImageView.ScaleType.MATRIX);
    }

    /**
     * flag centres or edge-snaps the image horizontally and flag1 does so vertically; without a
     * bitmap the method does nothing.
     */
    protected void center(boolean flag, boolean flag1) {
        if (image == null)
            return;
        Matrix matrix = getImageViewMatrix();
        RectF rectf = new RectF(0.0F, 0.0F, image.getWidth(), image.getHeight());
        matrix.mapRect(rectf);
        float f = rectf.height();
        float f1 = rectf.width();
        float f2 = 0.0F;
        if (flag1) {
            int j = getHeight();
            // A side shorter than the view is centred, and a longer side is moved only when it
            // leaves a gap; a 500 pixel tall image with its top at 100 in a 1920 pixel view moves
            // down by 610.
            if (f < (float) j)
                f2 = ((float) j - f) / 2.0F - rectf.top;
            else if (rectf.top > 0.0F)
                f2 = -rectf.top;
            else if (rectf.bottom < (float) j)
                f2 = (float) getHeight() - rectf.bottom;
        }
        float f3 = 0.0F;
        if (flag) {
            int i = getWidth();
            if (f1 < (float) i)
                f3 = ((float) i - f1) / 2.0F - rectf.left;
            else if (rectf.left > 0.0F)
                f3 = -rectf.left;
            else if (rectf.right < (float) i)
                f3 = (float) i - rectf.right;
        }
        postTranslate(f3, f2);
        setImageMatrix(getImageViewMatrix());
    }

    public int getImageHeight() {
        return imageHeight;
    }

    protected Matrix getImageViewMatrix() {
        // The same Matrix object is reused, so the returned matrix changes on the next call and
        // must not be kept.
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public float getMaxZoom() {
        return mMaxZoom;
    }

    public float getMiniZoom() {
        return mMinZoom;
    }

    protected float getScale() {
        // Absolute bitmap scale, given that the base matrix holds mMinZoom: a supplementary scale
        // of 2 with a fit of 1.8 gives 3.6.
        return getScale(mSuppMatrix) * mMinZoom;
    }

    protected float getScale(Matrix matrix) {
        // Entry 0 of a Matrix's values is its x scale.
        return getValue(matrix, 0);
    }

    public float getScaleRate() {
        return getScale(mSuppMatrix);
    }

    protected float getValue(Matrix matrix, int i) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[i];
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        boolean flag;
        // Key code 4 is Back; tracking the first press lets onKeyUp act only on a full,
        // uncancelled press.
        if (i == 4 && keyevent.getRepeatCount() == 0) {
            keyevent.startTracking();
            flag = true;
        } else {
            flag = super.onKeyDown(i, keyevent);
        }
        return flag;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyevent) {
        boolean flag;
        // Back while zoomed in returns the image to the fitted scale and consumes the key; at the
        // fitted scale the key falls through to the default handling.
        if (i == 4 && keyevent.isTracking() && !keyevent.isCanceled())
            if (getScale() > mMinZoom) {
                zoomTo(mMinZoom);
                flag = true;
            } else {
                flag = super.onKeyUp(i, keyevent);
            }
        else
            flag = super.onKeyUp(i, keyevent);
        return flag;
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        super.onLayout(flag, i, j, k, l);
        mThisWidth = k - i;
        mThisHeight = l - j;
        Bitmap bitmap = image;
        if (bitmap != null) {
            // Recomputing here keeps the fit correct after size changes, while the user's
            // supplementary matrix is left as it was.
            getProperBaseMatrix(image, mBaseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    protected void panBy(float f, float f1) {
        postTranslate(f, f1);
        setImageMatrix(getImageViewMatrix());
    }

    public void postTranslate(float f, float f1) {
        mSuppMatrix.postTranslate(f, f1);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * f is the total distance and f1 the duration in milliseconds, so the runnable's velocity is
     * distance per millisecond.
     */
    protected void postTranslateDur(float f, float f1) {
        _dy = 0.0F;
        long l = System.currentTimeMillis();
        mHandler.post(new VerticalPanRunnable(this, f1, l, f / f1));
    }

    protected void postTranslateXDur(float f, float f1) {
        _dx = 0.0F;
        long l = System.currentTimeMillis();
        mHandler.post(new HorizontalPanRunnable(this, f1, l, f / f1));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        image = bitmap;
        // bitmap must not be null, because its size is read right away.
        setImageHeight(bitmap.getHeight());
        setImageWidth(bitmap.getWidth());
        Drawable drawable = getDrawable();
        if (drawable != null)
            drawable.setDither(true);
    }

    public void setImageHeight(int i) {
        imageHeight = i;
    }

    public void setImageWidth(int i) {
        imageWidth = i;
    }

    protected void zoomIn() {
        zoomIn(SCALE_RATE);
    }

    protected void zoomIn(float f) {
        // Only the starting scale is checked, so a single step can end slightly above mMaxZoom.
        if (getScale() >= mMaxZoom || image == null)
            return;
        float f1 = getWidth() / 2.0F;
        float f2 = getHeight() / 2.0F;
        mSuppMatrix.postScale(f, f, f1, f2);
        setImageMatrix(getImageViewMatrix());
    }

    protected void zoomOut() {
        zoomOut(SCALE_RATE);
    }

    protected void zoomOut(float f) {
        if (image == null)
            return;
        float f1 = getWidth() / 2.0F;
        float f2 = getHeight() / 2.0F;
        // The step is tried on a copy first. If the supplementary scale would fall below 1,
        // meaning below the fit, the matrix is reset to plain scale 1 and any pan is dropped
        // before centring.
        Matrix matrix = new Matrix(mSuppMatrix);
        matrix.postScale(1.0F / f, 1.0F / f, f1, f2);
        if (getScale(matrix) < 1.0F)
            mSuppMatrix.setScale(1.0F, 1.0F, f1, f2);
        else
            mSuppMatrix.postScale(1.0F / f, 1.0F / f, f1, f2);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    protected void zoomTo(float f) {
        float f1 = getWidth() / 2.0F;
        float f2 = getHeight() / 2.0F;
        zoomTo(f, f1, f2);
    }

    protected void zoomTo(float f, float f1, float f2) {
        if (f > mMaxZoom)
            f = mMaxZoom;
        else
        if (f < mMinZoom)
            f = mMinZoom;
        // Converts the clamped target into a factor on the current scale: going from 1.8 to 3.6
        // posts a scale of 2 around the focus point.
        float f3 = f / getScale();
        mSuppMatrix.postScale(f3, f3, f1, f2);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    protected void zoomTo(float f, float f1, float f2, float f3) {
        // Per-millisecond scale change for ZoomRunnable: reaching 3.6 from 1.8 over 300 ms is
        // 0.006 per ms.
        float f4 = (f - getScale()) / f3;
        float f5 = getScale();
        long l = System.currentTimeMillis();
        ZoomRunnable zoomrunnable = new ZoomRunnable(this, f3, l, f5, f4, f1, f2);
        mHandler.post(zoomrunnable);
    }

    protected void zoomToPoint(float f, float f1, float f2) {
        float f3 = getWidth() / 2.0F;
        float f4 = getHeight() / 2.0F;
        // Moves the focus point to the view centre first, then zooms around the centre so that
        // point stays in place.
        panBy(f3 - f1, f4 - f2);
        zoomTo(f, f3, f4);
    }
}
