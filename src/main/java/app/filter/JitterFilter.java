package app.filter;

/**
 * Replaces each pixel with one taken from a copy of the source at a random diagonal
 * offset below {@code radius}, stepping the other way where the offset leaves the image.
 */
public class JitterFilter implements ImageFilter {

    public int radius = 3;

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        int width = image.width(), height = image.height(), newX, newY, delta;
        // Reads come from the copy, so pixels already rewritten are never read back.
        PixelBuffer source = image.copy();

        /*
        move colors up to [radius - 1] pixels away
         */
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++) {
                delta = NoiseFilter.randomBetween(1, 10000);

                // radius must be positive; 0 throws ArithmeticException. With radius 1 delta is
                // always 0, so the image is copied unchanged.
                delta %= radius;

                newX = i;
                newY = j;

                // Where neither direction fits, that axis keeps its position.
                if (i + delta < width)
                    newX += delta;
                else if (i - delta >= 0)
                    newX -= delta;

                if (j + delta < height)
                    newY += delta;
                else if (j - delta >= 0)
                    newY -= delta;

                image.setRgb(i, j, source.red(newX, newY), source.green(newX, newY), source.blue(newX, newY));

            }

        return image;
    }


}
