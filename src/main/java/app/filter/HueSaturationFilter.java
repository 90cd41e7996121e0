/*
 * Tints a whole image with one hue. The constructor converts tintColor to a hue and a saturation,
 * scales that saturation by amount and builds a 256-entry lightness table. apply reduces each
 * pixel to an integer luminance, looks up its lightness and rebuilds the pixel in HSL with the
 * tint's hue and saturation.
 */
package app.filter;

import android.graphics.Color;

public class HueSaturationFilter implements ImageFilter {

  double hue;
  double saturation;
  double[] lookup = new double[256];

  public HueSaturationFilter(int tintColor, int amount) {
    double refLum;
    double hue;
    double saturation;
    double luminosity;
    double adjustment;
    double[] hsl;
    int c;

    hsl = rgbToHsl(tintColor, this.hue, 0, this.saturation);
    this.hue = hsl[0];
    refLum = hsl[1];
    this.saturation = hsl[2];
    // Saturation is scaled by (amount / 255) squared and capped at 1, so amount 255 keeps the
    // tint's saturation and amount 128 keeps about a quarter of it.
    this.saturation = this.saturation * (amount / 255.0) * (amount / 255.0);
    this.saturation = this.saturation < 1.0 ? this.saturation : 1;

    for (int i = 0; i < 256; ++i) {
      c = Color.rgb(i, i, i);
      hsl = HueSaturationFilter.rgbToHsl(c, 0, 0, 0);
      hue = hsl[0];
      luminosity = hsl[1];
      saturation = hsl[2];
      // For gray i the lightness is i / 255. It is raised by up to one ninth, most at amount 128
      // (factor 1 + 1/9) and not at all at amount 0 or 256, then capped at 1.
      adjustment = (1.00d + (((double) (128 - Math.abs(amount - 128)) / 128.0d) / 9.0d)) * luminosity;
      this.lookup[i] = adjustment < 1 ? adjustment : 1;
    }
  }

  static int packRgb(double r, double g, double b) {
    return Color.rgb(PixelBuffer.clampByte((int) (r * 255)), PixelBuffer.clampByte((int) (g * 255)), PixelBuffer.clampByte((int) (b * 255)));
  }

  static int luminance(int r, int g, int b) {
    // The weights sum to 100, so channels in 0..255 give 0..255, which is a valid lookup index.
    return (30 * r + 59 * g + 11 * b) / 100;
  }

  // Returns {hue, lightness, saturation}.
  static double[] rgbToHsl(int c, double hValue, double sValue, double lValue) {
    int r = (c & 0x00ff0000) >> 16;
    int g = (c & 0x0000ff00) >> 8;
    int b = (c & 0x000000ff);

    int max = Math.max(r, Math.max(g, b));
    int min = Math.min(r, Math.min(g, b));
    hValue = 0;
    sValue = 0;
    lValue = (max + min) / 2.0 / 255.0;
    double r_temp;
    double g_temp;
    double b_temp;
    double max_temp;
    double min_temp;
    double diff;

    if (max == min) {
      hValue = sValue = 0;
    } else {
      r_temp = (double) r / 255.0;
      g_temp = (double) g / 255.0;
      b_temp = (double) b / 255.0;
      max_temp = max / 255.0;
      min_temp = min / 255.0;
      diff = max_temp - min_temp;
      // Pure red (255, 0, 0) gives lightness 0.5, so this branch gives saturation 1 / (2 - 1 - 0)
      // = 1 and hue (0 - 0) / 1 / 6 = 0.
      sValue = (lValue < 0.5 ? diff / (min_temp + max_temp) : diff / (2.0 - max_temp - min_temp));

      if (r == max) {
        hValue = (g_temp - b_temp) / diff;
      } else if (g == max) {
        hValue = 2 + (b_temp - r_temp) / diff;
      } else {
        hValue = 4 + (r_temp - g_temp) / diff;
      }
      hValue /= 6;
      hValue += (hValue < 0 ? 1 : 0);
    }
    return new double[]{hValue, lValue, sValue};
  }

  static double hueToChannel(double p, double q, double t) {
    // Hue is measured here in sixths of a turn (0..6), so the thresholds 1/6, 1/2 and 2/3 become
    // 1, 3 and 4, and an out-of-range t wraps by 6.
    if (t > 6) t -= 6;
    else if (t < 0) t += 6;

    if (t < 1) return p + (q - p) * t;
    if (t < 3) return q;
    if (t < 4) return p + (q - p) * (4 - t);
    return p;
  }

  static int hslToRgb(double hValue, double lValue, double sValue) {
    double q;
    double p;

    // no saturation gives a gray of the given lightness
    if (!(sValue > 0) && !(sValue < 0)) {
      return packRgb(lValue, lValue, lValue);
    }

    q = lValue > 0.5 ? lValue + sValue - lValue * sValue : lValue * (sValue + 1);
    p = 2 * lValue - q;
    return packRgb(hueToChannel(p, q, 6 * hValue + 2), hueToChannel(p, q, 6 * hValue), hueToChannel(p, q, 6 * hValue - 2));
  }

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    int r;
    int g;
    int b;
    double luminosity;

    for (int x = 0; x < pixels.width(); ++x) {
      for (int y = 0; y < pixels.height(); ++y) {
        r = pixels.red(x, y);
        g = pixels.green(x, y);
        b = pixels.blue(x, y);
        luminosity = lookup[luminance(r, g, b)];
        pixels.setArgb(x, y, HueSaturationFilter.hslToRgb(hue, luminosity, saturation));
      }
    }

    return pixels;
  }
}
