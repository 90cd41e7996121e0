/*
 * Draws diagonal stripes: the phase grows linearly in x and y, is nudged by seeded value noise,
 * and goes through |sin(π·t)|, which repeats each time t rises by 1.
 */
package image.noise;

import app.filter.NoiseFilter;

public class StripeNoise implements NoiseSource {

	private int seed;
	private ValueNoise noise = new ValueNoise(1/32d, 1, 0.65, 2);
	private double mainFreqX = 5, mainFreqY = 10;

	public StripeNoise() {
		reseed();
	}

	public StripeNoise(double frequencyX, double frequencyY) {
		this.mainFreqX = Math.max(2, frequencyX);
		this.mainFreqY = Math.max(2, frequencyY);
		reseed();
	}

	@Override
	public void reseed() {
		seed = NoiseFilter.randomBetween(1, 5000);
	}

	@Override
	public float[][] generate(int width, int height) {
		float[][] noiseMap = new float[height][width];
		// Dividing by the dimension fixes the stripe count per axis whatever the size: width 100
		// and mainFreqX 5 give a step of 0.05, so x advances one stripe every 20 pixels.
		double freqStepX = mainFreqX/width, freqStepY = mainFreqY/height;
		for (int y=0; y<height; y++)
			for (int x=0; x<width; x++)
				noiseMap[y][x] = (float)(Math.min(1, Math.abs(Math.sin((x*freqStepX+y*freqStepY+noise.sample2D(seed+x, seed+y))*Math.PI))));
		return noiseMap;
	}

}
