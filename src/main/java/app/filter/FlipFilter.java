package app.filter;

/**
 * Mirrors the bitmap horizontally or vertically, in place, by swapping
 * pixels across the chosen axis.
 */
public class FlipFilter implements ImageFilter {

    /** Flip across the vertical axis when {@code true}, otherwise horizontal. */
    private boolean horizontal = true;

    public FlipFilter(boolean horizontal) {
        this.horizontal = horizontal;
    }

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        int height = image.height();
        int width = image.width();

        if (horizontal) {
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width / 2; x++) {
                    // Both pixels are read before either is written, so the swap loses nothing.
                    int temp = image.argb(x, y);
                    int temp2 = image.argb(width - 1 - x, y);
                    image.setArgb(width - 1 - x, y, temp);
                    image.setArgb(x, y, temp2);
                }
        } else
            for (int x = 0; x < width; x++)
                for (int y = 0; y < height / 2; y++) {
                    int temp = image.argb(x, y);
                    int temp2 = image.argb(x, height - 1 - y);
                    image.setArgb(x, height - 1 - y, temp);
                    image.setArgb(x, y, temp2);
                }

        return image;
    }
}
