package app.filter;

/**
 * A mutable point with float coordinates.
 */
public class Point2 {
    public float x;
    public float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
