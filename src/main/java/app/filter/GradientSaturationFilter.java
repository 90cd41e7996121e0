/*
 * Overlay-blends a ramp gradient map of the image onto a snapshot of the original, then
 * desaturates the blend with saturation -0.6. The snapshot is taken first, so the blend's base is
 * the input as it was on entry.
 */
package app.filter;

public class GradientSaturationFilter implements
		ImageFilter {
	private GradientFilter gradientFilter;
	private SaturationFilter saturation;

	public GradientSaturationFilter(float strength, ColorRamp ramp){
		gradientFilter = new GradientFilter();
		gradientFilter.strength = strength;
		gradientFilter.ramp = ramp;
		saturation = new SaturationFilter();
		saturation.saturation = -0.6f;
	}

	@Override
	public PixelBuffer apply(PixelBuffer input) {
		PixelBuffer copy = input.copy();

		PixelBuffer grad = gradientFilter.apply(input);
		Blender blender = new Blender();
		blender.mode = BlendMode.OVERLAY;
		return saturation.apply(blender.blend(copy, grad));
	}
}
