/*
 * Converts between 0..255 RGB and a float luma with two chroma channels. rgbToYcc and yccToRgb
 * fill a caller-supplied object so that loops can reuse it, while fromRgb and toRgb allocate a new
 * one.
 */
package app.filter;

public class YccPixel {

  public short redIndex = 0;
  public short greenIndex = 1;
  public short blueIndex = 2;
  public float y;
  public float cb;
  public float cr;

  public YccPixel() {
  }

  public YccPixel(float y, float cb, float cr) {
    this.y = Math.max(0, Math.min(1, y));
    this.cb = Math.max(-0.5f, Math.min(0.5f, cb));
    this.cr = Math.max(-0.5f, Math.min(0.5f, cr));
  }

  public static RgbPixel yccToRgb(YccPixel ycc, RgbPixel rgb) {
    float r;
    float g;
    float b;

    // Each channel is clamped to 0..1 and then truncated, so 0.999 * 255 gives 254, not 255.
    r = Math.max(0, Math.min(1, (float) (ycc.y + ycc.cb * 0.0 + 1.4022 * ycc.cr)));
    g = Math.max(0, Math.min(1, (float) (ycc.y - 0.3456 * ycc.cb - 0.7145 * ycc.cr)));
    b = Math.max(0, Math.min(1, (float) (ycc.y + 1.7710 * ycc.cb + ycc.cr * 0.0)));

    rgb.red = (int) (r * 255.0f);
    rgb.green = (int) (g * 255.0f);
    rgb.blue = (int) (b * 255.0f);

    return rgb;
  }

  public static YccPixel fromRgb(RgbPixel rgb) {
    YccPixel ycc = new YccPixel();
    rgbToYcc(rgb, ycc);
    return ycc;
  }

  public static YccPixel rgbToYcc(RgbPixel rgb, YccPixel ycc) {
    float r;
    float g;
    float b;

    r = (float) rgb.red / 255.0f;
    g = (float) rgb.green / 255.0f;
    b = (float) rgb.blue / 255.0f;

    // White gives y = 0.2989 + 0.5866 + 0.1145 = 1 and cb = cr = 0, since each chroma row sums to
    // zero.
    ycc.y = (float) (0.2989 * r + 0.5866 * g + 0.1145 * b);
    ycc.cb = (float) (-0.1687 * r - 0.3313 * g + b * 0.5000);
    ycc.cr = (float) (r * 0.5000 - 0.4184 * g - b * 0.0816);

    return ycc;
  }

  public RgbPixel toRgb() {
    RgbPixel rgb = new RgbPixel();
    return yccToRgb(this, rgb);
  }



}
