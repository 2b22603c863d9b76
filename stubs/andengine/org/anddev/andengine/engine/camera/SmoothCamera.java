/* Stand-in for AndEngine (GLES1): a ZoomCamera moving and zooming towards targets at limited speeds. Not the original library; nothing is rendered. */
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mTargetZoomFactor;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
		this.mTargetZoomFactor = this.getZoomFactor();
	}

	/** Sets the target centre (kept inside the bounds when enabled); onUpdate moves towards it. */
	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = this.boundX(pCenterX);
		this.mTargetCenterY = this.boundY(pCenterY);
	}

	/** Jumps: sets the current and the target centre. */
	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	/** Sets the target zoom factor; onUpdate changes the zoom towards it. */
	@Override
	public void setZoomFactor(final float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
	}

	public void setMaxVelocityX(final float pMaxVelocityX, final float pMaxVelocityY) {
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
	}

	public void setMaxZoomFactorChange(final float pMaxZoomFactorChange) {
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
	}

	public float distanceToTarget() {
		final float dX = this.mTargetCenterX - this.getCenterX();
		final float dY = this.mTargetCenterY - this.getCenterY();
		return (float) Math.sqrt(dX * dX + dY * dY);
	}

	public boolean isZoomReady() {
		return this.getZoomFactor() == this.mTargetZoomFactor;
	}

	@Override
	protected void onUpdateMotion(final float pSecondsElapsed) {
		// zooms first, so that the centre is bounded for the new visible size
		super.setZoomFactor(approach(this.getZoomFactor(), this.mTargetZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed));
		super.setCenter(approach(this.getCenterX(), this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed),
				approach(this.getCenterY(), this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed));
	}

	private static float approach(final float pCurrent, final float pTarget, final float pMaxStep) {
		final float delta = pTarget - pCurrent;
		if (Math.abs(delta) <= pMaxStep) {
			return pTarget;
		}
		return pCurrent + Math.signum(delta) * pMaxStep;
	}
}
