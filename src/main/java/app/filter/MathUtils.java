package app.filter;

/**
 * Clamping helpers shared by the filters and the warps.
 */
public class MathUtils {

    /** Clamps to a channel value, 0..255; a fraction is truncated. */
    public static int clamp(double value) {
        return (int) clamp(value, 0, 255);
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }

    /** Same as clamp(double): a channel value, 0..255. */
    public static int clampByte(double value) {
        return clamp(value);
    }
}
