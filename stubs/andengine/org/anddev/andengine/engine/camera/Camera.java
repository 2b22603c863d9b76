/* Stand-in for AndEngine (GLES1): the visible area of the scene, its HUD and a chased entity. Not the original library; nothing is rendered. */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;

public class Camera implements IUpdateHandler {
	private float mCenterX;
	private float mCenterY;
	private final float mWidth;
	private final float mHeight;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth * 0.5f;
		this.mCenterY = pY + pHeight * 0.5f;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	/** The unzoomed size given to the constructor (the HUD's coordinate space). */
	public float getBaseWidth() {
		return this.mWidth;
	}

	public float getBaseHeight() {
		return this.mHeight;
	}

	/** The visible size. */
	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getMinX() {
		return this.getCenterX() - this.getWidth() * 0.5f;
	}

	public float getMinY() {
		return this.getCenterY() - this.getHeight() * 0.5f;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public boolean hasHUD() {
		return this.mHUD != null;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	/** Chase (through the overridable setCenter), then the camera's own motion, then the HUD. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
		this.onUpdateMotion(pSecondsElapsed);
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}

	protected void onUpdateMotion(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
