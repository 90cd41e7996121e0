package app.filter;

/**
 * Image Filter
 */
public class ThresholdFilter implements
		ImageFilter {

	private float threshold = 0.5f;

	@Override
	public PixelBuffer apply(PixelBuffer img){
		// Threshold 0.5 gives thr = 127. The weights sum to 32768, so white maps to 255 and turns
		// white.
		int thr = (int)(threshold * 255);
		for(int x = 0; x < img.width();x++){
			for(int y = 0;y < img.height();y++){

				int r = img.red(x, y);
				int g = img.green(x, y);
				int b = img.blue(x, y);
				// luminance in 15-bit fixed point
				int result = (r * 6966 + g * 23436 + b * 2366) >> 15;
				int col = result > thr ? 255 : 0;
				img.setPixel(x, y, col, col, col);
			}
		}
		return img;
	}
}
