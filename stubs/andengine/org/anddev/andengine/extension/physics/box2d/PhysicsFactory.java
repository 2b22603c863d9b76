/* Stand-in for the AndEngine Box2D extension: builds libGDX Box2D bodies from shapes (32 pixels = 1 metre). Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.physics.box2d;

import java.util.List;

import org.anddev.andengine.entity.shape.IShape;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * Bodies are placed at the shape's scene centre (pixels / ratio) with the shape's rotation. The
 * given FixtureDef is shared: its shape field is overwritten on every call.
 */
public class PhysicsFactory {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;

	/** Box2D welds polygon points closer than this (metres); such triangles are skipped. */
	private static final float WELD_DISTANCE = 0.0025f;
	private static final float MIN_TRIANGLE_AREA = 1e-6f;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = false;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Body body = createBody(pPhysicsWorld, pShape, pBodyType);
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT, pShape.getHeightScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
		addFixture(body, box, pFixtureDef);
		return body;
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Body body = createBody(pPhysicsWorld, pShape, pBodyType);
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
		addFixture(body, circle, pFixtureDef);
		return body;
	}

	/**
	 * Every three consecutive vertices (already in metres, relative to the body origin) become one
	 * polygon fixture; triangles without area, or with welded points, are skipped.
	 */
	public static Body createTrianglulatedBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final List<Vector2> pTriangleVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final Body body = createBody(pPhysicsWorld, pShape, pBodyType);
		for (int i = 0; i + 2 < pTriangleVertices.size(); i += 3) {
			final Vector2 a = pTriangleVertices.get(i);
			final Vector2 b = pTriangleVertices.get(i + 1);
			final Vector2 c = pTriangleVertices.get(i + 2);
			if (isDegenerate(a, b, c)) {
				continue;
			}
			final PolygonShape triangle = new PolygonShape();
			triangle.set(new Vector2[] { c, b, a });
			addFixture(body, triangle, pFixtureDef);
		}
		return body;
	}

	private static boolean isDegenerate(final Vector2 pA, final Vector2 pB, final Vector2 pC) {
		final float area = 0.5f * ((pB.x - pA.x) * (pC.y - pA.y) - (pC.x - pA.x) * (pB.y - pA.y));
		return Math.abs(area) < MIN_TRIANGLE_AREA || pA.dst(pB) < WELD_DISTANCE || pB.dst(pC) < WELD_DISTANCE || pC.dst(pA) < WELD_DISTANCE;
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType) {
		final float[] center = pShape.getSceneCenterCoordinates();
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(center[0] / PIXEL_TO_METER_RATIO_DEFAULT, center[1] / PIXEL_TO_METER_RATIO_DEFAULT);
		bodyDef.angle = MathUtils.degreesToRadians * pShape.getRotation();
		return pPhysicsWorld.createBody(bodyDef);
	}

	private static void addFixture(final Body pBody, final Shape pShape, final FixtureDef pFixtureDef) {
		pFixtureDef.shape = pShape;
		pBody.createFixture(pFixtureDef);
		pShape.dispose();
	}
}
