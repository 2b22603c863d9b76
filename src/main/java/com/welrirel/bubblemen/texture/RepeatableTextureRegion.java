/*
 * Texture region over a whole texture whose texture coordinates follow the size of the shape
 * drawing it, so a smaller image repeats across the shape instead of stretching; setShapeSize
 * passes that size to the buffer and refreshes it.
 */
package com.welrirel.bubblemen.texture;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.buffer.BaseTextureRegionBuffer;

import javax.microedition.khronos.opengles.GL11;

public class RepeatableTextureRegion extends TextureRegion {

	public RepeatableTextureRegion(final Texture pTexture) {
		super(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight());
	}

	@Override
	protected BaseTextureRegionBuffer onCreateTextureRegionBuffer() {
		// Dynamic draw hint, since setShapeSize rewrites the coordinates after creation.
		return new RepeatableTextureRegionBuffer(this, GL11.GL_DYNAMIC_DRAW);
	}
	
	public void setShapeSize(final float pShapeWidth, final float pShapeHeight) {
		final RepeatableTextureRegionBuffer textureBuffer = (RepeatableTextureRegionBuffer)super.getTextureBuffer();
		textureBuffer.setSize(pShapeWidth, pShapeHeight);
		this.updateTextureRegionBuffer();
	}
	
	@Override
	public RepeatableTextureRegion clone() {
		RepeatableTextureRegion newCopy = new RepeatableTextureRegion(this.mTexture);
		final RepeatableTextureRegionBuffer textureBuffer = (RepeatableTextureRegionBuffer)super.getTextureBuffer();
		// The copy shares the texture but gets its own buffer with the same shape size.
		newCopy.setShapeSize(textureBuffer.width, textureBuffer.height);
		return newCopy;
	}
}
