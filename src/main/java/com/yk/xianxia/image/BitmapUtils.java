package com.yk.xianxia.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Bitmap helper methods.
 *
 */
public class BitmapUtils {

    /**
     * These hold the latest results of decodeFileSampled and decodeFile. Each call overwrites
     * them.
     */
    private static Bitmap lastSampled;
    private static Bitmap lastDecoded;

    /**
     * Converts dp into px.
     */
    public static int dpToPx(Context context, float dip) {

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 11 dp at density 1.5 gives 16.5 +
        // 0.5, which is 17 px.
        int pxValue = (int) (dip * scale + 0.5f);
        return pxValue;
    }

    /**
     * Converts sp into px, following the user's font scale.
     */
    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * On OutOfMemoryError it collects garbage and retries once. If that also fails, null is
     * returned.
     */
    public static Bitmap createSafeBitmap(int width, int height, Bitmap.Config config) { // on some devices OutOfMemoryError is thrown here
        Bitmap bitmap = null;
        try { // normal try
            bitmap = Bitmap.createBitmap(width, height, config); // OutOfMemoryError
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // if it did not work, try once more
            System.gc();
            System.runFinalization();
            try {
                bitmap = Bitmap.createBitmap(width, height, config); // OutOfMemoryError
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns a bitmap trimmed (and zoomed if necessary) to its largest central
     * square.
     */
    public static Bitmap cropCenterSquare(Bitmap bitmap, int size) {

        Bitmap result = null;
        // A null bitmap or a size of 0 or less gives null. Apart from this check, size is not
        // used.
        if ((bitmap == null) || (size <= 0)) {
            result = null;
        } else {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int largestSquare = (bitmapWidth > bitmapHeight ? bitmapHeight : bitmapWidth);
            // The square side is the shorter side minus one. A 400x300 bitmap gives 299.
            largestSquare -= 1;
            if ((bitmapWidth < largestSquare) || (bitmapHeight < largestSquare)) {
                result = bitmap;
            } else {
                int maxSideSize = Math.max(bitmapWidth, bitmapHeight);
                int minSideSize = Math.min(bitmapWidth, bitmapHeight);
                // The long side is scaled by the same ratio. 299*400/300 = 398 under integer
                // division, so the zoomed bitmap is 398x299.
                int newMax = largestSquare * maxSideSize / minSideSize; // new max
                int newWidth = (bitmapWidth > bitmapHeight ? newMax : largestSquare);
                int newHeight = (bitmapWidth > bitmapHeight ? largestSquare : newMax);
                Bitmap zoomed = null;
                try {
                    zoomed = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                } catch (Exception e) {
                    result = null;
                    return result;
                }
                // These are centring offsets. For 398x299, left = (398-299)/2 = 49 and top = 0.
                int left = (newWidth - largestSquare) / 2;
                int top = (newHeight - largestSquare) / 2;
                try {
                    result = Bitmap.createBitmap(zoomed, left,
                            top, largestSquare,
                            largestSquare);
                    // Only the intermediate scaled bitmap is recycled. The input bitmap stays with
                    // the caller.
                    zoomed.recycle();
                } catch (Exception e) {
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Scales uniformly by targetWidth / width, and targetHeight is not used. For example, 800x600
     * with targetWidth 400 gives 0.5 and a 400x300 result.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int targetWidth, int targetHeight) {
        Bitmap result = null;
        if (bitmap == null) {
            result = null;
        } else {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            //缩放比例
            float scaleWidth = (float) targetWidth / bitmapWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            // "matrix" is what does the scaling
            result =
                    BitmapUtils.createMatrixBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,
                            matrix, true);
        }
        return result;
    }

    /**
     * Creates a bitmap from another bitmap, but safe against memory problems.
     */
    public static Bitmap createMatrixBitmap(Bitmap source, int x, int y, int targetWidth, int targetHeight,
                                            Matrix matrix, boolean filter) {
        Bitmap bitmap = null;
        try { // normal try
            // x, y, targetWidth and targetHeight select the source region. The matrix decides the
            // output size.
            bitmap = Bitmap.createBitmap(source, x, y, targetWidth, targetHeight, matrix, filter);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // if it did not work, try once more
            System.gc();
            System.runFinalization();
            try {
                bitmap = Bitmap.createBitmap(source, x, y, targetWidth, targetHeight, matrix, filter);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns a bitmap of a view with automatic width and height.
     */
    public static Bitmap captureView(View view) {

        // UNSPECIFIED lets the view measure at its own preferred size. It is then laid out at that
        // size before caching.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The bitmap returned is the view's drawing cache, not a separate copy.
        return view.getDrawingCache();
    }

    /**
     * Creates a bitmap from a file and keeps it in a static field.
     *
     * @param file must be an existing file
     */
    public static Bitmap decodeFile(File file) {

        lastDecoded = BitmapFactory.decodeFile(file.toString());

        return lastDecoded;
    }

    /**
     * Creates a sampled-down bitmap from a file and keeps it in a static field.
     *
     * @param file the file to decode; null is returned if it doesn't exist
     */
    public static Bitmap decodeFileSampled(File file,
                                           int reqWidth, int reqHeight) {
        // A missing file returns null, which ImageLoader treats as a disk cache miss.
        if (file.exists()) {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight. No pixels are
            // decoded.
            options.inJustDecodeBounds = true;
            lastSampled = BitmapFactory.decodeFile(file.getPath(), options);
            // reqWidth and reqHeight must be non-zero, or this division throws
            // ArithmeticException.
            int scaleWidth = options.outWidth / reqWidth;
            int scaleHeight = options.outHeight / reqHeight;

            // The larger ratio is used so that both sides fit. For 1000x800 with a 200x200
            // request, 5 and 4 give 5. The decoder rounds this down to a power of two, 4, giving
            // 250x200. Values of 1 or less mean full size.
            options.inSampleSize = scaleWidth > scaleHeight ? scaleWidth
                    : scaleHeight;
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            lastSampled = BitmapFactory.decodeFile(file.getPath(), options);
            return lastSampled;
        }
        return null;
    }

    /**
     * Creates a bitmap from a file path.
     *
     * @param filePath path of the image file
     */
    public static Bitmap decodeFilePath(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return bitmap;
    }

    /**
     * Creates a bitmap from a video file.
     *
     * @param videoPath path of the video file
     */
    public static Bitmap videoThumbnail(String videoPath, int desiredWidth, int desiredHeight,
                                        int thumbnailMode) {
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the thumbnail has been cut from
        // it.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, thumbnailMode);
        Bitmap result =
                ThumbnailUtils.extractThumbnail(bitmap, desiredWidth, desiredHeight,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return result;
    }

    public static Bitmap decodeByteArraySampled(byte[] data,
                                                int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The same two-pass sampling as decodeFileSampled. reqWidth and reqHeight must be
        // non-zero.
        int scaleWidth = options.outWidth / reqWidth;
        int scaleHeight = options.outHeight / reqHeight;
        options.inSampleSize = (scaleWidth > scaleHeight ? scaleWidth
                : scaleHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
                options);
        return bitmap;
    }

    public static void saveAsJpeg(Bitmap bitmap, File file) throws IOException {

        // Does nothing for a null bitmap or file. Otherwise parent directories are created and an
        // existing file is overwritten.
        if (bitmap != null && file != null) {
            File fileParent = file.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(file);
            try {
                // JPEG at the highest quality. Any transparency is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } finally {
                outStream.close();
            }
        }
    }

    /**
     * Extracts a frame from a video. The callbacks must be implemented.
     *
     * @param video the url or file path to the movie file
     * @throws IOException
     */
    @TargetApi(14)
    public static void extractVideoFrame(String video, int targetWidth, int targetHeight, FrameCallback callback)
            throws IOException {

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        retriever = new MediaMetadataRetriever(); // API 10
        try {
            // The header-map overload lets the source be a url on API 14 and above.
            if (Build.VERSION.SDK_INT >= 14) { // API 14
                retriever.setDataSource(video, new HashMap<String, String>());
            } else { // API 10
                retriever.setDataSource(video);
            }
            // Time 1 µs with CLOSEST_SYNC takes the sync frame nearest the start.
            bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video
        } catch (RuntimeException ex) {
            // Assume this is a failed conversion or w/e
        } finally {
            try {
                // Release runs on every path, and errors during it are ignored.
                retriever.release();
            } catch (RuntimeException ex) {
                // Ignore failures while cleaning up
            }
        }
        // Always called, with bitmap null when the data source or the frame extraction failed.
        callback.onFrameLoaded(video, bitmap);
    }

    /**
     * Converts a bitmap into a byte array.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        // The input bitmap is recycled here, so callers must not use it afterwards.
        bitmap.recycle();
        byte[] data = outStream.toByteArray();
        try {
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Converts px into dp.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest dp. For example, 30 px at density 2 gives 15.
        int dpValue = (int) (pxValue / scale + 0.5f);
        return dpValue;
    }

    /**
     * Draws the bitmap clipped to a rounded rectangle.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int top, left, right, bottom;
        if (w <= h) {
            top = (h - w) / 2;
            left = 0;
            right = w;
            bottom = top + w;
        } else {
            top = 0;
            left = (w - h) / 2;
            right = left + h;
            bottom = h;
        }
        Rect dst = new Rect(left, top, right, bottom);
        RectF tracker = new RectF(dst);
        paint.setAntiAlias(true);
        // Clears the canvas to transparent, so pixels outside the drawn shape stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        // The radius is right·√2/2. For right = 100 the diameter is about 141.4, which gives a
        // radius of 70.
        double diameter = Math.sqrt(Math.pow(right, 2) * 2);
        int radius = (int) (diameter / 2);
        canvas.drawRoundRect(tracker, radius, radius, paint);
        // SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // dst is both the source and the destination rectangle, so pixels keep their position.
        canvas.drawBitmap(bitmap, dst, dst, paint);
        return result;
    }

    /**
     * Converts a view into a bitmap image.
     */
    public static Bitmap viewToBitmap(View view) {

        // The view must already have a non-zero width and height, or createBitmap throws.
        Bitmap result = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        view.layout(0, 0, view.getLayoutParams().width,
                view.getLayoutParams().height);
        view.draw(canvas);
        return result;
    }

    /**
     * Changes the small image url into a large image url.
     */
    public static String toLargeImageUrl(String smallImageUrl) {
        String largeImageUrl;
        // Only urls containing "sina" are rewritten, with every "/50/" becoming "/180/". Others
        // are returned unchanged.
        if (smallImageUrl.contains("sina")) {
            largeImageUrl = smallImageUrl.replaceAll("/50/", "/180/");
        } else {
            largeImageUrl = smallImageUrl;
        }
        return largeImageUrl;
    }

}
