/*
 * Brightens and then adjusts the contrast of every pixel in place. Each channel first gets a fixed
 * offset, then its distance from 128 is scaled by a fixed-point factor, with a clamp to 0..255
 * after each stage.
 */
package app.filter;

public class BrightnessContrastFilter implements ImageFilter {

  public float brightness = 0.25f;
  public float contrast = 0.00f;

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    int r;
    int g;
    int b;
    // 0.25 gives (int) 63.75 = 63 added to each channel; a value of 0 skips the brightness stage.
    int brightnessInt = (int) (brightness * 255);
    // This is (1 + contrast) squared in Q15, plus one, so contrast 0 gives 32769, which the check
    // below treats as no change.
    int contrastInt = (int) ((1 + contrast) * (1 + contrast) * 32768) + 1;

    for (int x = 0; x < pixels.width(); ++x) {
      for (int y = 0; y < pixels.height(); ++y) {
        r = pixels.red(x, y);
        g = pixels.green(x, y);
        b = pixels.blue(x, y);

        if (brightnessInt != 0) {
          r += brightnessInt;
          g += brightnessInt;
          b += brightnessInt;
          if (r > 255) {
            r = 255;
          } else if (r < 0) {
            r = 0;
          }
          if (g > 255) {
            g = 255;
          } else if (g < 0) {
            g = 0;
          }
          if (b > 255) {
            b = 255;
          } else if (b < 0) {
            b = 0;
          }
        }

        if (contrastInt != 32769) {
          // Q15 multiply: with contrast 0.5 the factor is 73729, so r = 200 gives (72 * 73729) >>
          // 15 = 162, then + 128 = 290, which is clamped to 255.
          r = (((r - 128) * contrastInt) >> 15) + 128;
          g = (((g - 128) * contrastInt) >> 15) + 128;
          b = (((b - 128) * contrastInt) >> 15) + 128;
          if (r > 255) {
            r = 255;
          } else if (r < 0) {
            r = 0;
          }
          if (g > 255) {
            g = 255;
          } else if (g < 0) {
            g = 0;
          }
          if (b > 255) {
            b = 255;
          } else if (b < 0) {
            b = 0;
          }
        }

        pixels.setRgb(x, y, r, g, b);
      }
    }

    return pixels;
  }

}
