package app.filter;

/**
 * Image Filter
 */
public class VintageFilter implements
		ImageFilter {

	@Override
	public PixelBuffer apply(PixelBuffer input) {
		GradientFilter grad = new GradientFilter(ColorRamp.defaultRamp());
		grad.strength = 0.15f;
		Blender blender = new Blender();
		blender.opacity = 0.7f;
		blender.mode = BlendMode.MULTIPLY;
		// The copy is taken before the gradient pass, so the multiply blend sees the original
		// pixels.
		input = blender.blend(input.copy(), grad.apply(input));
		VignetteFilter vignette = new VignetteFilter();
		vignette.strength = 0.7f;
		return vignette.apply(input);
	}
}
