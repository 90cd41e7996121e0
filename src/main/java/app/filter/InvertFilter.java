/*
 * Inverts each pixel, collapses it to one luminance value and derives all three output channels
 * from that value, writing back into the input buffer.
 */
package app.filter;

/**
 * Image Filter
 */
public class InvertFilter implements
		ImageFilter {
	@Override
	public PixelBuffer apply(PixelBuffer input) {
		for(int x = 0;x < input.width();x++){
			for(int y = 0;y < input.height();y++) {
				// The weights below total 32768, so channels in 0..255 give a luminance in 0..255.
				int r = 255 - input.red(x, y);
				int g = 255 - input.green(x, y);
				int b = 255 - input.blue(x, y);
				// luminance of the inverted pixel in 15-bit fixed point
				int result = (r * 6966 + g * 23436 + b * 2366) >> 15;
				input.setPixel(x, y, (byte) ((result * 0xFFFF0000) >> 8), (byte) ((result * 0xFF00FF00) >> 8),
						(byte) ((result * 0xFF0000FF) >> 8));
			}
		}
		return input;
	}
}
