/*
 * Blurs each pixel toward a zoom centre. Starting from the pixel's 16.16 fixed-point offset from
 * the centre, it shrinks that offset 64 times and reads each in-bounds sample from an untouched
 * copy. It then writes the mean of the pixel and those samples back.
 */
package app.filter;

public class ZoomBlurFilter implements ImageFilter {

  final int sampleCount = 64;

  int strength;
  double ratioX;
  double ratioY;
  int centerX;
  int centerY;

  public ZoomBlurFilter(int strength) {
    this(strength, 0, 0);
  }

  public ZoomBlurFilter(int strength, double ratioX, double ratioY) {
    this.strength = strength < 1 ? 1 : strength;

    if (ratioX > 2) {
      ratioX = 2;
    } else if (ratioX < -2) {
      ratioX = 0;
    }

    this.ratioX = ratioX;

    if (ratioY > 2) {
      ratioY = 2;
    } else if (ratioY < -2) {
      ratioY = 0;
    }

    this.ratioY = ratioY;
  }

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    int width = pixels.width();
    int height = pixels.height();

    // This is width * (1 + ratioX) / 2 in 16.16 fixed point, so ratio 0 centres the zoom, and -1
    // and 1 put the centre on the left and right edges.
    centerX = (int) (width * ratioX * 0x8000) + 0x8000 * width;
    centerY = (int) (height * ratioY * 0x8000) + 0x8000 * height;

    PixelBuffer newPixels = pixels.copy();

    int dx;
    int dy;
    int sx;
    int sy;
    int count;
    int red;
    int green;
    int blue;

    for (int x = 0; x < width; ++x) {
      for (int y = 0; y < height; ++y) {
        red = newPixels.red(x, y) * 0xff;
        green = newPixels.green(x, y) * 0xff;
        blue = newPixels.blue(x, y) * 0xff;
        dx = 0x10000 * x - centerX;
        dy = 0x10000 * y - centerY;
        count = 0xff;

        for (int i = 0; i < sampleCount; ++i) {

          // Each step removes strength / 16384 of the offset; strength 1024 shrinks it by 1/16 per
          // step.
          dx -= ((dx / 16) * strength) / 1024;
          dy -= ((dy / 16) * strength) / 1024;
          sx = (centerX + dx + 0x8000) / 0x10000;
          sy = (centerY + dy + 0x8000) / 0x10000;

          if (sx < 0 || sx >= width || sy < 0 || sy >= height) {
            continue;
          }

          red += newPixels.red(sx, sy) * 0xff;
          green += newPixels.green(sx, sy) * 0xff;
          blue += newPixels.blue(sx, sy) * 0xff;
          // Every weight is 0xff, so dividing by count gives a plain mean; a pixel with 63
          // in-bounds samples divides by 64 * 255.
          count += 0xff;
        }

        pixels.setRgb(x, y, PixelBuffer.clampByte(red / count), PixelBuffer.clampByte(green / count), PixelBuffer.clampByte(blue / count));
      }
    }

    return pixels;
  }
}
