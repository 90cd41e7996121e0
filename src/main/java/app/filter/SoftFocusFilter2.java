/*
 * Blurs the input and blends the blurred buffer in NORMAL mode over a copy of the unblurred input.
 */
package app.filter;

public class SoftFocusFilter2 implements ImageFilter {
  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    BlurFilter filter;
    Blender blender;
    PixelBuffer blurred;
    PixelBuffer afterPixels;

    filter = new BlurFilter();
    filter.radiusX = 1;
    filter.radiusY = 2;
    filter.weight = 1.0f;
    filter.threshold = 0.25f;
    filter.linear = false;
    blender = new Blender();
    blender.mode = BlendMode.NORMAL;
    // The copy is taken before the blur so that the base keeps the original pixels.
    afterPixels = pixels.copy();
    blurred = filter.apply(pixels);
    return blender.blend(afterPixels, blurred);
  }
}
