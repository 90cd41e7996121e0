/*
 * Overlays a tint ramp in repeating bands. The y position (when vertical) or the x position gives
 * a band index that cycles every bandCount pixels. That index sets an alpha rising from 0 toward
 * opacity percent, and each pixel is mixed toward tintColor by that alpha.
 */
package app.filter;

public class StripeTintFilter implements ImageFilter {

  boolean vertical;
  int bandCount;
  int opacity;
  int tintColor;

  public StripeTintFilter(boolean vertical, int bandCount, int opacity, int tintColor) {
    this.vertical = vertical;
    // A minimum of 2 keeps bandCount - 1 in the alpha formula nonzero.
    this.bandCount = bandCount < 2 ? 2 : bandCount;
    this.opacity = MathUtils.clamp(opacity, 1, 100);
    this.tintColor = tintColor;
  }

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    int bandIndex;
    int alpha;
    int pr;
    int pg;
    int pb;
    int red;
    int green;
    int blue;

    for (int x = 0; x < pixels.width() - 1; ++x) {
      for (int y = 0; y < pixels.height() - 1; ++y) {
        red = pixels.red(x, y);
        green = pixels.green(x, y);
        blue = pixels.blue(x, y);

        bandIndex = 0;

        if (vertical) {
          bandIndex = y % bandCount;
        } else if (!vertical) {
          bandIndex = x % bandCount;
        }

        // With opacity 100 and bandCount 5, index 2 gives 255 / 4 * 2 = 127.5 before clampByte;
        // index 0 gives 0 and leaves the pixel untouched.
        alpha = MathUtils.clampByte((255d * ((double) opacity / 100d)) / (bandCount - 1.0d) * bandIndex);
        // Each channel takes its own byte of tintColor.
        pr = (tintColor & 0x00ff0000) >> 16;
        pg = (tintColor & 0x0000ff00) >> 8;
        pb = (tintColor & 0x000000ff);

        // Only a tintColor of exactly 0xff, whose bytes unpack to (0, 0, 255), paints the tint
        // without blending.
        if (tintColor == 0xff) {
          pixels.setRgb(x, y, pr, pg, pb);
        } else if (alpha != 0) {
          pixels.setRgb(x, y,
            (pr * alpha + red * (255 - alpha))/255,
            (pg * alpha + green * (255 - alpha))/255,
            (alpha * pb + blue * (255 - alpha))/255);
        }
      }
    }

    return pixels;
  }

}
