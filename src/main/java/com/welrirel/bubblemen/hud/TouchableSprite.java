package com.welrirel.bubblemen.hud;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Sprite of a level layer that is registered as a scene touch area.
 */
public class TouchableSprite extends Sprite
{
	public TouchableSprite(float pX, float pY, TextureRegion pTextureRegion)
	{
		super(pX, pY, pTextureRegion);
	}
}
