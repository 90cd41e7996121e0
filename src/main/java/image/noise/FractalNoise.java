/*
 * Fills a map indexed [y][x] with multi-octave value noise, shifted and scaled into [0, 1]; the
 * sample coordinates are offset by a seed that reseed redraws, so each reseed gives a different
 * pattern.
 */
package image.noise;

import app.filter.NoiseFilter;

public class FractalNoise implements NoiseSource {

	private int seed;
	private ValueNoise noise = new ValueNoise(1/32d, 1, 0.5, 8);

	public FractalNoise() {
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
				noiseMap[y][x] = Math.max(0f, Math.min(1f, ((float)noise.sample2D(seed+x, seed+y)*0.5f)+0.5f));
		return noiseMap;
	}

}
