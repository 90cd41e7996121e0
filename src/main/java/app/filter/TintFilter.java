/*
 * Maps the image through a two-stop ramp, running from a colour that RandomColor.random() picks
 * when the filter is built to opaque black. It then screen-blends that map with itself at opacity
 * 0.8.
 */
package app.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Image Filter
 */
public class TintFilter implements
		ImageFilter {

	private GradientFilter tint;
	private Blender blender;

	public TintFilter(){
		tint = new GradientFilter();
		blender = new Blender();
		List<Integer> ramp = new ArrayList<>();
		ramp.add(RandomColor.random());
		ramp.add(0xFF000000);
		tint.ramp = new ColorRamp(ramp);

		blender.mode = BlendMode.SCREEN;
		blender.opacity = 0.8f;
	}

	@Override
	public PixelBuffer apply(PixelBuffer input) {
		PixelBuffer grad = tint.apply(input);
		return blender.blend(grad, grad);
	}
}
