/* Stand-in for AndEngine (GLES1): a rectangle showing a texture region. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public abstract class BaseSprite extends RectangularShape {
	private final BaseTextureRegion mTextureRegion;

	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight, final BaseTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, null);
		this.mTextureRegion = pTextureRegion;
	}

	/** The region instance given to the constructor. */
	public BaseTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}
}
