/* Stand-in for the AndEngine Box2D extension: ear-clipping triangulation, handed on to libGDX. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.physics.box2d.util.triangulation;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ShortArray;

/**
 * Triangulates a simple polygon (either winding, no holes). Every three consecutive entries of the
 * result form one triangle; triangles without area are dropped. The input list is left untouched.
 */
public class EarClippingTriangulator {
	private final com.badlogic.gdx.math.EarClippingTriangulator mTriangulator = new com.badlogic.gdx.math.EarClippingTriangulator();

	public List<Vector2> computeTriangles(final List<Vector2> pVertices) {
		final float[] coordinates = new float[pVertices.size() * 2];
		for (int i = 0; i < pVertices.size(); i++) {
			coordinates[2 * i] = pVertices.get(i).x;
			coordinates[2 * i + 1] = pVertices.get(i).y;
		}
		final ShortArray indices = this.mTriangulator.computeTriangles(coordinates);
		final List<Vector2> triangles = new ArrayList<Vector2>(indices.size);
		for (int i = 0; i + 2 < indices.size; i += 3) {
			final Vector2 a = pVertices.get(indices.get(i));
			final Vector2 b = pVertices.get(indices.get(i + 1));
			final Vector2 c = pVertices.get(indices.get(i + 2));
			if ((b.x - a.x) * (c.y - a.y) - (c.x - a.x) * (b.y - a.y) != 0) {
				triangles.add(new Vector2(a));
				triangles.add(new Vector2(b));
				triangles.add(new Vector2(c));
			}
		}
		return triangles;
	}
}
