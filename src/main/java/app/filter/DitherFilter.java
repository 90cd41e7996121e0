/*
 * Doubles one colour channel per pixel, red, green or blue as a small repeating pattern picks, and
 * writes the result back into the input buffer. The constructor picks the pattern by mode, and
 * apply uses the same mode to read each pattern's row length and row count from two tables.
 */
package app.filter;

/**
 * Image Filter
 */
public class DitherFilter implements
		ImageFilter {
	private int[] pattern = null;
	private int mode;

	public DitherFilter(int mode){
		this.mode = mode;
		switch(mode) {
			case 0: pattern = new int[] {
				0, 1, 0,
				2, 1, 2,
				1, 0, 2,
				0, 2, 1
			}; break;
			case 1: pattern = new int[] {
				0, 1, 2
			}; break;
			case 2: pattern = new int[] {
				0, 1, 2,
				2, 0, 1,
				1, 2, 0
			}; break;
			default: pattern = new int[] {
				0, 1, 2, 0, 0,
				1, 1, 1, 2, 0,
				0, 1, 2, 2, 2,
				0, 0, 1, 2, 0,
				0, 1, 1, 1, 2,
				2, 0, 1, 2, 2,
				0, 0, 0, 1, 2,
				2, 0, 1, 1, 1,
				2, 2, 0, 1, 2,
				2, 0, 0, 0, 1,
				1, 2, 0, 1, 1,
				2, 2, 2, 0, 1,
				1, 2, 0, 0, 0,
				1, 1, 2, 0, 1,
				1, 2, 2, 2, 0
			};
		}
	}

	@Override
	public PixelBuffer apply(PixelBuffer input){
		int[] channelLength = new int[] {2, 1, 3, 5};
		int[] patternWidth = new int[] {6, 3, 3, 15};
		for(int x = 0;x < input.width();x++){
			for(int y = 0;y < input.height();y++) {
				int r = input.red(x, y);
				int g = input.green(x, y);
				int b = input.blue(x, y);

				// Since % and * bind left to right, the index is (y % rows) * rowLength + x %
				// rowLength; in mode 2, x = 4 and y = 5 give 2*3 + 1 = 7, pattern value 2, so blue
				// is doubled.
				int p = this.pattern[y % patternWidth[mode] * channelLength[mode] + x % channelLength[mode]];
				if (p == 0) {
					r = MathUtils.clamp(r * 2);
				}
				if (p == 1) {
					g = MathUtils.clamp(g * 2);
				}
				if (p == 2) {
					b = MathUtils.clamp(b * 2);
				}
				input.setPixel(x, y, r, g, b);
			}
		}

			return input;
		}
}
