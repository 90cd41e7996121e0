package app.filter;

/**
 * Compound filter: brightness/contrast, then noise, then a gradient pass blended over
 * the noisy image, then the vignette.
 */
public class StylizeFilter implements ImageFilter {
    /*
    Filter chain is BrightnessContrastFilter then Noise then Gradient then Blender then Vignette
     */

    private BrightnessContrastFilter glowFilter;
    private GradientFilter gradientFilter;
    private Blender blendFilter;
    private VignetteFilter contrastFilter;
    private NoiseFilter noiseFilter;

    /**
     * All stage settings are fixed here; apply() only chains the stages in the order the class
     * comment gives.
     */
    public StylizeFilter() {

        glowFilter = new BrightnessContrastFilter();
        noiseFilter = new NoiseFilter();
        gradientFilter = new GradientFilter();
        blendFilter = new Blender();
        contrastFilter = new VignetteFilter();

        glowFilter.brightness = 0.05f;
        glowFilter.contrast = 0.5f;

        blendFilter.opacity = 0.5f;
        blendFilter.mode = BlendMode.MULTIPLY;

        contrastFilter.strength = 0.6f;

        noiseFilter.amount = 0.02f;
    }

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        PixelBuffer image1 = glowFilter.apply(image);
        image1 = noiseFilter.apply(image1);
        PixelBuffer destImage1 = gradientFilter.apply(image1);
        // Gradient output goes in first and the noise-pass result second, combined with the
        // MULTIPLY mode at 0.5 opacity set above.
        PixelBuffer destImage2 = blendFilter.blend(destImage1, image1);
        return contrastFilter.apply(destImage2);
    }
}
