package app.filter;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * The pixels of a bitmap as ARGB ints, row-major (index y * width + x). The filters work on data;
 * process() writes it into destination, a mutable bitmap of the same size, and toBitmap() returns
 * that bitmap. The source bitmap is only read, once, when the buffer is made.
 */
public class PixelBuffer {

    /** The bitmap the pixels were read from. */
    public Bitmap source;

    /** The bitmap process() writes to; it starts with the source pixels. */
    public Bitmap destination;

    /** ARGB pixels, row-major. A filter may replace the whole array with one of the same size. */
    public int[] data;

    private final int width;
    private final int height;

    public PixelBuffer(Bitmap bitmap) {
        this(bitmap, new int[bitmap.getWidth() * bitmap.getHeight()], bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(data, 0, width, 0, 0, width, height);
        process();
    }

    private PixelBuffer(Bitmap source, int[] data, int width, int height) {
        this.source = source;
        this.data = data;
        this.width = width;
        this.height = height;
        this.destination = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** Writes data into destination. */
    public void process() {
        destination.setPixels(data, 0, width, 0, 0, width, height);
    }

    public Bitmap toBitmap() {
        return destination;
    }

    /** A deep copy: its own data and its own destination bitmap, holding the same pixels. */
    public PixelBuffer copy() {
        PixelBuffer copy = new PixelBuffer(source, data.clone(), width, height);
        copy.process();
        return copy;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The stored ARGB value, alpha included. */
    public int argb(int x, int y) {
        return data[y * width + x];
    }

    public int getPixel(int x, int y) {
        return argb(x, y);
    }

    public int red(int x, int y) {
        return (argb(x, y) >> 16) & 0xFF;
    }

    public int green(int x, int y) {
        return (argb(x, y) >> 8) & 0xFF;
    }

    public int blue(int x, int y) {
        return argb(x, y) & 0xFF;
    }

    public int getRed(int x, int y) {
        return red(x, y);
    }

    public int getGreen(int x, int y) {
        return green(x, y);
    }

    public int getBlue(int x, int y) {
        return blue(x, y);
    }

    /** Stores the value as given. */
    public void setArgb(int x, int y, int argb) {
        data[y * width + x] = argb;
    }

    public void setPixel(int x, int y, int argb) {
        setArgb(x, y, argb);
    }

    /** Stores an opaque pixel; each channel keeps its low 8 bits, so a (byte) cast of 200 stays 200. */
    public void setRgb(int x, int y, int r, int g, int b) {
        data[y * width + x] = 0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    public void setPixel(int x, int y, int r, int g, int b) {
        setRgb(x, y, r, g, b);
    }

    public void setChannels(int x, int y, int r, int g, int b) {
        setRgb(x, y, r, g, b);
    }

    /** Sets every pixel to the value as given. */
    public void fill(int argb) {
        Arrays.fill(data, argb);
    }

    /** Clamps to a channel value, 0..255. */
    public static int clamp(int value) {
        return MathUtils.clamp(value, 0, 255);
    }

    public static int clampChannel(int value) {
        return clamp(value);
    }

    public static int clampByte(int value) {
        return clamp(value);
    }
}
