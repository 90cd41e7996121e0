package app.filter;

/**
 * Blends a layer over a base, pixel by pixel, into the base. Each channel moves from the base value
 * toward the mode's result by opacity; opacity above 1 goes past it, and the result is clamped to
 * 0..255.
 */
public class Blender {

    public float opacity = 1f;
    public BlendMode mode = BlendMode.NORMAL;

    /**
     * Writes the result into base and returns it. Base and layer may be the same buffer: each pixel
     * is read from both before it is written.
     */
    public PixelBuffer blend(PixelBuffer base, PixelBuffer layer) {
        for (int x = 0; x < base.width(); x++) {
            for (int y = 0; y < base.height(); y++) {
                int r = channel(base.red(x, y), layer.red(x, y));
                int g = channel(base.green(x, y), layer.green(x, y));
                int b = channel(base.blue(x, y), layer.blue(x, y));
                base.setRgb(x, y, r, g, b);
            }
        }
        return base;
    }

    private int channel(int base, int layer) {
        float mixed;
        switch (mode) {
            case MULTIPLY:
                mixed = base * layer / 255f;
                break;
            case SCREEN:
                mixed = 255 - (255 - base) * (255 - layer) / 255f;
                break;
            case OVERLAY:
                mixed = base < 128 ? 2 * base * layer / 255f : 255 - 2 * (255 - base) * (255 - layer) / 255f;
                break;
            case COLOR_DODGE:
                mixed = layer == 255 ? 255 : Math.min(255, base * 255f / (255 - layer));
                break;
            default:
                mixed = layer;
        }
        return PixelBuffer.clamp(Math.round(base + (mixed - base) * opacity));
    }
}
