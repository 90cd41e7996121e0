/*
 * Adds a glow: the image runs through SoftenFilter and then BrightnessContrastFilter, and a
 * snapshot of the original is screen-blended with that processed result. The snapshot is taken
 * before either filter runs, so the blend reads pixels as they were on entry, and the output is
 * written into the buffer the brightness-contrast step returned.
 */
package app.filter;

/**
 * Image Filter
 **/
public class GlowFilter implements
		ImageFilter {
	BrightnessContrastFilter blurFilter;
	SoftenFilter pixelate;

	public GlowFilter(int pixelate, float brightness, float contrast){
		this.blurFilter = new BrightnessContrastFilter();
		this.blurFilter.brightness = brightness;
		this.blurFilter.contrast = contrast;
		this.pixelate = new SoftenFilter();
		this.pixelate.blockSize = pixelate;
	}

	@Override
	public PixelBuffer apply(PixelBuffer src) {
		PixelBuffer copy = src.copy();
		PixelBuffer pix = pixelate.apply(src);
		PixelBuffer blur = blurFilter.apply(pix);
		for(int i = 0;i < blur.width();i++){
			for(int j = 0;j < blur.height();j++){
				int r1 = copy.red(i, j);
				int g1 = copy.green(i, j);
				int b1 = copy.blue(i, j);
				int r2 = blur.red(i, j);
				int g2 = blur.green(i, j);
				int b2 = blur.blue(i, j);
				// screen blend of the original over the processed image
				int glowr = 255 - (255 - r1) * (255 - r2) / 255;
				int glowg = 255 - (255 - g1) * (255 - g2) / 255;
				int glowb = 255 - (255 - b1) * (255 - b2) / 255;
				// With r1 = r2 = 100 the red result is 255 - 155*155/255 = 161.
				blur.setPixel(i, j, glowr, glowg, glowb);
			}
		}
		return blur;
	}
}
