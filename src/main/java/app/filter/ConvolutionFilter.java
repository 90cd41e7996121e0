/*
 * Applies a 3x3 weighted kernel to each pixel's red, green and blue. For every position it sums
 * the nonzero weights times the neighbouring colours fetched by argbAt, divides by divisor, adds
 * offset, clamps to 0..255 and writes the result into the same buffer, which apply returns.
 * Neighbours past the image edge are replaced by the nearest edge pixel. lumaAt applies the same
 * edge rule but reduces a pixel to one gray level.
 */
package app.filter;

public class ConvolutionFilter implements ImageFilter {

  /**
   * The row index is the vertical offset and the column the horizontal one: kernel[0] reads y - 1,
   * kernel[2] reads y + 1, and kernel[r][0] reads x - 1.
   */
  private float[][] kernel = new float[3][3];
  private int divisor;
  private int offset;

  public ConvolutionFilter() {
    this.kernel[0][0] = 0;
    this.kernel[0][1] = 0;
    this.kernel[0][2] = 0;

    this.kernel[1][0] = 0;
    this.kernel[1][1] = 1;
    this.kernel[1][2] = 0;

    this.kernel[2][0] = 0;
    this.kernel[2][1] = 0;
    this.kernel[2][2] = 0.40f;

    this.divisor = 1;
    this.offset = 1;
  }

  protected int lumaAt(PixelBuffer pixels, int x, int y, int width, int height) {
    int r;
    int g;
    int b;
    int c;

    if (x < 0) {
      x = 0;
    } else if (x >= width) {
      x = width - 1;
    }
    if (y < 0) {
      y = 0;
    } else if (y >= height) {
      y = height - 1;
    }

    r = pixels.red(x, y);
    g = pixels.green(x, y);
    b = pixels.blue(x, y);
    // The three weights sum to 32768, so the shift by 15 keeps the result within 0..255; white
    // gives 255 * 32768 >> 15 = 255.
    c = r * 6966 + g * 23436 + b * 2366;
    c >>= 15 ;
    return c;
  }

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    int width = pixels.width();
    int height = pixels.height();
    int r;
    int g;
    int b;
    int c;
    int r_sum = 0;
    int g_sum = 0;
    int b_sum = 0;

