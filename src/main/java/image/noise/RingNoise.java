/*
 * Builds concentric rings around the image center, using the absolute sine of the normalized
 * distance from the center perturbed by low-amplitude value noise; ringCount sets the ring spacing
 * and reseed moves the noise.
 */
package image.noise;

import app.filter.NoiseFilter;

public class RingNoise implements NoiseSource {

	private int seed;
	/**
	 * An amplitude of 0.05 over eight octaves keeps the perturbation under about 0.1, so the rings
	 * wobble without breaking up.
	 */
	private ValueNoise noise = new ValueNoise(1/32d, 0.05, 0.5, 8);
	private double ringCount = 12;

	public RingNoise() {
		reseed();
	}

	public RingNoise(double ringCount) {
		this.ringCount = Math.max(3, ringCount);
		reseed();
	}

	@Override
	public void reseed() {
		seed = NoiseFilter.randomBetween(1, 5000);
	}

	@Override
	public float[][] generate(int width, int height) {
		float[][] noiseMap = new float[height][width];
		double nx, ny;
		int cx = width/2, cy = height/2;
		for (int y=0; y<height; y++) {
			for (int x=0; x<width; x++) {
				nx = (x-cx)/(double)width;
				ny = (y-cy)/(double)height;
				// |sin| repeats every π, so the distance advances one ring per 1/(2·ringCount);
				// over a center-to-edge distance of 0.5, with the default 12 that gives about 12
				// rings.
				noiseMap[y][x] = (float)(Math.min(1, Math.abs(Math.sin(((Math.sqrt(nx*nx+ny*ny)+noise.sample2D(seed+x, seed+y))*Math.PI*2)*ringCount))));
			}
		}
		return noiseMap;
	}

}
