/*
 * Contract for seeded height-map generators: reseed changes the pattern, and generate builds a
 * fresh map; every implementation here fills it as [y][x].
 */
package image.noise;

public interface NoiseSource {

	public void reseed();

	public float[][] generate(int width, int height);

}
