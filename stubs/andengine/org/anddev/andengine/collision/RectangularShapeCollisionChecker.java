/* Stand-in for AndEngine (GLES1): whether a shape's scene centre lies inside an axis-aligned rectangle. Not the original library; nothing is rendered. */
package org.anddev.andengine.collision;

import org.anddev.andengine.entity.shape.RectangularShape;

public class RectangularShapeCollisionChecker extends ShapeCollisionChecker {
	public static boolean checkContains(final float pMinX, final float pMinY, final float pMaxX, final float pMaxY, final RectangularShape pShape) {
		final float[] center = pShape.getSceneCenterCoordinates();
		return center[0] >= pMinX && center[0] <= pMaxX && center[1] >= pMinY && center[1] <= pMaxY;
	}
}
