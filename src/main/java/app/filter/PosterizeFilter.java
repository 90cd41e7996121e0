package app.filter;

/**
 * Splits each column into groups of three rows, sums half of every channel over the group
 * and paints the rows with the red, green and blue sums respectively, giving a striped
 * RGB sub-pixel look.
 */
public class PosterizeFilter implements ImageFilter {
    public int clampChannel(int i) {
        if (i < 0)
            i = 0;
        else if (i > 0xff)
            i = 0xff;

        return i;
    }


    @Override
    public PixelBuffer apply(PixelBuffer image) {
        int red, green, blue;

        int width = image.width(), height = image.height();

        for (int i = 0; i < width; i++) {

            // Strips start every third row. The last may have one or two rows, and the row checks
            // below skip the missing ones.
            for (int j = 0; j < height; j += 3) {

                red = green = blue = 0;

                /*
                Sum half of each channel over the three rows of the strip.
                 */
                for (int k = 0; k < 3; k++) {
                    if ((j + k) < image.height()) {
                        // Three halves can reach 381, hence the clamp: three reds of 200 sum to
                        // 300 and become 255. A one-row strip only gets half its value.
                        red += image.red(i, j + k)/2;
                        green += image.green(i, j + k)/2;
                        blue += image.blue(i, j + k)/2;
                    }

                }

                red = clampChannel(red);
                green = clampChannel(green);
                blue = clampChannel(blue);

                /*
                Paint each row with the matching summed channel (others zeroed).
                 */
                for (int k = 0; k < 3; k++) {
                    // Sums are complete before any row is painted, so painting cannot feed back
                    // into them.
                    if ((j + k) < image.height()) {

                        switch (k) {
                            case 0:
                                image.setRgb(i, j + k, red, 0, 0);
                                break;
                            case 1:
                                image.setRgb(i, j + k, 0, green, 0);
                                break;
                            case 2:
                                image.setRgb(i, j + k, 0, 0, blue);
                                break;

                        }

                    }
                }
            }
        }

        return image;
    }
}
