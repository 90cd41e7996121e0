/*
 * Generates smooth pseudo-random values: integer lattice points are hashed, and cosine
 * interpolation between them gives a continuous field. sample1D and sample2D sum several octaves,
 * doubling the frequency and multiplying the amplitude by persistence each time.
 */
package image.noise;

public class ValueNoise {

	private double baseFrequency = 1/16d,
				   amplitude = 1,
				   persistence = 0.65;
	private int octaves = 4;

	public ValueNoise() { }

	public ValueNoise(double baseFrequency, double amplitude, double persistence, int octaves) {
		this.baseFrequency = baseFrequency;
		this.amplitude = amplitude;
		this.persistence = persistence;
		// At least one octave is always sampled.
		this.octaves = Math.max(1, octaves);
	}

	/**
	 * Eases between a and b with a half-cosine: x=0 gives a, x=1 gives b, and x=0.5 gives their
	 * midpoint with zero slope at the ends.
	 */
	private double cosineMix(double a, double b, double x) {
		double y = (1-Math.cos(x*Math.PI))*0.5;
		return a*(1-y)+b*y;
	}

	// integer hash mapped into the range [-1, 1]
	private double hash1D(int seed) {
		int t = seed;
		t = (t << 13) ^ t;
		return (1d-(t * (t * t * 15731 + 789221) + 1376312589 & 0x7fffffff) / 1073741824d);
	}

	private double hash2D(int seedX, int seedY) {
		// Folds the two coordinates into one integer so that the same hash as in hash1D can be
		// applied.
		int t = seedX + (seedY*57);
		t = (t << 13) ^ t;
		return (1d-(t * (t * t * 15731 + 789221) + 1376312589 & 0x7fffffff) / 1073741824d);
	}

	private double valueNoise1D(double x) {
		// The int cast truncates toward zero, so for non-negative x it picks the lattice point to
		// the left, and x-x1 lies in [0, 1).
		int x1 = (int)x;
		return cosineMix(
			hash1D(x1),
			hash1D(x1+1),
			x-(double)x1
		);
	}

	private double valueNoise2D(double x, double y) {
		int x1 = (int)x, y1 = (int)y;

		double red, a, b;
		red = hash2D(x1, y1);
		a = cosineMix(red, hash2D(x1+1, y1), x-x1);
		b = cosineMix(hash2D(x1, y1+1), hash2D(x1+1, y1+1), x-x1);
		// Interpolates along x on the two lattice rows, then between those rows along y.
		return cosineMix(a, b, y-y1);
	}

	public double sample1D(double x) {
		double p = baseFrequency, a = amplitude, sum = 0;
		for (int i=0; i<octaves; i++) {
			sum += valueNoise1D(x*p)*a;
			p *= 2;
			a *= persistence;
		}
		return sum;
	}

	public double sample2D(double x, double y) {
		// For amplitude 1, persistence 0.65 and two octaves, the result is noise(x/32)·1 +
		// noise(x/16)·0.65 for a base frequency of 1/32.
		double p = baseFrequency, a = amplitude, sum = 0;
		for (int i=0; i<octaves; i++) {
			sum += valueNoise2D(x*p, y*p)*a;
			p *= 2;
			a *= persistence;
		}
		return sum;
	}

}
