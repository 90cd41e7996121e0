/*
 * Shifts each row sideways by a random offset, drawn once at the row's first column, copying
 * pixels from a snapshot into the input buffer.
 */
package app.filter;

/**
 * Image Filter
 */
public class JitterFilter2 implements
		ImageFilter {
	int jitterRange;

	public JitterFilter2(int jitterRange){
		this.jitterRange = jitterRange < 2 ? 2 : jitterRange;
	}

	@Override
	public PixelBuffer apply(PixelBuffer input) {
		int width = input.width();
		int height = input.height();
		PixelBuffer output = input.copy();
		int jt = 0;
		for(int y = 0;y < height;y++){
			for(int x = 0; x < width;x++){
				if(x == 0) {
					int yw = NoiseFilter.randomBetween(-255, +255) % jitterRange;
					int ca = NoiseFilter.randomBetween(-255, +255) % 2;
					jt = (ca > 0 ? +1 : -1) * yw;
				}
				// Clamping repeats the edge pixel where the shift runs past either side.
				int sx = MathUtils.clamp(x + jt, 0 , width - 1);
				input.setPixel(x, y, output.red(sx, y), output.green(sx, y), output.blue(sx, y));
			}
		}
		return input;
	}
}
