/*
 * Holds one pixel's three channels, unpacked from a packed int or set directly.
 */
package app.filter;

class RgbPixel {
  public int red;
  public int green;
  public int blue;

  public RgbPixel() {
  }

  public RgbPixel(int argb) {
    this.red = (argb & 0x00ff0000) >> 16;
    this.green = (argb & 0x0000ff00) >> 8;
    this.blue = (argb & 0x000000ff);
  }

  public RgbPixel(int red, int green, int blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  /**
   * Channels must be 0..255, or the additions carry into the next byte.
   */
  static int packArgb(int r, int g, int b) {
    return (255 << 24) + (r << 16) + (g << 8) + b;
  }
}