    for (int x = 0; x < width; ++x) {
      for (int y = 0; y < height; ++y) {
        r_sum = g_sum = b_sum = 0;

        // Zero weights are skipped, so no neighbour is read for them.
        if (this.kernel[0][0] != 0) {
          c = this.argbAt(pixels, x - 1, y - 1, width, height);
          b = c & 0x000000ff;
          g = (c & 0x0000ff00) >> 8;
          r = (c & 0x00ff0000) >> 16;

          // The compound += converts r_sum + r * weight back to int after each term, dropping the
          // fraction. With the defaults, centre red 100 and lower-right red 200 give 100, then
          // (int)(100 + 80.0) = 180.
          r_sum += r * this.kernel[0][0];
          g_sum += g * this.kernel[0][0];
          b_sum += b * this.kernel[0][0];
        }

        if (this.kernel[0][1] != 0) {
          c = this.argbAt(pixels, x, y - 1, width, height);
          b = c & 0x000000ff;
          g = (c & 0x0000ff00) >> 8;
          r = (c & 0x00ff0000) >> 16;

          r_sum += r * this.kernel[0][1];
          g_sum += g * this.kernel[0][1];
          b_sum += b * this.kernel[0][1];
        }

        if (this.kernel[0][2] != 0) {
          c = this.argbAt(pixels, x + 1, y - 1, width, height);
          b = c & 0x000000ff;
          g = (c & 0x0000ff00) >> 8;
          r = (c & 0x00ff0000) >> 16;

          r_sum += r * this.kernel[0][2];
          g_sum += g * this.kernel[0][2];
          b_sum += b * this.kernel[0][2];
        }

        if (this.kernel[1][0] != 0) {
          c = this.argbAt(pixels, x - 1, y, width, height);
          b = c & 0x000000ff;
          g = (c & 0x0000ff00) >> 8;
          r = (c & 0x00ff0000) >> 16;

          r_sum += r * this.kernel[1][0];
          g_sum += g * this.kernel[1][0];
          b_sum += b * this.kernel[1][0];
        }

        if (this.kernel[1][1] != 0) {
          c = this.argbAt(pixels, x, y, width, height) ;
          b = c & 0x000000ff;
          g = (c & 0x0000ff00) >> 8;
          r = (c & 0x00ff0000) >> 16;

          r_sum += r * this.kernel[1][1];
          g_sum += g * this.kernel[1][1];
          b_sum += b * this.kernel[1][1];
        }

        if (this.kernel[1][2] != 0) {
          c = this.argbAt(pixels, x + 1, y, width, height) ;
          b = c & 0x000000ff;
          g = (c & 0x0000ff00) >> 8;
          r = (c & 0x00ff0000) >> 16;

          r_sum += r * this.kernel[1][2];
          g_sum += g * this.kernel[1][2];
          b_sum += b * this.kernel[1][2];
        }

        if (this.kernel[2][0] != 0) {
          c = this.argbAt(pixels, x - 1, y + 1, width, height) ;
          b = c & 0x000000ff;
          g = (c & 0x0000ff00) >> 8;
          r = (c & 0x00ff0000) >> 16;

          r_sum += r * this.kernel[2][0];
          g_sum += g * this.kernel[2][0];
          b_sum += b * this.kernel[2][0];
        }

        if (this.kernel[2][1] != 0) {
          c = this.argbAt(pixels, x, y + 1, width, height) ;
          b = c & 0x000000ff;
          g = (c & 0x0000ff00) >> 8;
          r = (c & 0x00ff0000) >> 16;

          r_sum += r * this.kernel[2][1];
          g_sum += g * this.kernel[2][1];
          b_sum += b * this.kernel[2][1];
        }

        if (this.kernel[2][2] != 0) {
          c = this.argbAt(pixels, x + 1, y + 1, width, height) ;
          b = c & 0x000000ff;
          g = (c & 0x0000ff00) >> 8;
          r = (c & 0x00ff0000) >> 16;

          r_sum += r * this.kernel[2][2];
          g_sum += g * this.kernel[2][2];
          b_sum += b * this.kernel[2][2];
        }

        // Integer division truncates toward zero, and a divisor of 0 would throw
        // ArithmeticException. Continuing the example, 180 / 1 + 1 = 181.
        r = r_sum / this.divisor + this.offset;
        g = g_sum / this.divisor + this.offset;
        b = b_sum / this.divisor + this.offset;

        if (r < 0) {
          r = 0;
        }

        if (r > 255) {
          r = 255;
        }
        if (b < 0) {
          b = 0;
        }
        if (b > 255) {
          b = 255;
        }
        if (g < 0) {
          g = 0;
        }
        if (g > 255) {
          g = 255;
        }

        pixels.setRgb(x, y, r, g, b);
      }
    }

    return pixels;
  }

  /**
   * Clamps the coordinates, so x = -1 reads column 0 and x = width reads column width - 1, then
   * packs the colour with an opaque alpha byte. apply masks each channel back out, so the alpha
   * never reaches the sums.
   */
  protected int argbAt(PixelBuffer pixels, int x, int y, int width, int height) {
    int r;
    int g;
    int b;

    if (x < 0) {
      x = 0;
    } else if (x >= width) {
      x = width - 1;
    }
    if (y < 0) {
      y = 0;
    } else if (y >= height) {
      y = height - 1;
    }

    r = pixels.red(x, y);
    g = pixels.green(x, y);
    b = pixels.blue(x, y);

    return 0xff000000 | (r << 16) | (g << 8) | (b);
  }
}
