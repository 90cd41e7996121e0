/*
 * Reduces each channel, in place, to one of levels + 1 evenly spaced values.
 */
package app.filter;

public class PosterizeFilter2 implements ImageFilter {

  private float levels;

  public PosterizeFilter2() {
    levels = 5;
  }

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    int r;
    int g;
    int b;
    float rFloat;
    float gFloat;
    float bFloat;


    for (int x = 0; x < pixels.width(); ++x) {
      for (int y = 0; y < pixels.height(); ++y) {
        r = pixels.red(x, y);
        g = pixels.green(x, y);
        b = pixels.blue(x, y);

        // 0.003921569 is about 1/255, so r = 200 gives (int) 3.92 = 3 steps, and 3 / 5 * 255 =
        // 153; r = 255 gives 5 steps and stays 255.
        rFloat = (int)(r * 0.003921569f * levels) / levels * 255.0f;
        gFloat = (int)(g * 0.003921569f * levels) / levels * 255.0f;
        bFloat = (int)(b * 0.003921569f * levels) / levels * 255.0f;

        r = rFloat > 255 ? 255 : rFloat < 0 ? 0 : (int) rFloat;
        g = gFloat > 255 ? 255 : gFloat < 0 ? 0 : (int) gFloat;
        b = bFloat > 255 ? 255 : bFloat < 0 ? 0 : (int) bFloat;
        pixels.setRgb(x, y, r, g, b);
      }
    }

    return pixels;
  }

}
