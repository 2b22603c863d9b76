/* Stand-in for AndEngine (GLES1): a background showing one sprite. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class SpriteBackground implements IBackground {
	private final BaseSprite mBaseSprite;

	public SpriteBackground(final BaseSprite pBaseSprite) {
		this.mBaseSprite = pBaseSprite;
	}
}
