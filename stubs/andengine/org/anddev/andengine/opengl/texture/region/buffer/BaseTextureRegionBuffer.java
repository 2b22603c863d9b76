/* Stand-in for AndEngine (GLES1): the quad's texture coordinates of a region, kept in memory. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture.region.buffer;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public abstract class BaseTextureRegionBuffer extends BufferObject {
	protected final BaseTextureRegion mTextureRegion;

	public BaseTextureRegionBuffer(final BaseTextureRegion pTextureRegion, final int pDrawType) {
		super(2 * 4, pDrawType);
		this.mTextureRegion = pTextureRegion;
	}

	public BaseTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	protected float getX1() {
		return this.mTextureRegion.getTextureCoordinateX1();
	}

	protected float getX2() {
		return this.mTextureRegion.getTextureCoordinateX2();
	}

	protected float getY1() {
		return this.mTextureRegion.getTextureCoordinateY1();
	}

	protected float getY2() {
		return this.mTextureRegion.getTextureCoordinateY2();
	}

	/** Writes the four corners (x1,y1 x1,y2 x2,y1 x2,y2), x swapped when flipped horizontally. */
	public void update() {
		final boolean flipped = this.mTextureRegion.isFlippedHorizontal();
		final float x1 = flipped ? this.getX2() : this.getX1();
		final float x2 = flipped ? this.getX1() : this.getX2();
		final float y1 = this.getY1();
		final float y2 = this.getY2();
		this.mFloatBuffer.position(0);
		this.mFloatBuffer.put(new float[] { x1, y1, x1, y2, x2, y1, x2, y2 });
		this.mFloatBuffer.position(0);
		this.setHardwareBufferNeedsUpdate();
	}
}
