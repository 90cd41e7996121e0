package app.filter;

/**
 * Blurs each pixel with a weighted average of its neighbours, read from a copy, and writes the
 * result back into the buffer it is given. Neighbours outside the image repeat the border pixel.
 */
public class BlurFilter implements ImageFilter {

    /** Kernel radius in pixels on both axes, multiplied by scale. */
    public float radius = 2f;
    public float scale = 1f;
    /** When above 0, these replace the radius on their axis. */
    public int radiusX = 0;
    public int radiusY = 0;
    /** Gaussian spread of the weights, in pixels. */
    public float sigma = 1f;
    /** Weights fall off linearly with distance instead of along the Gaussian. */
    public boolean linear = false;
    /** Factor on the weight of the pixel itself. */
    public float weight = 1f;
    /** A neighbour counts only when each of its channels is within threshold * 255 of the pixel's. */
    public float threshold = 1f;
    /** Share of the blurred value in the result: 0 keeps the pixel, 1 replaces it. */
    public float opacity = 1f;
    /** Blur along rows only (horizontal) or columns only (vertical); both or neither blur both ways. */
    public boolean horizontal = false;
    public boolean vertical = false;

    @Override
    public PixelBuffer apply(PixelBuffer pixels) {
        int width = pixels.width(), height = pixels.height();
        int rx = radiusX > 0 ? radiusX : Math.round(radius * scale);
        int ry = radiusY > 0 ? radiusY : Math.round(radius * scale);
        if (horizontal && !vertical) {
            ry = 0;
        } else if (vertical && !horizontal) {
            rx = 0;
        }

        float[][] kernel = new float[2 * ry + 1][2 * rx + 1];
        int reach = Math.max(rx, ry) + 1;
        for (int dy = -ry; dy <= ry; dy++) {
            for (int dx = -rx; dx <= rx; dx++) {
                double d2 = dx * dx + dy * dy;
                kernel[dy + ry][dx + rx] = (float) (linear
                        ? Math.max(0, 1 - Math.sqrt(d2) / reach)
                        : Math.exp(-d2 / (2 * sigma * sigma)));
            }
        }
        kernel[ry][rx] *= weight;

        int[] src = pixels.data.clone();
        float limit = threshold * 255;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = src[y * width + x];
                int cr = (c >> 16) & 0xFF, cg = (c >> 8) & 0xFF, cb = c & 0xFF;
                float r = 0, g = 0, b = 0, sum = 0;

                for (int dy = -ry; dy <= ry; dy++) {
                    int sy = MathUtils.clamp(y + dy, 0, height - 1);
                    for (int dx = -rx; dx <= rx; dx++) {
                        int p = src[sy * width + MathUtils.clamp(x + dx, 0, width - 1)];
                        int pr = (p >> 16) & 0xFF, pg = (p >> 8) & 0xFF, pb = p & 0xFF;
                        if (Math.abs(pr - cr) > limit || Math.abs(pg - cg) > limit || Math.abs(pb - cb) > limit) {
                            continue;
                        }
                        float k = kernel[dy + ry][dx + rx];
                        r += pr * k;
                        g += pg * k;
                        b += pb * k;
                        sum += k;
                    }
                }

                if (sum > 0) {
                    r = cr + (r / sum - cr) * opacity;
                    g = cg + (g / sum - cg) * opacity;
                    b = cb + (b / sum - cb) * opacity;
                } else {
                    r = cr;
                    g = cg;
                    b = cb;
                }
                pixels.setRgb(x, y, PixelBuffer.clamp(Math.round(r)), PixelBuffer.clamp(Math.round(g)),
                        PixelBuffer.clamp(Math.round(b)));
            }
        }

        return pixels;
    }
}
