package app.filter;

/**
 * Common parent of filters written as subclasses; they implement apply themselves.
 */
public abstract class BaseFilter implements ImageFilter {
}
