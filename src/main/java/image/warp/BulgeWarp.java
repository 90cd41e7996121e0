/*
 * Magnifies a circular region: within maxDist of a chosen center, each output pixel samples a
 * source point pulled toward that center, with the pull strongest at the center; pixels outside
 * the circle keep their own position.
 */
package image.warp;

import app.filter.MathUtils;

public class BulgeWarp extends WarpFilter {

	double strength, centerX, centerY;

	public BulgeWarp(int strengthPercent) {
		this(strengthPercent, 0, 0);
	}

	public BulgeWarp(int strengthPercent, double centerOffsetX, double centerOffsetY) {
		// A percent of 50 gives 0.5; a negative value makes scale exceed 1 and pushes the samples
		// outward instead.
		strength = (double)strengthPercent / 100;
		centerX = MathUtils.clamp(centerOffsetX, -1, 1);
		centerY = MathUtils.clamp(centerOffsetY, -1, 1);
	}

	@Override
	public double[] warpPoint(int x, int y, double offsetX, double offsetY) {
		double halfWidth = source.getWidth()/2d, halfHeight = source.getHeight()/2d;
		// The radius of influence is half the shorter side, so the circle stays inside the image
		// when the center is not offset.
		double maxDist = halfWidth < halfHeight ? halfWidth : halfHeight;
		double center[] = new double[] {
			halfWidth+(centerX*halfWidth),
			halfHeight+(centerY*halfHeight)
		};
		double dx = x-center[0], dy = y-center[1];

		double redirect = 1-(Math.sqrt(dx*dx + dy*dy)/maxDist);
		if (redirect > 0) {
			// The pull is quadratic in redirect: at strength 0.5, the center samples at half
			// distance (scale 0.5) and the halfway point at scale 0.875.
			double scale = 1-(redirect*(this.strength*redirect));
			dx *= scale;
			dy *= scale;
			offsetX = MathUtils.clamp(center[0]+dx, 0, source.getWidth()-1);
			offsetY = MathUtils.clamp(center[1]+dy, 0, source.getHeight()-1);
		} else {
			offsetX = x;
			offsetY = y;
		}

		return new double[] {
			offsetX,
			offsetY
		};
	}

}
