/* Stand-in for AndEngine (GLES1): a rectangle of a texture (position, size, horizontal flip) with its texture-coordinate buffer. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.buffer.BaseTextureRegionBuffer;

public abstract class BaseTextureRegion {
	protected final Texture mTexture;
	protected int mTexturePositionX;
	protected int mTexturePositionY;
	protected int mWidth;
	protected int mHeight;
	protected boolean mFlippedHorizontal;
	private final BaseTextureRegionBuffer mTextureRegionBuffer;

	public BaseTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		// Subclasses fill it (updateTextureRegionBuffer) once their own fields are set.
		this.mTextureRegionBuffer = this.onCreateTextureRegionBuffer();
	}

	protected abstract BaseTextureRegionBuffer onCreateTextureRegionBuffer();

	public Texture getTexture() {
		return this.mTexture;
	}

	/** Size of the whole region (all tiles for a tiled region). */
	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public boolean isFlippedHorizontal() {
		return this.mFlippedHorizontal;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		if (this.mFlippedHorizontal != pFlippedHorizontal) {
			this.mFlippedHorizontal = pFlippedHorizontal;
			this.updateTextureRegionBuffer();
		}
	}

	public BaseTextureRegionBuffer getTextureBuffer() {
		return this.mTextureRegionBuffer;
	}

	protected void updateTextureRegionBuffer() {
		this.mTextureRegionBuffer.update();
	}

	/** Texture coordinates (0..1) of the part currently shown: the region, or its current tile. */
	public float getTextureCoordinateX1() {
		return (float) this.mTexturePositionX / this.mTexture.getWidth();
	}

	public float getTextureCoordinateY1() {
		return (float) this.mTexturePositionY / this.mTexture.getHeight();
	}

	public float getTextureCoordinateX2() {
		return (float) (this.mTexturePositionX + this.mWidth) / this.mTexture.getWidth();
	}

	public float getTextureCoordinateY2() {
		return (float) (this.mTexturePositionY + this.mHeight) / this.mTexture.getHeight();
	}
}
