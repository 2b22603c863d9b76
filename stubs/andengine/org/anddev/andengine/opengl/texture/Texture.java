/* Stand-in for AndEngine (GLES1): a texture's size and options; its id is given when a TextureManager loads it. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class Texture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;
	private int mHardwareTextureID = -1;

	public Texture(final int pWidth, final int pHeight) {
		this(pWidth, pHeight, TextureOptions.DEFAULT);
	}

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TextureOptions getTextureOptions() {
		return this.mTextureOptions;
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
