/*
 * Computes a launch velocity whose arc peaks exactly at a target point, and samples points along
 * that arc; positions are in pixels with y pointing down, converted at 32 pixels per meter.
 */
package com.welrirel.bubblemen.math;

import com.badlogic.gdx.math.Vector2;

public class VelocityCalculator {

	public static Vector2 getVelocity(final float x1, final float y1,
			final float x2, final float y2, final float GRAVITY) {
		double dx, dy;

		dx = (x2 - x1);
		dy = (-y2 + y1);

		// pixels to meters
		dx = dx / 32.0;
		dy = dy / 32.0;

		// tan(a) = 2·dy/dx puts the apex at the target; e.g. dx=2, dy=1 m gives a=π/4 and, with
		// GRAVITY 10, speed √20/sin(π/4) ≈ 6.32.
		double a = Math.atan(2 * dy / dx);
		if (dx < 0) {
			a = Math.PI + a;
		}
		double speed = Math.sqrt(dy * (2 * GRAVITY)) / Math.sin(a);

		return new Vector2((float) (speed * Math.cos(a)),
				-(float) (speed * Math.sin(a)));
	}

	public static Vector2 getYByX(final float x1, final float y1,
			final float x2, final float y2, final float GRAVITY,
			final float testX) {

		float y;
		Vector2 vector;

		final double dx = (x2 - x1);
		final double dy = -y2 + y1;
		float tmpX = testX;

		if (!(dx > 0)) {
			tmpX = -tmpX;
		}

		// With the target below the start, dy would make the square root negative, so a straight
		// line is sampled instead of the arc.
		if (y1 < y2) {
			// straight line towards the target
			final double yKoef = dy / dx;
			y = (float) (y1 - yKoef * tmpX);
			vector = new Vector2(x1 + tmpX, y);
		} else

		{
			// point on the ballistic trajectory
			double a = Math.atan(2 * dy / dx);
			if (dx < 0) {
				a = Math.PI + a;
			}
			double speed = Math.sqrt(dy
					/ 32.0
					* (2 * GRAVITY))
					/ Math.sin(a);

			final double tg = speed * (2 * speed) * Math.cos(a);
			y = y1 - (float) (Math.tan(a) * tmpX - GRAVITY
					/ 32.0f * tmpX
					* tmpX / (Math.cos(a) * tg));
			vector = new Vector2(x1 + tmpX, y);
		}
		return vector;
	}
}
