package app.filter;

/**
 * One image filter. apply may change the buffer it is given and return it, or return another
 * buffer.
 */
public interface ImageFilter {

    PixelBuffer apply(PixelBuffer image);
}
