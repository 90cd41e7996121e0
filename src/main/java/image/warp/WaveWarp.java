/*
 * Shifts each row horizontally by a function of its y, either a sine or a stepped triangle wave,
 * and wraps pixels around the left and right edges.
 */
package image.warp;

import app.filter.MathUtils;

public class WaveWarp extends WarpFilter {
	
	int period, amplitude, sineMode;

	public WaveWarp(int wavePeriod, int amplitude) {
		this(wavePeriod, amplitude, true);
	}

	public WaveWarp(int wavePeriod, int amplitude, boolean sine) {
		this.period = wavePeriod < 1 ? 1 : wavePeriod;
		this.amplitude = amplitude < 1 ? 1 : amplitude;
		sineMode = sine ? 1 : 0;
	}

	/**
	 * Triangle mode for period 8 and amplitude 4: y=0 gives 4, y=2 gives 0 and y=4 gives -4,
	 * floored to whole pixels.
	 */
	double waveOffset(int y) {
		return (double)(
			sineMode > 0 ?
			(amplitude*Math.sin(y*2*Math.PI / (double)(period))) :
			Math.floor(amplitude*(Math.abs(((y%period) / (double)(period))*4-2)-1))
		);
	}

	@Override
	public double[] warpPoint(int x, int y, double offsetX, double offsetY) {
		double width = (double)(source.getWidth());
		// Adding width before the modulo keeps the result non-negative for offsets above -width,
		// so rows wrap instead of clamping.
		return new double[] {
			MathUtils.clamp((x+width+waveOffset(y))%width, 0, width-1),
			y
		};
	}

}
