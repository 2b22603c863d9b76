/* Stand-in for AndEngine (GLES1): a plain (untiled) texture region. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.buffer.BaseTextureRegionBuffer;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;

public class TextureRegion extends BaseTextureRegion {
	private static final int GL_STATIC_DRAW = 35044;

	public TextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		this.updateTextureRegionBuffer();
	}

	@Override
	protected BaseTextureRegionBuffer onCreateTextureRegionBuffer() {
		return new TextureRegionBuffer(this, GL_STATIC_DRAW);
	}

	/** Independent copy: same texture and rectangle, own flip state and buffer. */
	@Override
	public TextureRegion clone() {
		final TextureRegion copy = new TextureRegion(this.mTexture, this.mTexturePositionX, this.mTexturePositionY, this.mWidth, this.mHeight);
		copy.setFlippedHorizontal(this.mFlippedHorizontal);
		return copy;
	}
}
