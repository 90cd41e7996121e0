/*
 * Colour-dodge blends a lightly blurred image over a snapshot of the original at opacity 2.5.
 */
package app.filter;

/**
 * Image Filter
 */
public class SketchFilter implements
		ImageFilter {
	@Override
	public PixelBuffer apply(PixelBuffer input) {
		BlurFilter gaussianBlur = new BlurFilter();
		gaussianBlur.radius = 1.0f;
		gaussianBlur.sigma = 2.0f;
		gaussianBlur.scale = 1.0f;
		gaussianBlur.opacity = 0.25f;
		gaussianBlur.horizontal = false;
		gaussianBlur.vertical = false;
		Blender blender = new Blender();
		blender.mode = BlendMode.COLOR_DODGE;
		blender.opacity = 2.5f;
		// Arguments are evaluated left to right, so the snapshot is taken before the blur reads
		// input.
		return blender.blend(input.copy(), gaussianBlur.apply(input));
	}
}
