package app.filter;

public class GrayscaleFilter implements ImageFilter {

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    int r, g, b;

    for (int x = 0; x < pixels.width(); ++x) {
      for (int y = 0; y < pixels.height(); ++y) {
        r = pixels.red(x, y);
        g = pixels.green(x, y);
        b = pixels.blue(x, y);
        // The weights sum to 1.0, so r stays within 0..255; green carries 0.59 and blue 0.11.
        r = (int) (g * 0.59 + r * 0.30 + b * 0.11);
        pixels.setRgb(x, y, r, r, r);
      }
    }

    return pixels;
  }
}
