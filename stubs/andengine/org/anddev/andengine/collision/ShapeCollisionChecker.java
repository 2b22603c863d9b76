/* Stand-in for AndEngine (GLES1): point-in-polygon test. Not the original library; nothing is rendered. */
package org.anddev.andengine.collision;

public class ShapeCollisionChecker {
	/**
	 * True if (pX, pY) lies inside the polygon whose outline is the first pVerticesLength floats of
	 * pVertices (x,y pairs), by the even-odd rule.
	 */
	public static boolean checkContains(final float[] pVertices, final int pVerticesLength, final float pX, final float pY) {
		boolean inside = false;
		for (int i = 0, j = pVerticesLength - 2; i + 1 < pVerticesLength; j = i, i += 2) {
			final float xi = pVertices[i];
			final float yi = pVertices[i + 1];
			final float xj = pVertices[j];
			final float yj = pVertices[j + 1];
			if ((yi > pY) != (yj > pY) && pX < (xj - xi) * (pY - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}
}
