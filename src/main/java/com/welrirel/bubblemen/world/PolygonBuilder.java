/*
 * Gathers the data for a Polygon: a flat vertex array, triangle indexes, a texture region, convex
 * touch areas and an optional position. `buildTerrain` then derives the axis-aligned bounding
 * rectangle and UV coordinates from the vertices and creates the Polygon. `setPoints`,
 * `setIndexes` and `setTextureRegion` must be called before building, and `setPosition` too for
 * the no-argument overload.
 */
package com.welrirel.bubblemen.world;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PolygonBuilder {

	private ArrayList<Point> points = new ArrayList<Point>();
	private short[] indexes;
	private Point position;
	private TextureRegion textureRegion;
	private float[] pointsArray;
	private List<float[]> convexPolygons = new ArrayList<float[]>();

	public PolygonBuilder addPoint(float x, float y) {
		points.add(new Point(x, y));
		return this;
	}
	
	public PolygonBuilder setPoints(float[] points) {
		this.pointsArray = points;
		return this;
	}

	private class Point {
		public float x, y;

		public Point(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Splits the flat array into pairs and divides each coordinate by 32. For example, {64, 32}
	 * gives (2, 1).
	 */
	public Vector2[] getVertexes() {

		Vector2[] result = new Vector2[pointsArray.length / 2];
		int ri = 0;
		for (int i = 0; i < pointsArray.length; i += 2) {
			result[ri] = new Vector2(pointsArray[i] / 32f, pointsArray[i + 1] / 32f);
			ri++;
		}
		return result;
	}

	public List<Vector2> getBox2dVertexes() {

		ArrayList<Vector2> result = new ArrayList<Vector2>();

		for (int i = 0; i < pointsArray.length; i += 2) {
			result.add(new Vector2(pointsArray[i] / 32f, pointsArray[i + 1] / 32f));
		}
		return result;
	}

	public PolygonBuilder setIndexes(short[] indexes) {
		this.indexes = indexes;
		return this;
	}

	public void setPosition(float px, float py) {
		this.position = new Point(px, py);
	}

	public PolygonBuilder setTextureRegion(TextureRegion region) {
		this.textureRegion = region;

		return this;
	}

	/**
	 * Maps each vertex relative to the minimum corner, divided by the region size. For example,
	 * with a 64x32 region, points (10,20) and (74,52) map to (0,0) and (1,1).
	 */
	private float[] getUVCoordinates() {
		float[] result = new float[pointsArray.length];

		Point minPoint = getMinumumXY();
		int ri = 0;

		for (int i = 0; i < pointsArray.length; i += 2) {
			result[ri] = (pointsArray[i] - minPoint.x) / textureRegion.getWidth();
			result[ri + 1] = (pointsArray[i + 1] - minPoint.y) / textureRegion.getHeight();
			ri += 2;
		}

		return result;
	}

	/**
	 * Starts at Float.MAX_VALUE, so an empty array returns that value for both axes.
	 */
	private Point getMinumumXY() {
		Point p = new Point(Float.MAX_VALUE, Float.MAX_VALUE);

		for (int i = 0; i < pointsArray.length; i += 2) {
			if (p.x > pointsArray[i]) {
				p.x = pointsArray[i];
			}
			if (p.y > pointsArray[i + 1]) {
				p.y = pointsArray[i + 1];
			}
		}

		return p;
	}

	private Point getMaximumXY() {
		// Starts at -Float.MAX_VALUE, because Float.MIN_VALUE is the smallest positive float and
		// would be wrong for negative coordinates.
		Point p = new Point(-Float.MAX_VALUE, -Float.MAX_VALUE);

		for (int i = 0; i < pointsArray.length; i += 2) {
			if (p.x < pointsArray[i]) {
				p.x = pointsArray[i];
			}
			if (p.y < pointsArray[i + 1]) {
				p.y = pointsArray[i + 1];
			}
		}

		return p;
	}

	/**
	 * Corners are stored as min-x/min-y, max-x/min-y, max-x/max-y, min-x/max-y, which is the
	 * closed outline `contains` tests.
	 */
	public Polygon buildTerrain(float pX, float pY) {
		float[] boundingRect = new float[8];

		Point leftTop = getMinumumXY();
		Point rightBottom = getMaximumXY();

		boundingRect[0] = leftTop.x;
		boundingRect[1] = leftTop.y;

		boundingRect[2] = rightBottom.x;
		boundingRect[3] = leftTop.y;

		boundingRect[4] = rightBottom.x;
		boundingRect[5] = rightBottom.y;

		boundingRect[6] = leftTop.x;
		boundingRect[7] = rightBottom.y;

		return new Polygon(pX, pY, 1, 1, textureRegion.getTexture(), pointsArray, boundingRect, convexPolygons, indexes, getUVCoordinates());
	}

	public Polygon buildTerrain() {
		return buildTerrain(position.x, position.y);
	}

	/**
	 * Stores the array reference itself, not a copy.
	 */
	public void addConvexPolygon(float[] points) {
		convexPolygons.add(points);
	}
}
