/* Stand-in for AndEngine (GLES1): a BoundCamera with a zoom factor; the visible size is the base size / zoom. Not the original library; nothing is rendered. */
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends BoundCamera {
	private float mZoomFactor = 1.0f;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
	}

	@Override
	public float getWidth() {
		return super.getWidth() / this.mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / this.mZoomFactor;
	}
}
