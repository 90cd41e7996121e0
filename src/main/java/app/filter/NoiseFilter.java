package app.filter;

/**
 * Adds a pseudo-random signed integer to every channel of every pixel.
 * The strength is governed by `amount`, applied as a 15-bit fixed-point factor.
 */
public class NoiseFilter implements ImageFilter {
    /**
     * A float between 0 and 1 representing the noise strength
     */
    public float amount = 0.2f;

    /**
     * Generates a random int in the given range.
     */
    public static int randomBetween(int min, int max) {
        // Bounds may come in either order and both are inclusive. Math.random() is below 1, so the
        // offset runs 0 to delta - 1.
        int n = Math.min(min, max), // smallest number in the range
                N = Math.max(min, max), // highest number in the range
                delta = N - n + 1; // number of values in range

        return n + (int) (Math.random() * delta); // random value in the given range
    }

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        /*
        amount is scaled to a 15-bit fixed-point factor (2^15 * amount);
        each random offset in [-255; 255] is multiplied by it and shifted back by 15 bits.
         */
        int noise = (int) (amount * ((int) Math.pow(2, 15)));
        int newRed, newGreen, newBlue;

        for (int i = 0; i < image.width(); i++)
            for (int j = 0; j < image.height(); j++) {
                int r = image.red(i, j), g = image.green(i, j), b = image.blue(i, j);

                /*
                with zero noise the pixel is written back unchanged
                 */
                if (noise != 0) {
                    // adds some random value in the proper range
                    int rNoise = noise * randomBetween(-255, 255);
                    // Each channel draws its own offset, so the grain is coloured rather than
                    // grey.
                    int gNoise = noise * randomBetween(-255, 255);
                    int bNoise = noise * randomBetween(-255, 255);

                    // Arithmetic shift rounds toward minus infinity. At 6553 the offset spans -51
                    // to 50, since 255 * 6553 >> 15 is 50.
                    rNoise >>= 15;
                    gNoise >>= 15;
                    bNoise >>= 15;

                    r += rNoise;
                    g += gNoise;
                    b += bNoise;

                    if (r > 0xff)
                        newRed = (byte) 0xff;
                    else if (r < 0)
                        newRed = 0;
                    else newRed = (byte) r;

                    if (g > 0xff)
                        newGreen = (byte) 0xff;
                    else if (g < 0)
                        newGreen = 0;
                    else newGreen = (byte) g;

                    if (b > 0xff)
                        newBlue = (byte) 0xff;
                    else if (b < 0)
                        newBlue = 0;
                    else newBlue = (byte) b;

                } else {
                    newRed = r;
                    newGreen = g;
                    newBlue = b;
                }

                image.setRgb(i, j, newRed, newGreen, newBlue);
            }

        return image;
    }

}
