/*
 * Produces an interference pattern from sines of x and y, each phase-shifted by the same seeded
 * value-noise sample, and maps the result into [0, 1].
 */
package image.noise;

import app.filter.NoiseFilter;

public class SineNoise implements NoiseSource {

	private int seed;
	/**
	 * At frequency 1/8 and three octaves the phase noise changes every few pixels, so the sine
	 * pattern is roughly grid-like but distorted.
	 */
	private ValueNoise noise = new ValueNoise(1/8d, 1, 0.65, 3);

	public SineNoise() {
		reseed();
	}

	@Override
	public void reseed() {
		seed = NoiseFilter.randomBetween(1, 5000);
	}

	@Override
	public float[][] generate(int width, int height) {
		float[][] noiseMap = new float[height][width];
		// The two sines sum to [-2, 2], so *0.25+0.5 maps them onto [0, 1].
		for (int y=0; y<height; y++)
			for (int x=0; x<width; x++)
				noiseMap[y][x] = Math.max(0f, Math.min(1f, (((float)Math.sin(x+noise.sample2D(seed+x, seed+y))+(float)Math.sin(y+noise.sample2D(seed+x, seed+y)))*0.25f)+0.5f));
		return noiseMap;
	}

}
