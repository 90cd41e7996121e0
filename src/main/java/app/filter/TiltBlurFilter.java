/*
 * Blurs by averaging, for each pixel, 17 nearby samples that are rotated by the incline angle,
 * pushed along each axis by a tangent distortion and rotated back. Samples come from channel
 * snapshots. Shape limits which pixels are blurred: all of them, those outside a central ellipse,
 * or a border band. Results are written back into the input buffer.
 */
package app.filter;

import android.graphics.Point;

/**
 * Image Filter
 */
public class TiltBlurFilter implements
		ImageFilter {

	final int pointCount = 17;
	Point[] points = new Point[pointCount];
	double frequency;
	double sinAngle;
	double cosAngle;
	int borderSize = 24;
	byte shape;
	double curvature;

	public TiltBlurFilter(int frequency, int curvature){
		this(frequency, curvature, 45, (byte)0);
	}

	/**
	 * shape: 0 whole image, 1 outside an ellipse around the centre, 2 a band along the edges
	 */
	public TiltBlurFilter(int frequency, int curvature, int incline, byte shape){
		int incline1 = MathUtils.clamp(incline, -45, 45);
		sinAngle = Math.sin(toRadians(incline1));
		cosAngle = Math.cos(toRadians(incline1));
		// Storing π over the clamped value gives tan(frequency*t) a pole every `frequency` pixels;
		// with 100 the first pole is at t = 50.
		this.frequency = 3.141592653589793D / MathUtils.clamp(frequency, 2, 200);
		this.shape = shape;
		int curvature1 = MathUtils.clamp(curvature, -20, 20);
		curvature1 = curvature1 == 0 ? 1 : curvature1;
		double min = curvature1 * curvature1 / 10.0D;
		// The magnitude is c²/10 with the sign of c, and an input of 0 counts as 1: curvature -5
		// gives -2.5, and 0 gives 0.1.
		this.curvature = Math.abs(curvature1) / curvature1 * min;
		for (int cur = 0; cur < pointCount; ++cur) {
			double pos = cur * 4 / (pointCount * 1.0D);
			double sin = cur / (pointCount * 1.0D);
			pos -= (int)pos;
			// pos is the fractional part of cur*4/17 and sin is cur/17, both below 1, so after
			// truncation each offset component lies in -1..1.
			points[cur] = new Point((int)(sin * this.sinAngle + pos * this.cosAngle),
					(int)(sin * this.cosAngle - pos * this.sinAngle));
		}
	}

	double toRadians(int i){
		return 3.141592653589793D * i / 180.0D;
	}

	@Override
	public PixelBuffer apply(PixelBuffer img){
		int wi = img.width();
		int hi = img.height();
		double x0 = wi / 2.0D;
		double y0 = img.height() / 2.0D;
		// wa is 32768 times the short-to-long side ratio. The shift by 14 for shape 1 multiplies
		// the short-axis offset by twice that ratio, so 400x200 gives wa 16384 and a factor of 1.
		int wa = img.width() > img.height() ? 32768 * hi / wi : 32768 * wi / hi;
		int wwa = wi >> 1;
		int hha = hi >> 1;
		int aa = wwa * wwa + hha * hha;
		int bb = (int)(0.5D * aa);
		int cc = aa - bb;
		int[] srcRed = new int[wi * hi];
		int[] srcGreen = new int[wi * hi];
		int[] srcBlue = new int[wi * hi];
		for (int x = 0; x < wi; ++x) {
			for (int y = 0; y < hi; ++y) {
				srcRed[y * wi + x] = img.red(x, y);
				srcGreen[y * wi + x] = img.green(x, y);
				srcBlue[y * wi + x] = img.blue(x, y);
			}
		}
		for (int x = 0; x < wi; ++x) {
			for (int y = 0; y < hi; ++y) {
				if (this.shape == 1) {
					int ww = wwa - x;
					int hh = hha - y;
					if (img.width() > img.height()) {
						hh = hh * wa >> 14;
					} else {
						ww = ww * wa >> 14;
					}
					// Pixels within half the squared half-diagonal stay sharp: for 400x200, aa =
					// 50000 and bb = 25000, about 158 pixels around the centre.
					if (ww * ww + hh * hh <= bb) {
						continue;
					}
				} else if (shape == 2) {
					boolean in = false;
					// Each side's band is borderSize deep. The left, top and right tests are also
					// bounded by the corner diagonals; the bottom test is not.
					if (x < borderSize && y < hi - x && y >= x) {
						in = true;
					} else if (y < borderSize && x < wi - y && x >= y) {
						in = true;
					} else if (x > wi - borderSize && y >= wi - x && y < hi + x - wi) {
						in = true;
					} else if (y > hi - borderSize) {
						in = true;
					}
					if (!in) {
						continue;
					}
				}
				int x1 = (int)(x - x0);
				int y1 = (int)(y - y0);
				int red = 0; int green = 0; int blue = 0;
				// Samples are read from a copy taken before this loop writes img, so pixels
				// earlier in the scan are read unblurred.
				for (int cur = 0; cur < pointCount; ++cur) {
					double px = (double) points[cur].x + x1;
					double py = (double) y1 - points[cur].y;
					double xx = cosAngle * px + sinAngle * py;
					double yy = -sinAngle * px + cosAngle * py;
					// Each axis moves by curvature*tan(frequency*axis). Near a pole the shift
					// grows without bound, and the clamp below pins the sample to the image edge.
					px = xx + curvature * Math.tan(frequency * xx);
					py = yy + curvature * Math.tan(frequency * yy);
					xx = cosAngle * px - sinAngle * py;
					yy = sinAngle * px + cosAngle * py;
					int sx = MathUtils.clamp((int)(x0 + xx), 0, wi - 1);
					int sy = MathUtils.clamp((int)(y0 + yy), 0, hi - 1);
					red = srcRed[sy * wi + sx] + red;
					green = srcGreen[sy * wi + sx] + green;
					blue = srcBlue[sy * wi + sx] + blue;
				}
				red = PixelBuffer.clampChannel(red / pointCount);
				green = PixelBuffer.clampChannel(green / pointCount);
				blue = PixelBuffer.clampChannel(blue / pointCount);
				img.setPixel(x, y, red, green, blue);
			}
		}
		return img;
	}
}
