/*
 * Sharpens edges with a 3x3 convolution that reads a snapshot of the input and writes into the
 * input itself, whose border pixels keep a fill colour.
 */
package app.filter;

/**
 * Image Filter
 */
public class EdgeFilter implements
		ImageFilter {
	int strength;

	public EdgeFilter(){
		this(1);
	}

	EdgeFilter(int strength) {
		this.strength = strength;
	}

	@Override
	public PixelBuffer apply(PixelBuffer input) {
		int height = input.height();
		int width = input.width();

		PixelBuffer output = input.copy();
		// Only interior pixels are rewritten below, so the one-pixel border keeps this fill.
		input.fill(0xFFFFFF);
		// The weights sum to strength, so a flat area of value 100 stays 100 at strength 1 and
		// gives 200 before clampChannel at strength 2.
		int[] matrix = {
				-1, -1, -1,
				-1, 8 + strength, -1,
				-1, -1, -1, };

		for(int x = 1;x < width - 1;x++){
			for(int y = 1; y < height-1;y++){
				int row, col;
				int r = 0; int g = 0; int b = 0;
				int kernelPos = 0;
				for (row = -1; row <= 1; row ++) {
					for (col = -1; col <= 1; col++) {
						int r1 = output.red(x + row, y + col);
						int g1 = output.green(x + row, y + col);
						int b1 = output.blue(x + row, y + col);
						r += r1 * matrix[kernelPos];
						g += matrix[kernelPos] * g1;
						b += matrix[kernelPos] * b1;
						kernelPos++;
					}
				}
				input.setPixel(x, y, PixelBuffer.clampChannel(r), PixelBuffer.clampChannel(g), PixelBuffer.clampChannel(b));
			}
		}
		return input;
	}
}
