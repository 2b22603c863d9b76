/* Stand-in for AndEngine (GLES1): a Camera whose centre is kept inside bounds when they are enabled. Not the original library; nothing is rendered. */
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;
	private boolean mBoundsEnabled;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public float getBoundsMinX() {
		return this.mBoundsMinX;
	}

	public float getBoundsMaxX() {
		return this.mBoundsMaxX;
	}

	public float getBoundsMinY() {
		return this.mBoundsMinY;
	}

	public float getBoundsMaxY() {
		return this.mBoundsMaxY;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(this.boundX(pCenterX), this.boundY(pCenterY));
	}

	protected float boundX(final float pX) {
		return this.mBoundsEnabled ? Math.max(this.mBoundsMinX, Math.min(this.mBoundsMaxX, pX)) : pX;
	}

	protected float boundY(final float pY) {
		return this.mBoundsEnabled ? Math.max(this.mBoundsMinY, Math.min(this.mBoundsMaxY, pY)) : pY;
	}
}
