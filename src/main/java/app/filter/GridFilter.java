/*
 * Draws an embossed grid, shifting all three channels by plus or minus lineStrength along lines
 * spacing pixels apart, and writes the result back into the same buffer.
 */
package app.filter;

/**
 * Image Filter
 */
public class GridFilter implements
		ImageFilter {
	int spacing;
	int lineStrength;

	public GridFilter(int spacing, int lineStrength){
		// Raising spacing to 1 keeps the modulo tests in apply from dividing by zero.
		this.spacing = spacing < 1 ? 1 : spacing;
		this.lineStrength = lineStrength;
	}

	@Override
	public PixelBuffer apply(PixelBuffer img) {
		for(int x = 0;x < img.width();x++){
			for(int y = 0;y < img.height();y++){
				int r = img.red(x, y);
				int g = img.green(x, y);
				int b = img.blue(x, y);
				int lineAdd = 0;
				// With spacing 10, row 1 darkens and row 8 lightens, while column 1 lightens and
				// column 8 darkens. Row lines skip x = 0 and x = 9, and where lines cross the
				// first matching branch wins.
				if ( (y - 1) % spacing == 0 && x % spacing > 0 && (x+1) % spacing > 0 ) {
					lineAdd = -this.lineStrength;
				} else if ( (y + 2) % spacing == 0 && x % spacing > 0 && (x+1) % spacing > 0 ) {
					lineAdd = +this.lineStrength;
				} else if ( (x - 1) % spacing == 0 && y % spacing > 0 && (y+1) % spacing > 0 ) {
					lineAdd = +this.lineStrength;
				} else if ( (x + 2) % spacing == 0 && y % spacing > 0 && (y+1) % spacing > 0) {
					lineAdd = -this.lineStrength;
				}
				r = PixelBuffer.clampChannel(r + lineAdd);
				g = PixelBuffer.clampChannel(g + lineAdd);
				b = PixelBuffer.clampChannel(b + lineAdd);
				img.setPixel(x, y, r, g, b);
			}
		}
		return img;
	}
}
