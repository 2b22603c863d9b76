/* Stand-in for AndEngine (GLES1): a line from (x1, y1) to (x2, y2); position = the first point. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.primitive;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class Line extends Shape {
	private float mX2;
	private float mY2;

	/** pLineWidth only matters for drawing, which does not happen here. */
	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	/** Re-anchors both points. */
	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		super.setPosition(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	@Override
	public float getWidth() {
		return this.mX2 - this.getX();
	}

	@Override
	public float getHeight() {
		return this.mY2 - this.getY();
	}

	@Override
	public float getBaseWidth() {
		return this.getWidth();
	}

	@Override
	public float getBaseHeight() {
		return this.getHeight();
	}

	/** A line has no area. */
	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}

	/** Not used by the game: never reports a collision. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		return false;
	}

	@Override
	protected void onUpdateVertexBuffer() {
	}

	@Override
	protected VertexBuffer getVertexBuffer() {
		return null;
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
	}

	@Override
	protected boolean isCulled(final Camera pCamera) {
		return false;
	}
}
