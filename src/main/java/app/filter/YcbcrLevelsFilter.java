/*
 * Remaps luma and both chroma channels of every pixel through linear input-to-output ranges in
 * YCbCr space. A value at or past an input end snaps to the matching output end, and values inside
 * are scaled linearly. One reused RgbPixel and one reused YccPixel carry each pixel through
 * rgbToYcc, the three mappings and yccToRgb.
 */
package app.filter;

public class YcbcrLevelsFilter implements ImageFilter {

  private FloatRange yInputRange = new FloatRange(0, 1);
  private FloatRange cbInputRange = new FloatRange(-0.5f, 0.5f);
  private FloatRange crInputRange = new FloatRange(-0.5f, 0.5f);
  private FloatRange yOutputRange = new FloatRange(0, 1);
  private FloatRange cbOutputRange = new FloatRange(-0.5f, 0.5f);
  private FloatRange crOutputRange = new FloatRange(-0.5f, 0.5f);

  /**
   * The given range is stored by reference and read at each apply; a null range fails there with
   * NullPointerException.
   */
  public YcbcrLevelsFilter(FloatRange cbInputRange) {
    this.cbInputRange = cbInputRange;
  }

  public YcbcrLevelsFilter(FloatRange cbInputRange, FloatRange crInputRange) {
    this.cbInputRange = cbInputRange;
    this.crInputRange = crInputRange;
  }

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    float yMult;
    float offset;
    float cbMult;
    float cbOffset;
    float crMult;
    float crOffset;
    YccPixel ycc;
    RgbPixel rgb;

    rgb = new RgbPixel();
    ycc = new YccPixel();

    if (yInputRange.max != yInputRange.min) {
      // The factor and offset send input min to output min and input max to output max. For cb
      // input (-0.25, 0.25), cbMult = 1 / 0.5 = 2 and cbOffset = -0.5 - 2 * (-0.25) = 0, so cb 0.1
      // becomes 0.2.
      yMult = (yOutputRange.max - yOutputRange.min) / (yInputRange.max - yInputRange.min);
      offset = yOutputRange.min - yMult * yInputRange.min;
    } else {
      // With a zero-width input range every value is at or past one end, so these zeroed factors
      // are never used.
      offset = yMult = 0;
    }

    if (cbInputRange.max != cbInputRange.min) {
      cbMult = (cbOutputRange.max - cbOutputRange.min)
              / (cbInputRange.max - cbInputRange.min);
      cbOffset = cbOutputRange.min - cbMult * cbInputRange.min;
    } else {
      cbOffset = cbMult = 0;
    }

    if (crInputRange.max != crInputRange.min) {
      crMult = (crOutputRange.max - crOutputRange.min)
              / (crInputRange.max - crInputRange.min);
      crOffset = crOutputRange.min - crMult * crInputRange.min;
    } else {
      crOffset = crMult = 0;
    }

    for (int x = 0; x < pixels.width(); ++x) {
      for (int y = 0; y < pixels.height(); ++y) {
        rgb.red = pixels.red(x, y);
        rgb.green = pixels.green(x, y);
        rgb.blue = pixels.blue(x, y);

        ycc = YccPixel.rgbToYcc(rgb, ycc);

        if (ycc.y >= yInputRange.max) {
          ycc.y = yOutputRange.max;
        } else if (ycc.y <= yInputRange.min) {
          ycc.y = yOutputRange.min;
        } else {
          ycc.y = ycc.y * yMult + offset;
        }

        if (ycc.cb >= cbInputRange.max) {
          ycc.cb = cbOutputRange.max;
        } else if (ycc.cb <= cbInputRange.min) {
          ycc.cb = cbOutputRange.min;
        } else {
          ycc.cb = ycc.cb * cbMult + cbOffset;
        }

        if (ycc.cr >= crInputRange.max) {
          ycc.cr = crOutputRange.max;
        } else if (ycc.cr <= crInputRange.min) {
          ycc.cr = crOutputRange.min;
        } else {
          ycc.cr = ycc.cr * crMult + crOffset;
        }

        rgb = YccPixel.yccToRgb(ycc, rgb);
        pixels.setRgb(x, y, rgb.red, rgb.green, rgb.blue);
      }
    }
    return pixels;
  }

}
