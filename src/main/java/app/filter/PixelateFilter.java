/*
 * Turns the image into blockSize-square tiles in place, each taking the colour of its top-left
 * pixel.
 */
package app.filter;

/**
   Simple filter that converts source to pixelated.
 */
public class PixelateFilter implements ImageFilter {
    /**
     * Size of the pixels mosaic block (default: 4 px)
     */
    public int blockSize = 4;

    @Override
    public PixelBuffer apply(PixelBuffer source) {
        int width = source.width(), height = source.height();
        int r = 0, g = 0, b = 0;

        for (int j = 0; j < height; j++)
            for (int i = 0; i < width; i++) {

                // Row order matters: other rows copy the pixel directly above, which is already
                // rewritten, so each tile's first row fills down; blockSize must be nonzero or %
                // throws ArithmeticException.
                if (j % blockSize == 0) {
                    if (i % blockSize == 0) {
                        r = source.red(i, j);
                        g = source.green(i, j);
                        b = source.blue(i, j);
                    }

                    source.setRgb(i, j, r, g, b);


                } else {

                    int newRgb = source.argb(i, j - 1);

                    source.setArgb(i, j, newRgb);
                }
            }

        return source;
    }

}
