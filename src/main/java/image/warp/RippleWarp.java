/*
 * Ripples the image with concentric waves around its center: the radial distance, measured after
 * aspect correction, drives a sine whose value offsets the sampled point.
 */
package image.warp;

import app.filter.MathUtils;

public class RippleWarp extends WarpFilter {

	double wavelength, amplitude, phase;

	public RippleWarp(int pixelWavelength, int pixelAmplitude) {
		this(pixelWavelength, pixelAmplitude, 0);
	}

	public RippleWarp(int pixelWavelength, int pixelAmplitude, double phase) {
		// The pixel wavelength is doubled here, so one full sine cycle spans twice the requested
		// number of pixels.
		this.wavelength = 2*(pixelWavelength < 1 ? 1 : pixelWavelength);
		this.amplitude = pixelAmplitude < 1 ? 1 : pixelAmplitude;
		this.phase = phase;
	}

	@Override
	public double[] warpPoint(int x, int y, double offsetX, double offsetY) {
		double
			w = (double)source.getWidth(),
			h = (double)source.getHeight(),
			arx = 1, ary = 1;

		// Stretches the shorter axis so that distances are circular: for 200×100, ary=2 and dy is
		// doubled.
		if (w < h) arx = h / w;
		else if (w > h) ary = w / h;
		
		double
			cx = w/2, cy = h/2,
			dx = (x-cx)*arx,
			dy = (y-cy)*ary;
		// beziye is added to both axes, so each point moves diagonally by up to amplitude pixels
		// before the aspect scaling is undone.
		double beziye = amplitude*Math.sin(6.283185307179586*Math.sqrt(dx*dx+dy*dy)/wavelength+phase);
		return new double[] {
			MathUtils.clamp(((dx+beziye)/arx)+cx, 0, w-1),
			MathUtils.clamp(((beziye+dy)/ary)+cy, 0, h-1)
		};
	}

}
