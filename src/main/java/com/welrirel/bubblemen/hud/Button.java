/*
 * Button that shows tile 1 of its tiled texture while pressed and tile 0 otherwise, so the texture
 * needs at least two tiles.
 */
package com.welrirel.bubblemen.hud;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Button extends AbstractButton
{
	public Button(float pX, float pY, TiledTextureRegion pTextureRegion)
	{
		super(pX, pY, pTextureRegion);
	}

	@Override
	protected void onPressed()
	{
		super.setCurrentTileIndex(1);
	}

	@Override
	protected void onReleased()
	{
		super.setCurrentTileIndex(0);
	}
}
