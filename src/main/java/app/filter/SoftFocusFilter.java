/*
 * Runs soften, noise, gradient and vignette in that order, each on the buffer the previous stage
 * returned.
 */
package app.filter;

/**
 * Softens the image, adds light noise, applies a gradient pass and then the vignette.
 */
public class SoftFocusFilter implements ImageFilter {
    private SoftenFilter softenFilter;
    private NoiseFilter noiseFilter;
    private VignetteFilter contrastFilter;
    private GradientFilter gradientFilter;

    public SoftFocusFilter() {
        softenFilter = new SoftenFilter();
        softenFilter.weight = 0.3f;

        noiseFilter = new NoiseFilter();
        // NoiseFilter turns 0.03 into the fixed-point factor 983, so each channel shifts by only
        // -8 to 7.
        noiseFilter.amount = 0.03f;


        contrastFilter = new VignetteFilter();
        contrastFilter.strength = 0.6f;

        gradientFilter = new GradientFilter();
        // Only bias is set on the gradient pass; its other settings keep GradientFilter's own
        // defaults.
        gradientFilter.bias = 0.3f;
    }

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        PixelBuffer output = softenFilter.apply(image);

        output = noiseFilter.apply(output);
        output = gradientFilter.apply(output);

        return contrastFilter.apply(output);
    }
}
