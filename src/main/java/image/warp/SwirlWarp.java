/*
 * Rotates pixels around a center by an angle that is greatest at the center and falls off with the
 * cube of the remaining radius fraction, reaching zero at maxDist/radius.
 */
package image.warp;

import app.filter.MathUtils;

public class SwirlWarp extends WarpFilter {

	double twist, radius, centerX, centerY;

	public SwirlWarp(int twistPercent, int radiusPercent) {
		this(twistPercent, radiusPercent, 0, 0);
	}

	public SwirlWarp(int twistPercent, int radiusPercent, double centerOffsetX, double centerOffsetY) {
		// The negated percent is squared and keeps its sign: 10 gives -100, so a pixel at the very
		// center turns by -1 radian; 0 gives no twist.
		int x = (int)(-twistPercent);
		this.twist = (x>0?1:-1)*(x*x);
		// The percent is clamped to 1..200 and inverted, so 50% gives 2 and the twist ends at half
		// of maxDist.
		this.radius = 1d/((double)(MathUtils.clamp(radiusPercent, 1, 200))/100);
		this.centerX = MathUtils.clamp(centerOffsetX, -2, 2);
		this.centerY = MathUtils.clamp(centerOffsetY, -2, 2);
	}

	@Override
	public double[] warpPoint(int x, int y, double offsetX, double offsetY) {
		double halfWidth = source.getWidth()/2d, halfHeight = source.getHeight()/2d;
		double maxDist = halfWidth < halfHeight ? halfWidth : halfHeight,
				centerX = halfWidth+(this.centerX*halfWidth),
				centerY = halfHeight+(this.centerY*halfHeight);
		double dx = x-centerX, dy = y-centerY;
		double distance = Math.sqrt(dx*dx+dy*dy);
		double angle = Math.atan2(dy, dx);

		double twistFactor = 1-((1.0/maxDist)*(radius*distance));
		// Beyond the radius the factor stays 0, so those pixels keep their distance and angle and
		// map back onto themselves.
		if (twistFactor < 0) twistFactor = 0;
		else twistFactor = twistFactor*(twistFactor*twistFactor);
		angle += (twistFactor*twist)/100;

		offsetX = distance*Math.cos(angle);
		offsetY = distance*Math.sin(angle);
		return new double[] {
			MathUtils.clamp(centerX+offsetX, 0, source.getWidth()-1),
			MathUtils.clamp(centerY+offsetY, 0, source.getHeight()-1)
		};
	}

}
