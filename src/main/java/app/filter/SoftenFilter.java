package app.filter;

/**
 * Softens the image: each pixel moves toward the average of the blockSize x blockSize block around
 * it. Neighbours are read from a copy and outside the image repeat the border pixel; the result is
 * written back into the buffer it is given.
 */
public class SoftenFilter implements ImageFilter {

    /** Side of the averaged block, in pixels; 1 or less leaves the image unchanged. */
    public int blockSize = 3;
    /** Weight of each neighbour in the average, relative to the pixel itself, which counts 1. */
    public float weight = 1f;
    /** Share of the average in the result: 0 keeps the pixel, 1 replaces it. */
    public float strength = 1f;

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        int width = image.width(), height = image.height();
        int from = -(blockSize - 1) / 2, to = from + blockSize - 1;
        int[] src = image.data.clone();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = src[y * width + x];
                int cr = (c >> 16) & 0xFF, cg = (c >> 8) & 0xFF, cb = c & 0xFF;
                float r = cr, g = cg, b = cb, sum = 1;

                for (int dy = from; dy <= to; dy++) {
                    int sy = MathUtils.clamp(y + dy, 0, height - 1);
                    for (int dx = from; dx <= to; dx++) {
                        if (dx == 0 && dy == 0) {
                            continue;
                        }
                        int p = src[sy * width + MathUtils.clamp(x + dx, 0, width - 1)];
                        r += ((p >> 16) & 0xFF) * weight;
                        g += ((p >> 8) & 0xFF) * weight;
                        b += (p & 0xFF) * weight;
                        sum += weight;
                    }
                }

                r = cr + (r / sum - cr) * strength;
                g = cg + (g / sum - cg) * strength;
                b = cb + (b / sum - cb) * strength;
                image.setRgb(x, y, PixelBuffer.clamp(Math.round(r)), PixelBuffer.clamp(Math.round(g)),
                        PixelBuffer.clamp(Math.round(b)));
            }
        }

        return image;
    }
}
