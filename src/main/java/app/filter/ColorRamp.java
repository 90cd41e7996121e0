package app.filter;

import java.util.Arrays;
import java.util.List;

/**
 * Colours spread evenly from position 0 to position 1, with linear steps between neighbours.
 */
public class ColorRamp {

    private final int[] colors;

    /** ARGB colours, first at 0 and last at 1. */
    public ColorRamp(List<Integer> colors) {
        this.colors = new int[colors.size()];
        for (int i = 0; i < this.colors.length; i++) {
            this.colors[i] = colors.get(i);
        }
    }

    /** Black to white. */
    public static ColorRamp defaultRamp() {
        return new ColorRamp(Arrays.asList(0xFF000000, 0xFFFFFFFF));
    }

    /** The colour at position t, 0..1 (clamped). */
    public int colorAt(double t) {
        if (colors.length == 1) {
            return colors[0];
        }
        double pos = MathUtils.clamp(t, 0, 1) * (colors.length - 1);
        int i = Math.min((int) pos, colors.length - 2);
        double f = pos - i;
        int from = colors[i], to = colors[i + 1];
        int argb = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF, b = (to >>> shift) & 0xFF;
            argb |= ((int) Math.round(a + (b - a) * f)) << shift;
        }
        return argb;
    }
}
