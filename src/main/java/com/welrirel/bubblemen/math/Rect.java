package com.welrirel.bubblemen.math;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Axis-aligned rectangle in scene coordinates; x,y is the top-left corner.
 */
public class Rect {
	public float x, y, width, height;

	public Rect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * True while the shape's scene centre lies inside the rectangle, edges included.
	 */
	public boolean contains(IShape shape) {
		float[] center = shape.getSceneCenterCoordinates();
		float cx = center[0];
		float cy = center[1];
		return cx >= x && cx <= x + width && cy >= y && cy <= y + height;
	}
}
