/* Stand-in for AndEngine (GLES1): a shape with a width and height; contains() tests the transformed rectangle. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.collision.ShapeCollisionChecker;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class RectangularShape extends Shape {
	private final VertexBuffer mVertexBuffer;
	private float mWidth;
	private float mHeight;

	/** Rotation and scale centre = the middle of the rectangle. */
	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBuffer pVertexBuffer) {
		super(pX, pY);
		this.mVertexBuffer = pVertexBuffer;
		this.updateSize(pWidth, pHeight);
	}

	private void updateSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setRotationAndScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
	}

	/** Also moves the rotation and scale centre to the new middle. */
	public void setSize(final float pWidth, final float pHeight) {
		this.updateSize(pWidth, pHeight);
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	/** The unscaled size (the same as getWidth here). */
	@Override
	public float getBaseWidth() {
		return this.mWidth;
	}

	@Override
	public float getBaseHeight() {
		return this.mHeight;
	}

	/** A new array: the middle of the rectangle in scene coordinates. */
	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	/** pX, pY in scene coordinates; the rectangle is transformed through the parent chain. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] corners = new float[] { 0, 0, this.mWidth, 0, this.mWidth, this.mHeight, 0, this.mHeight };
		this.getLocalToSceneTransformation().transform(corners);
		return ShapeCollisionChecker.checkContains(corners, corners.length, pX, pY);
	}

	/** Not used by the game: never reports a collision. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		return false;
	}

	@Override
	public VertexBuffer getVertexBuffer() {
		return this.mVertexBuffer;
	}

	@Override
	protected void onUpdateVertexBuffer() {
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
	}

	@Override
	protected boolean isCulled(final Camera pCamera) {
		return false;
	}
}
