/* Stand-in for AndEngine (GLES1): a texture's size; its id is given when a TextureManager loads it. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class Texture {
	private final int mWidth;
	private final int mHeight;
	private int mHardwareTextureID = -1;

	public Texture(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	/** -1 until a TextureManager has loaded the texture. */
	public int getHardwareTextureID() {
		return this.mHardwareTextureID;
	}

	void setHardwareTextureID(final int pHardwareTextureID) {
		this.mHardwareTextureID = pHardwareTextureID;
	}

	/** The image would be copied to (x, y) on upload; nothing is uploaded here. */
	public void addTextureSource(final ITextureSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY) {
	}
}
