/* Stand-in for AndEngine (GLES1): a Camera whose visible area is kept inside bounds when they are enabled (centred in them when it is larger). Not the original library; nothing is rendered. */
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
		return this.mBoundsEnabled ? bound(pX, this.mBoundsMinX, this.mBoundsMaxX, this.getWidth()) : pX;
	}

	protected float boundY(final float pY) {
		return this.mBoundsEnabled ? bound(pY, this.mBoundsMinY, this.mBoundsMaxY, this.getHeight()) : pY;
	}

	/** The centre on one axis that keeps a visible size pSize between pMin and pMax. */
	private static float bound(final float pCenter, final float pMin, final float pMax, final float pSize) {
		if (pMax - pMin < pSize) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
	}
}
