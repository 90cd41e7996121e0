/*
 * Adds a centre-weighted lift to every channel, writing the result back into the same buffer it
 * returns.
 */
package app.filter;

/**
 * Lifts brightness toward the photo centre with a linear radial falloff.
 */
public class RadialBrightenFilter extends BaseFilter {
    /** Maximum brightness addition at the optical centre. */
    public float strength = 150;

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        int imageWidth = image.width(), centerX = imageWidth / 2;
        int imageHeight = image.height(), centerY = imageHeight / 2;
        // Half the shorter side, so the lit disc reaches the nearer edges; 800 x 600 gives 300,
        // and a side of 1 pixel gives 0, leaving the image unchanged.
        int halfSpan = Math.min(centerX, centerY);

        Point2 center = new Point2(centerX, centerY);

        for (int i = 0; i < imageWidth; i++)
            for (int j = 0; j < imageHeight; j++) {
                float r = (float) Math.sqrt(Math.pow(i - center.x, 2) + Math.pow(j - center.y, 2));
                int red = image.red(i, j), green = image.green(i, j), blue = image.blue(i, j);

                if (r < halfSpan) {
                    // Strength 150 at r = 150 with halfSpan 300 gives 75, truncated to int, then
                    // each channel is clamped to 0..255.
                    float value = strength * (1 - (r / halfSpan));
                    red = Math.max(0, Math.min(red + (int) value, 0xff));
                    green = Math.max(0, Math.min(green + (int) value, 0xff));
                    blue = Math.max(0, Math.min(blue + (int) value, 0xff));
                }

                image.setRgb(i, j, red, green, blue);
            }

        return image;
    }
}
