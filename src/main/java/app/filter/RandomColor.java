package app.filter;

/**
 * Random opaque colours.
 */
public class RandomColor {

    /** An opaque ARGB colour with random red, green and blue. */
    public static int random() {
        return 0xFF000000 | NoiseFilter.randomBetween(0, 0xFFFFFF);
    }
}
