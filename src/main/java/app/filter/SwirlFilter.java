/*
 * Overlays a radial swirl of tone segments around a centre, writing into the buffer in place. Each
 * pixel's angle picks two neighbouring segments to blend, its distance in radius units sets how
 * strongly the tone replaces the pixel, and per-segment random offsets add noise. The constructor
 * fills the offsets and sets every tone to border.
 */
package app.filter;

/**
 * Image Filter
 **/
public class SwirlFilter implements
		ImageFilter {

	Point2 center;
	double radius;
	int[] tones;
	double[] offsets;
	int segments;

	static int randomMax = 0x7FFF;


	public SwirlFilter(int border,int rad, int segments){
		this(new Point2(0, 0), border, rad, segments);
	}

	public SwirlFilter(Point2 center, int border,int radius, int segments){
		this.center = center;
		this.radius = atLeastOne(radius);
		this.segments = atLeastOne(segments);
		this.offsets = new double[atLeastOne(segments)];
		this.tones = new int[atLeastOne(segments)];
		for (int m = 0; m < this.segments; ++m) {
			this.offsets[m] = randomNoise();
			this.tones[m] = border;
		}
	}

	/**
	 * Averages six randomBetween draws, each scaled by 1/(randomMax + 1).
	 */
	static double randomNoise(){
		double acc = 0.0D;
		for (int i = 0; i < 6; ++i) {
			acc += NoiseFilter.randomBetween(-255, +255) / (randomMax + 1.0D);
		}
		return acc / 6.0D;
	}

	static int atLeastOne(int i){
		return i < 1 ? 1 : i;
	}

	@Override
	public PixelBuffer apply(PixelBuffer img) {
		// A centre whose coordinates sum to zero or less is moved to the image middle. The Point2
		// is changed in place, so later calls keep that position.
		if ((this.center.x + this.center.y) <= 0.0F) {
			this.center.x = (img.width() / 2);
			this.center.y = (img.height() / 2);
		}
		for (int x = 0; x < img.width() - 1; ++x) {
			for (int y = 0; y < img.height() - 1; ++y) {
				int[] rgb = { img.red(x, y), img.green(x, y), img.blue(x, y) };
				// The 0.001 shift keeps the distance above zero at the centre, so swirlRef stays
				// finite.
				double xx2 = (x - this.center.x + 0.001D) / this.radius;
				double yy2 = (y - this.center.y + 0.001D) / this.radius;

				// atan2/(2π) + 0.51 lies near 0.01..1.01. With 4 segments an angle of 0 gives
				// 2.04, so segment 2 is blended 4% toward segment 3, and the modulo wraps a value
				// equal to segments.
				double angleLen = (Math.atan2(xx2, yy2) / 6.283185307179586D + 0.51D) * this.segments;
				int i = (int)Math.floor(angleLen);
				double di1 = angleLen - i;
				i %= this.segments;
				double offset = this.offsets[i] * (1.0D - di1) + this.offsets[((i + 1) % this.segments)] * di1;

				double swirlRef = 1.0D / Math.sqrt(xx2 * xx2 + yy2 * yy2) * 0.9D;
				double swirl = MathUtils.clamp(swirlRef, 0.0D, 1.0D);
				double noize = MathUtils.clamp(offset * offset * swirlRef, 0.0D, 1.0D);

				for (int i4 = 0; i4 < 3; ++i4) {
					// Each channel takes its own byte of a tone.
					int[] cur = {
							(tones[i] >> 16) & 0xFF,
							(tones[i] >> 8) & 0xFF,
							tones[i] & 0xFF
					};
					int[] next = {
							(tones[((i + 1) % this.segments)] >> 16) & 0xFF,
							(tones[((i + 1) % this.segments)] >> 8) & 0xFF,
							tones[((i + 1) % this.segments)] & 0xFF
					};
					double ff = cur[i4] / 255.0D * (1.0D - di1) + next[i4] / 255.0D * di1;
					// Where swirlRef exceeds 1, within 0.9 radius, the tone alone is scaled.
					// Farther out it mixes with the pixel, half each at 1.8 radius.
					ff = swirlRef > 1.0D ? MathUtils.clamp(ff * swirlRef, 0.0D, 1.0D) : ff * swirl + rgb[i4] / 255.0D * (1.0D - swirl);
					rgb[i4] = MathUtils.clamp((ff + noize) * 255.0D);

					img.setPixel(x, y, rgb[0], rgb[1], rgb[2]);
				}
			}
		}
		return img;
	}
}
