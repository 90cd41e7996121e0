/*
 * Returns the absolute value of single-octave seeded value noise, folding negative samples upward
 * into a billowy pattern.
 */
package image.noise;

import app.filter.NoiseFilter;

public class TurbulenceNoise implements NoiseSource {

	private int seed;
	/**
	 * With one octave at amplitude 1, samples already lie in [-1, 1], so the absolute value falls
	 * in [0, 1].
	 */
	private ValueNoise noise = new ValueNoise(1/16d, 1, 0.65, 1);

	public TurbulenceNoise() {
		reseed();
	}

	@Override
	public void reseed() {
		seed = NoiseFilter.randomBetween(1, 5000);
	}

	@Override
	public float[][] generate(int width, int height) {
		float[][] noiseMap = new float[height][width];
		for (int y=0; y<height; y++)
			for (int x=0; x<width; x++)
				noiseMap[y][x] = (float)(Math.min(1, Math.abs(noise.sample2D(seed+x, seed+y))));
		return noiseMap;
	}

}
