/*
 * Splits the image into `stripes` equal bands, either rows or columns. Most of each band is copied
 * from the input onto a grey-filled copy, so grey gaps separate the bands.
 */
package app.filter;

/**
 * Image Filter
 */
public class StripeFilter extends BaseFilter {
	public boolean horizontal = true;
	public int stripes = 10;

	public StripeFilter(int stripes, boolean horizontal) {
		this.stripes = stripes;
		this.horizontal = horizontal;
	}

	@Override
	public PixelBuffer apply(PixelBuffer input) {
		int w = input.width();
		int h = input.height();

		PixelBuffer out = input.copy();
		out.fill(0xFFCCCCCC);

		Point2[] starts = new Point2[stripes];

		if(horizontal) {
			// Requires stripes of at least 1, both for this division and for starts[stripes-1].
			int step = h / stripes;
			for(int si = 0;si < stripes;si++){
				starts[si] = new Point2(0, si * step);
			}
			for (int i = 0; i < step; i++) {
				for (int k = 0; k < stripes; k++) {
					for (int j = 0; j < w; j++) {
						int xi = (int)starts[k].x + j;
						// Dividing by 1.1 compresses the copied rows. With step 10, i = 0..9 gives
						// offsets 0,0,1,2,...,8, so rows 0 to 8 of each band are copied and row 9
						// stays grey.
						int yi = (int)starts[k].y + (int)(i / 1.1);
						out.setPixel(xi, yi, input.red(xi, yi), input.green(xi, yi), input.blue(xi, yi));
					}
				}
			}
			for(int j = 0; j < w;j++){
				// Rows left over when h is not a multiple of stripes are copied whole, such as
				// rows 100 to 104 for h = 105 and 10 stripes.
				for(int i = (int) starts[stripes-1].y + step;i < h;i++) {
					out.setPixel(j, i, input.red(j, i), input.green(j, i), input.blue(j, i));
				}
			}
		} else {
			int step = w / stripes;
			for(int si = 0;si < stripes;si++){
				starts[si] = new Point2(si * step, 0);
			}
			for (int j = 0; j < step; j++) {
				for (int k = 0; k < stripes; k++) {
					for (int i = 0; i < h; i++) {
						int xi = (int)starts[k].x + (int)(j / 1.1);
						int yi = (int)starts[k].y + i;
						out.setPixel(xi, yi, input.red(xi, yi), input.green(xi, yi), input.blue(xi, yi));
					}
				}
			}
			for(int i = 0; i < h;i++){
				for(int j = (int) starts[stripes-1].x + step;j < w;j++) {
					out.setPixel(j, i, input.red(j, i), input.green(j, i), input.blue(j, i));
				}
			}
		}
		return out;
	}
}
