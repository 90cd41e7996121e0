package app.filter;

/**
 * Replaces each pixel with one taken from a copy of the source at a random diagonal
 * offset of 0 to 18 pixels, clamped to the image bounds.
 */
public class DiffuseFilter implements ImageFilter {

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        int width = image.width(), height = image.height();

        // Samples come from the copy, so pixels already rewritten are never read back.
        PixelBuffer source = image.copy();

        for (int i = 0; i < width; i++) {

            for (int j = 0; j < height; j++) {
                int newI = i, newJ = j, rand = NoiseFilter.randomBetween(1, 123456);
                final int DELTA = 19;

                // One offset serves both axes, 0 to 18 down and right. Past the last column or row
                // it clamps to that edge.
                newI += rand % DELTA;
                newJ += rand % DELTA;

                if (newI >= width)
                    newI = width - 1;

                if (newJ >= height)
                    newJ = height - 1;

                image.setRgb(i, j, source.red(newI, newJ), source.green(newI, newJ), source.blue(newI, newJ));

            }
        }

        return image;
    }
}
