/* Stand-in for the AndEngine Box2D extension: makes a shape follow a Box2D body. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.IShape;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * On each update the shape's centre goes to the body position (metres * pixel-to-metre ratio) and
 * its rotation to the body angle in degrees. The constructor leaves the shape untouched.
 */
public class PhysicsConnector implements IUpdateHandler {
	protected final IShape mShape;
	protected final Body mBody;
	protected final boolean mUpdatePosition;
	protected final boolean mUpdateRotation;
	protected final float mPixelToMeterRatio;
	protected final float mShapeHalfBaseWidth;
	protected final float mShapeHalfBaseHeight;

	public PhysicsConnector(final IShape pShape, final Body pBody) {
		this(pShape, pBody, true, true);
	}

	public PhysicsConnector(final IShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this(pShape, pBody, pUpdatePosition, pUpdateRotation, PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT);
	}

	public PhysicsConnector(final IShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation, final float pPixelToMeterRatio) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
		this.mPixelToMeterRatio = pPixelToMeterRatio;
		this.mShapeHalfBaseWidth = pShape.getBaseWidth() * 0.5f;
		this.mShapeHalfBaseHeight = pShape.getBaseHeight() * 0.5f;
	}

	public Body getBody() {
		return this.mBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mUpdatePosition) {
			final float bodyX = this.mBody.getPosition().x;
			final float bodyY = this.mBody.getPosition().y;
			this.mShape.setPosition(bodyX * this.mPixelToMeterRatio - this.mShapeHalfBaseWidth, bodyY * this.mPixelToMeterRatio - this.mShapeHalfBaseHeight);
		}
		if (this.mUpdateRotation) {
			this.mShape.setRotation(com.badlogic.gdx.math.MathUtils.radiansToDegrees * this.mBody.getAngle());
		}
	}

	@Override
	public void reset() {
	}
}
