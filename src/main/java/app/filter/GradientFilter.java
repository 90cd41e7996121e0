package app.filter;

/**
 * Gradient map: each pixel's luminance picks a colour from the ramp, and the pixel moves toward
 * that colour by strength. Works on its own copy and returns it; the buffer it is given is left as
 * it was.
 */
public class GradientFilter implements ImageFilter {

    public ColorRamp ramp;
    /** Share of the ramp colour in the result: 0 keeps the pixel, 1 replaces it. */
    public float strength = 1f;
    /** Stretches the luminance away from the middle before the lookup: 0.2 widens it by a fifth. */
    public float spread = 0f;
    /** Added to the lookup position (luminance 0..1): 0.3 moves every pixel 30% up the ramp. */
    public float bias = 0f;

    public GradientFilter() {
        this(ColorRamp.defaultRamp());
    }

    public GradientFilter(ColorRamp ramp) {
        this.ramp = ramp;
    }

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        image = image.copy();
        for (int x = 0; x < image.width(); x++) {
            for (int y = 0; y < image.height(); y++) {
                int r = image.red(x, y), g = image.green(x, y), b = image.blue(x, y);
                // luminance in 15-bit fixed point, 0..255
                int luma = (r * 6966 + g * 23436 + b * 2366) >> 15;
                double t = (luma / 255.0 - 0.5) * (1 + spread) + 0.5 + bias;
                int c = ramp.colorAt(t);
                image.setRgb(x, y,
                        PixelBuffer.clamp(Math.round(r + (((c >> 16) & 0xFF) - r) * strength)),
                        PixelBuffer.clamp(Math.round(g + (((c >> 8) & 0xFF) - g) * strength)),
                        PixelBuffer.clamp(Math.round(b + ((c & 0xFF) - b) * strength)));
            }
        }
        return image;
    }
}
