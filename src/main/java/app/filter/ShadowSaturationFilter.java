/*
 * Applies a default-ramp gradient map with strength 0.2 and spread 0.1, then desaturates the
 * result with saturation -0.6.
 */
package app.filter;

/**
 * Image Filter
 */
public class ShadowSaturationFilter implements
		ImageFilter {
	private GradientFilter gradientOverlay = new GradientFilter(ColorRamp.defaultRamp());
	private SaturationFilter saturation;

	public ShadowSaturationFilter(){
		gradientOverlay.strength = 0.2f;
		gradientOverlay.spread = 0.1f;
		saturation = new SaturationFilter();
		saturation.saturation = -0.6f;
	}

	@Override
	public PixelBuffer apply(PixelBuffer input) {
		PixelBuffer grad = gradientOverlay.apply(input);
		return saturation.apply(grad);
	}
}
