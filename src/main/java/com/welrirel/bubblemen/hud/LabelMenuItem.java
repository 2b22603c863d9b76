/*
 * Label that also serves as a menu item by carrying a numeric id. Selecting or unselecting it
 * changes nothing, so the item looks the same in both states.
 */
package com.welrirel.bubblemen.hud;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class LabelMenuItem extends Label implements IMenuItem
{
	private int id;

	public LabelMenuItem(int id, String text, Font font, BaseTextureRegion texture)
	{
		super(text, font, texture);
		this.id = id;
	}

	@Override
	public int getID()
	{
		return id;
	}

	@Override
	public void onSelected()
	{
	}

	@Override
	public void onUnselected()
	{

	}
}
