/* Stand-in for AndEngine (GLES1): base of drawable shapes; the draw hooks exist only to be overridden. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class Shape extends Entity implements IShape {
	private boolean mCullingEnabled;

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	@Override
	public boolean isCullingEnabled() {
		return this.mCullingEnabled;
	}

	@Override
	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	/**
	 * Ignores both arguments in this stub, unlike AndEngine, whose Shape stores the blend
	 * functions and applies them in onInitDraw.
	 */
	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	@Override
	public float getWidthScaled() {
		return this.getWidth() * this.getScaleX();
	}

	@Override
	public float getHeightScaled() {
		return this.getHeight() * this.getScaleY();
	}

	/** Touches are not handled unless a subclass says so. */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	@Override
	protected void doDraw(final GL10 pGL, final Camera pCamera) {
		this.onInitDraw(pGL);
		this.onApplyVertices(pGL);
		this.drawVertices(pGL, pCamera);
	}

	/**
	 * Empty in this stub, unlike AndEngine, which sets colour and blending here before drawing.
	 */
	protected void onInitDraw(final GL10 pGL) {
	}

	protected void onApplyVertices(final GL10 pGL) {
	}

	protected abstract void onUpdateVertexBuffer();

	protected abstract VertexBuffer getVertexBuffer();

	protected abstract void drawVertices(final GL10 pGL, final Camera pCamera);

	protected abstract boolean isCulled(final Camera pCamera);
}
