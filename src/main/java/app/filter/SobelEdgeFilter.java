package app.filter;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Sobel edge filter.<br>
 * Computes the gradient magnitude of the luminance and paints each inner pixel from a
 * palette running from black (no gradient) to bright; in the upper half of the palette
 * one randomly chosen channel is inverted.
 */
public class SobelEdgeFilter implements ImageFilter {

    private int clampChannel(int value) {
        if (value < 0)
            value = 0;
        else if (value > 255)
            value = 255;

        return value;
    }

    private int luminance(int r, int g, int b) {
        // Weights sum to 0.989, so white maps to 252, not 255.
        return (int) (.299 * r + .58 * g + .11 * b);
    }

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        int width = image.width(), height = image.height();

        boolean[][] mask = null;
        int[][] l = new int[width][height]; // luminance cache used by gradient pass
        int colorType = 1;

        Paint sobelPaint[] = new Paint[256];

        /*
        set-up destination palette: a gradient magnitude of 0 maps to black, 255 to the brightest entry
         */
        double rand = Math.random();

        // Values at or below 0.33, and exactly 0.66, stay type 1.
        if (rand > 0.33 && rand < 0.66)
            colorType = 2;
        else if (rand > 0.66)
            colorType = 3;

        for (int i = 255; i >= 0; i--) {
            Paint paint = new Paint();
            int r = i, b = i, g = i;

            if (i > 127) {

                switch (colorType) {

                    case 1: // red inverted
                        r = 255 - i;
                        g = i;
                        b = i;
                        break;
                    case 2: // green inverted
                        r = i;
                        g = 255 - i;
                        b = i;
                        break;
                    case 3: // blue inverted
                        r = i;
                        g = i;
                        b = 255 - i;
                        break;

                }

            }

            paint.setColor(Color.rgb(r, g, b));
            // Slot 255 - i holds level i, so the lookup sobelPaint[255 - mag] yields level mag: 0
            // is black, 255 the brightest.
            sobelPaint[255 - i] = paint;
        }

        /*
        luminance cache before kernel pass - weighted sum of the channels
         */
        for (int j = 0; j < height; j++)
            for (int i = 0; i < width; i++) {

                if (mask == null || mask[i][j])

                    l[i][j] = luminance(image.red(i, j), image.green(i, j), image.blue(i, j));
            }

        /*
        kernel convolution (Sobel)
         */
        for (int j = 1; j < height - 1; j++)

            for (int i = 1; i < width - 1; i++) {

                // Only inner pixels are visited. The one-pixel border keeps its source colours,
                // and images under 3 pixels wide or high are left unchanged.
                if (mask == null || mask[i][j]) {
                    int a0 = l[i - 1][j - 1],
                            a2 = l[i - 1][j - 1 + 2],
                            a1 = l[i - 1][j],
                            a3 = l[i - 1 + 2][j],
                            a5 = l[i - 1 + 2][j - 1],
                            a6 = l[i - 1 + 1][j - 1],
                            a4 = l[i - 1 + 1][j - 1 + 2],
                            a7 = l[i - 1 + 2][j - 1 + 2];

                    // horizontalGradient is row j + 1 minus row j - 1 with weights 1, 2, 1.
                    // verticalGradient is column i - 1 minus column i + 1.
                    int horizontalGradient = (-a0 + a2) - (2 * a6) + (2 * a4) - a5 + a7;
                    int verticalGradient = a0 + a2 + (2 * a1) - a5 - (2 * a3) - a7;

                    // |a| + |b| stands in for the Euclidean magnitude; the clamp keeps the palette
                    // index in 0..255.
                    int mag = clampChannel(Math.abs(horizontalGradient) + Math.abs(verticalGradient));

                    // Writes go into the image while neighbours come only from the luminance
                    // cache, so earlier writes never affect later gradients.
                    image.setArgb(i, j, sobelPaint[255 - (mag)].getColor());
                }
            }

        return image;
    }


}
