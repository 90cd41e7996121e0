/*
 * Chains five stages into one filter. A saturation pass runs on a copy of the input, and a soften
 * pass runs on that result. The two are screen-blended, a copy of the blend is blurred, and the
 * blur is screen-blended over the blend at 0.80 opacity.
 */
package app.filter;

public class FilterPipeline implements ImageFilter {

    SaturationFilter levelsStage;
    SoftenFilter exposureStage;
    Blender glowStage;
    BlurFilter blurStage;
    Blender finalStage;

    public FilterPipeline() {
      this.levelsStage = new SaturationFilter();
      this.exposureStage = new SoftenFilter();
      this.glowStage = new Blender();
      this.blurStage = new BlurFilter();
      this.finalStage = new Blender();

      this.levelsStage.saturation = 1F;

      this.exposureStage.strength = 1f;

      this.glowStage.opacity = 1f;
      this.glowStage.mode = BlendMode.SCREEN;

      this.blurStage.threshold = 0.25f;
      this.blurStage.linear = true;

      this.finalStage.opacity = 0.80F;
      this.finalStage.mode = BlendMode.SCREEN;
    }

  @Override
  public PixelBuffer apply(PixelBuffer pixels) {
    PixelBuffer afterPixels;
    PixelBuffer afterAgainPixels;
    PixelBuffer afterLevelPixels;
    PixelBuffer afterGlowPixels;
    PixelBuffer afterBlurPixels;

    afterLevelPixels = this.levelsStage.apply(pixels.copy());
    afterAgainPixels = this.exposureStage.apply(afterLevelPixels);
    afterGlowPixels = this.glowStage.blend(afterLevelPixels, afterAgainPixels);

    // The blur gets a copy so that afterGlowPixels stays available as the base layer of the final
    // blend.
    afterBlurPixels = this.blurStage.apply(afterGlowPixels.copy());
    afterPixels = this.finalStage.blend(afterGlowPixels, afterBlurPixels);

    return afterPixels;
  }

}
