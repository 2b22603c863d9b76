/* Stand-in for AndEngine (GLES1): float math helpers. Not the original library; nothing is rendered. */
package org.anddev.andengine.util;

public class MathUtils {
	public static float degToRad(final float pDegree) {
		return (float) Math.toRadians(pDegree);
	}

	public static float radToDeg(final float pRad) {
		return (float) Math.toDegrees(pRad);
	}

	public static float atan2(final float dY, final float dX) {
		return (float) Math.atan2(dY, dX);
	}

	public static float distance(final float pX1, final float pY1, final float pX2, final float pY2) {
		final float dX = pX2 - pX1;
		final float dY = pY2 - pY1;
		return (float) Math.sqrt(dX * dX + dY * dY);
	}

	/** Smallest power of two that is at least pNumber (1 for 0 or less). */
	public static int nextPowerOfTwo(final int pNumber) {
		int result = 1;
		while (result < pNumber) {
			result <<= 1;
		}
		return result;
	}
}
