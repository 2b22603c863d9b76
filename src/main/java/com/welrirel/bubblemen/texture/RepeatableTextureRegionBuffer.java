/*
 * Texture coordinates run from 0 to shape size divided by region size, so under repeat wrapping a
 * 256-wide shape over a 64-wide region ends at 4.0 and shows the image four times.
 */
package com.welrirel.bubblemen.texture;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;

public class RepeatableTextureRegionBuffer extends TextureRegionBuffer {

	/**
	 * Both start at 1, so until setSize runs the region spans only 1/width of the texture.
	 */
	float width = 1f;
	float height = 1f;
	
	public RepeatableTextureRegionBuffer(
			TextureRegion pTextureRegion, int pDrawType) {
		super(pTextureRegion, pDrawType);
	}
	
	public void setSize(final float pWidth, final float pHeight) {
		this.width = pWidth;
		this.height = pHeight;
	}
	
	@Override
	protected float getX1() {
		return 0;
	}

	@Override
	protected float getX2() {
		return width / getTextureRegion().getWidth();
	}

	@Override
	protected float getY1() {
		return 0;
	}

	@Override
	protected float getY2() {
		return height / getTextureRegion().getHeight();
	}
}
