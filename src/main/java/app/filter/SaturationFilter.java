/*
 * Changes each pixel's saturation in place, pushing its channels toward or away from its
 * luminance.
 */
package app.filter;

/**
 * Image Filter
 */
public class SaturationFilter implements
		ImageFilter {
	public float saturation = 0.5f;

	@Override
	public PixelBuffer apply(PixelBuffer input){

		// Each channel becomes a*c + b*L with L = 0.2126r + 0.7152g + 0.0722b. Saturation 0 leaves
		// pixels unchanged, and -0.6 gives 40% of the channel plus 60% of L.
		float a = 1 + saturation;
		float b = 1 - a;
		for(int x = 0;x < input.width();x++){
			for(int y = 0; y < input.height();y++) {
				int r = input.red(x, y);
				int g = input.green(x, y);
				int b1 = input.blue(x, y);
				float rw = 0.2126f * b;
				float rx = 0.7152f * b;
				float ry = 0.0722f * b;
				float red = (a+rw) * r + rx * g + ry * b1;
				float green = rw * r + (a+rx) * g + ry * b1;
				float blue = rw * r + rx * g + (a+ry) * b1;
				int r1 = (int) (red > 255 ? 255 : red < 0 ? 0 : red);
				int g1 = (int) (green > 255 ? 255: green < 0 ? 0 : green);
				int b2 = (int) (blue > 255 ? 255 : blue < 0 ? 0 : blue);
				input.setPixel(x, y, r1, g1, b2);

			}
		}
		return input;
	}
}
