/*
 * Scales each pixel's RGB by a height map: either a map fixed at construction, or one that a
 * NoiseSource regenerates at the buffer's size on every apply. Each channel becomes baseWeight·c +
 * shadeStrength·c·height, capped at 255.
 */
package image.noise;

import app.filter.ImageFilter;
import app.filter.PixelBuffer;

public class ShadeFilter implements ImageFilter {

	private float[][] heightMap = null;
	private double shadeStrength = 0.5, baseWeight = 0.5;
	private NoiseSource noiseSource;

	public ShadeFilter(NoiseSource noise) {
		this.noiseSource = noise;
	}

	public ShadeFilter(NoiseSource noise, double strength, double weight) {
		this.noiseSource = noise;
		this.shadeStrength = Math.max(0, Math.min(1, strength));
		this.baseWeight = Math.max(0, Math.min(1, weight));
	}

	/**
	 * A fixed map is read as map[y][x], so it needs at least as many rows as the buffer's height
	 * and as many columns as its width.
	 */
	public ShadeFilter(float[][] map) {
		this.heightMap = map;
	}

	public ShadeFilter(float[][] map, double strength, double weight) {
		this.heightMap = map;
		this.shadeStrength = Math.max(0, Math.min(1, strength));
		this.baseWeight = Math.max(0, Math.min(1, weight));
	}

	@Override
	public PixelBuffer apply(PixelBuffer buffer) {
		double height;
		int r, g, b;

		int w = buffer.getWidth(),
			h = buffer.getHeight();

		// The generated map replaces heightMap and is kept after apply returns.
		if (noiseSource != null)
			heightMap = noiseSource.generate(w, h);

		for (int y=0; y<h; y++) {
			for (int x=0; x<w; x++) {
				height = (double)(heightMap[y][x]);

				r = buffer.getRed(x, y);
				g = buffer.getGreen(x, y);
				b = buffer.getBlue(x, y);

				// With the default 0.5/0.5, a red of 200 stays 200 at height 1 and becomes 100 at
				// height 0; the weights can add up to 2, hence the cap.
				buffer.setChannels(x, y,
					(byte)Math.min(255, (baseWeight*r)+(shadeStrength*r*height)),
					(byte)Math.min(255, (baseWeight*g)+(shadeStrength*g*height)),
					(byte)Math.min(255, (baseWeight*b)+(shadeStrength*b*height)));
			}
		}

		return buffer;
	}

}
