/*
 * Scatters the pixels outside a central ellipse. Each pixel whose aspect-corrected squared
 * distance from the centre exceeds a limit set by vignetteStrength is replaced with a pixel read
 * at a random offset right and down in an untouched copy, so replaced pixels never feed later
 * ones.
 */
package app.filter;

public class VignetteFilter2 implements ImageFilter {

  public float vignetteStrength = 0.5f;

  public VignetteFilter2() {
    vignetteStrength = 0.5f;
  }

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    int width = pixels.width();
    int height = pixels.height();
    PixelBuffer newPixels = pixels.copy();

    int correctionRatio;
    if (pixels.width() > pixels.height()) {
      // This is the shorter side over the longer in Q15, and the later >> 14 doubles it; a 200x100
      // image gives 16384, so dy is unchanged.
      correctionRatio = (pixels.height() * (1 << 15)) / pixels.width();
    } else {
      correctionRatio = (pixels.width() * (1 << 15)) / pixels.height();
    }

    int cx = pixels.width() >> 1;
    int cy = pixels.height() >> 1;
    int rmaxSquare = cx * cx + cy * cy;
    // A strength of 0.5 puts the limit at half the squared centre-to-corner distance; 0 keeps
    // every pixel, and 1 replaces all but the exact centre.
    int rsize = (int) (rmaxSquare * (1.0f - vignetteStrength));
    int maskSize = (rmaxSquare - rsize);

    for (int x = 0; x < width; ++x) {
      for (int y = 0; y < height; ++y) {
        int dx = cx - x;
        int dy = cy - y;
        if (pixels.width() > pixels.height()) {
          dy = (dy * correctionRatio) >> 14;
        } else {
          dx = (dx * correctionRatio) >> 14;
        }

        if (dx * dx + dy * dy > rsize) {
          int rand = NoiseFilter.randomBetween(1, 123456);
          int rdx = x + rand % 19;
          int rdy = y + rand % 19;
          if (rdx >= width) {
            rdx = width - 1;
          }
          if (rdy >= height) {
            rdy = height - 1;
          }

          pixels.setRgb(x, y, newPixels.red(rdx, rdy), newPixels.green(rdx, rdy), newPixels.blue(rdx, rdy));
        }
      }
    }

    return pixels;
  }

}
