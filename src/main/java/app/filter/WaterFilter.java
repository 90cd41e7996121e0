/*
 * Distorts the image as if seen through ripples from one central drop. Two height maps hold the
 * current and previous wave state. apply drops a disc into them, then runs 170 cycles of step and
 * render, and result finally replaces the buffer's data.
 */
package app.filter;

/**
 * Image Filter
 */
public class WaterFilter extends BaseFilter {
	int width;
	int height;
	short[] oldBuffer;
	short[] newBuffer;
	int[] result;
	int[] source;

	@Override
	public PixelBuffer apply(PixelBuffer src){
		this.width = src.width();
		this.height = src.height();
		this.oldBuffer = new short[this.width * this.height];
		this.newBuffer = new short[this.width * this.height];
		this.source = src.data;
		this.result = new int[this.source.length];

		// The drop lands only if its disc fits inside the image. A 400x100 image, radius 100, gets
		// none, so the heights stay zero and render copies pixels unmoved.
		this.drop(this.width / 2, this.height / 2, Math.max(this.width, this.height) / 4, Math.max(this.width, this.height));
		for (int cycle = 0; cycle < 170; ++cycle) {
			this.step();
			this.render();
		}
		src.data = this.result;
		return src;
	}

	void step(){
		for (int y = this.width; y < this.width * this.height - this.width; ++y) {
			// The new height is half the sum of four neighbours minus the previous value, then cut
			// by 1/32 of itself. The swap below makes newBuffer the latest state. The first and
			// last rows are skipped.
			this.oldBuffer[y] = (short)((this.newBuffer[(y - 1)] + this.newBuffer[(y + 1)] + this.newBuffer[(y - this.width)] +
					this.newBuffer[(this.width + y)] >> 1) - this.oldBuffer[y]);
			this.oldBuffer[y] = (short)(this.oldBuffer[y] - (this.oldBuffer[y] >> 5));
		}
		short[] temp = this.newBuffer;
		this.newBuffer = this.oldBuffer;
		this.oldBuffer = temp;
	}

	void drop(int x0, int y0, int rad, int depth){
		if ((x0 + rad <= this.width) && (y0 + rad <= this.height) && (x0 - rad >= 0) && (y0 - rad >= 0)) {
			for (int y = y0 - rad; y < y0 + rad; ++y) {
				for (int x = x0 - rad; x < x0 + rad; ++x) {
					if ((x - x0) * (x - x0) + (y - y0) * (y - y0) <= rad * rad) {
						this.newBuffer[(this.width * y + x)] = ((short)-depth);
					}
				}
			}
		}
	}

	void render(){
		int i = this.width;
		for (int y = 1; y < this.height - 1; ++y) {
			for (int x = 0; x < this.width; ++x) {
				int u = this.newBuffer[(i - 1)] - this.newBuffer[(i + 1)];
				int v = this.newBuffer[(i - this.width)] - this.newBuffer[(i + this.width)];
				// Displaced positions outside the image leave result as an earlier cycle wrote it.
				// Rows 0 and height-1 are never written and stay 0.
				if ((y + v < 0) || (y + v >= this.height) || (x + u < 0) || (x + u >= this.width)) {
					i++;
				} else {
					int a = x + u + (y + v) * this.width;
					int b = this.width * y + x;
					b++;
					a++;
					this.result[(b - 1)] = this.source[(a - 1)];
					i++;
				}
			}
		}
	}

}
