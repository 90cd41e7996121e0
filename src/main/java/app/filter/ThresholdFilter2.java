/*
 * Turns each pixel black or white by comparing its channel average with threshold; values are read
 * from a copy and written into the input buffer.
 */
package app.filter;

public class ThresholdFilter2 implements ImageFilter {

  public int threshold = 128;

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    int width = pixels.width();
    int height = pixels.height();
    PixelBuffer newPixels = pixels.copy();

    for (int x = 0; x < width; ++x) {
      for (int y = 0; y < height; ++y) {
        int r = newPixels.red(x, y);
        int g = newPixels.green(x, y);
        int b = newPixels.blue(x, y);

        // (200, 100, 50) averages to 116 under integer division, which is below 128, so that pixel
        // becomes black.
        int sum = (r + g + b) / 3;
        int v;

        if (sum >= threshold) {
          v = 255;
        } else {
          v = 0;
        }

        pixels.setRgb(x, y, v, v, v);
      }
    }

    return pixels;
  }

}
