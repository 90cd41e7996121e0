/*
 * Chains three filters in a fixed order, each stage taking the buffer the previous one returned,
 * so reordering the calls in apply changes the look.
 */
package app.filter;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds noise, maps the result through a black-to-green gradient and then applies the vignette.
 */
public class GradientMapFilter implements ImageFilter {
    private NoiseFilter noiseFilter;
    private Blender blendFilter;
    private VignetteFilter contrastFilter;
    private GradientFilter gradientFilter;

    public GradientMapFilter() {
        noiseFilter = new NoiseFilter();
        // NoiseFilter turns this into the fixed-point factor 4915, so each channel moves by -39 to
        // 38 before clamping.
        noiseFilter.amount = 0.15f;

        blendFilter = new Blender();

        contrastFilter = new VignetteFilter();
        contrastFilter.strength = 1.0f;

        List<Integer> colors = new ArrayList<>();
        colors.add(Color.BLACK);
        colors.add(Color.GREEN);
        gradientFilter = new GradientFilter();
        // Two stops in list order, black first then green.
        gradientFilter.ramp = new ColorRamp(colors);
        gradientFilter.spread = 0.2f;
    }

    @Override
    public PixelBuffer apply(PixelBuffer image) {
        PixelBuffer image1 = noiseFilter.apply(image);
        PixelBuffer destImage = gradientFilter.apply(image1);
        return contrastFilter.apply(destImage);
    }

}
