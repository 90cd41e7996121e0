/*
 * Inverse-mapping warp: apply snapshots the image into source, asks warpPoint where each output
 * pixel should sample from, and writes a bilinear blend of the four neighbouring source pixels.
 * Subclasses override warpPoint and read source, so warpPoint depends on the snapshot taken at the
 * start of apply.
 */
package image.warp;

import app.filter.ImageFilter;
import app.filter.PixelBuffer;

import android.graphics.Color;

public class WarpFilter implements ImageFilter {

	PixelBuffer source;

	WarpFilter() { }

	@Override
	public PixelBuffer apply(PixelBuffer image) {
		// Reading from a copy keeps already-written output pixels from being sampled again.
		source = image.copy();
		int w = image.getWidth(),
			h = image.getHeight();

		for (int x=0; x<w; x++)
			for (int y=0; y<h; y++) {
				double[] warpedPoint = warpPoint(x, y, 0, 0);
				int color;
				// Only points in (-1, w)×(-1, h) are sampled; anything else becomes -1, which is
				// opaque white as an Android color int.
				if (!(warpedPoint[0] > -1 &&
					warpedPoint[0] < w &&
					warpedPoint[1] > -1 &&
					warpedPoint[1] < h))
					color = -1;
				else {
					// bilinear sampling of the four neighbouring source pixels
					int px = (int)(warpedPoint[0] < 0 ? -1 : warpedPoint[0]),
						py = (int)(warpedPoint[1] < 0 ? -1 : warpedPoint[1]),
						x0 = px+1, y0 = py+1;

					int tl = inBounds(w, h, px, py) ? source.getPixel(px, py) : -1,
						tr = inBounds(w, h, x0, py) ? source.getPixel(x0, py) : -1,
						bl = inBounds(w, h, px, y0) ? source.getPixel(px, y0) : -1,
						br = inBounds(w, h, x0, y0) ? source.getPixel(x0, y0) : -1;

					// For a point such as 2.3, px is 2 and fx is 0.3; for -0.4, px is -1 rather
					// than 0, so fx is 0.6 and stays in [0, 1).
					double fx = warpedPoint[0]-px, fy = warpedPoint[1]-py;
					color = blendColors(fx, fy, new int[] { tl, tr, bl, br });
				}
				image.setPixel(x, y, color);
			}
		return image;
	}

	/**
	 * Neighbours outside the image arrive as -1, whose masked channels are each 255, so they blend
	 * in as white. Example: a red of 100 at tl and 200 at tr with fx 0.25 gives 125 along the top
	 * row before the fy step.
	 */
	static int blendColors(double fx, double fy, int[] colors) {
		int[] tl = new int[] { (colors[0]&0xff0000)>>16, (colors[0]&0xff00)>>8, colors[0]&0xff },
				tr = new int[] { (colors[1]&0xff0000)>>16, (colors[1]&0xff00)>>8, colors[1]&0xff },
				bl = new int[] { (colors[2]&0xff0000)>>16, (colors[2]&0xff00)>>8, colors[2]&0xff },
				br = new int[] { (colors[3]&0xff0000)>>16, (colors[3]&0xff00)>>8, colors[3]&0xff };
        int [] result = new int[3];
        for (int i=0; i<3; i++) {
            double aInterp = tl[i]+(tr[i]-tl[i]) * fx,
                   bInterp = bl[i]+(br[i]-bl[i]) * fx;
            result[i] = PixelBuffer.clamp((int)(aInterp+(bInterp-aInterp) * fy));
        }
		return Color.rgb(result[0], result[1], result[2]);
	};

	boolean inBounds(int w, int h, int x, int y) {
		return x >= 0 && x < w && y >= 0 && y < h;
	}

	/**
	 * The default returns the offsets unchanged; apply passes 0, 0, so without an override every
	 * pixel would sample source (0, 0).
	 */
	double[] warpPoint(int x, int y, double offsetX, double offsetY) {
		return new double[] { offsetX, offsetY };
	}

}
