/*
 * Darkens, in place, the pixels outside a central region that shrinks as strength rises, scaling
 * their channels by a squared falloff.
 */
package app.filter;

/**
 * Image Filter
 */
public class VignetteFilter implements
		ImageFilter {

	public float strength = 0.5f;

	public VignetteFilter(){
		this.strength = 0.5f;
	}



	@Override
	public PixelBuffer apply(PixelBuffer src){
		// scale shrinks the long-axis offset below by the short-to-long side ratio.
		int scale = src.width() > src.height() ? 32768 * src.height() / src.width() : 32768 * src.width() / src.height();

		int wwa = src.width() >> 1;
		int hha = src.height() >> 1;
		int aa = wwa * wwa + hha * hha;
		int bb = (int) (aa * (1.0f - strength));
		int cc = aa - bb;

		for(int i = 0;i < src.width();i++){
			for(int j = 0;j < src.height();j++) {

				int r = src.red(i, j);
				int g = src.green(i, j);
				int b = src.blue(i, j);
				int ww = wwa - i;
				int hh = hha - j;
				if (src.width() > src.height()) {
					ww = ww * scale >> 15;
				} else {
					hh = hh * scale >> 15;
				}
				int dd = ww * ww + hh * hh;
				if (dd > bb) {
					// The shift binds after the subtraction. For 200x200 at strength 0.5, aa =
					// 20000 and bb = cc = 10000; dd = 15000 gives dwa 128, squared 16384, so
					// channels drop to a quarter, and dd = aa gives black.
					int dwa = (aa - dd << 8) / cc;
					dwa = dwa * dwa;
					r = r * dwa >> 16;
					g = g * dwa >> 16;
					b = b * dwa >> 16;
					r = (byte) (r > 255 ? 255 : r < 0 ? 0 : r);
					g = (byte) (g > 255 ? 255 : g < 0 ? 0 : g);
					b = (byte) (b > 255 ? 255 : b < 0 ? 0 : b);
				}
				src.setPixel(i, j, r, g, b);
			}
		}
		return src;
	}
}
