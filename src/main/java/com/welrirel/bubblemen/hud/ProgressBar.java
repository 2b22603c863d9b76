/*
 * Sprite bar that shows a value by stretching horizontally from its left edge. setCurrentValue
 * sets the x scale to value divided by the maximum, which defaults to 1.
 */
package com.welrirel.bubblemen.hud;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ProgressBar extends Sprite
{
	private float maxValue = 1;

	public ProgressBar(float pX, float pY, float pWidth, TextureRegion region)
	{
		super(pX, pY, pWidth, region.getHeight(), region);

		// A scale centre of 0 anchors the left edge, so scaling shrinks or grows the bar to the
		// right only.
		setScaleCenterX(0);
	}

	public void setCurrentValue(float value)
	{
		// Example: a maximum of 200 and a value of 50 give scale 0.25, a quarter of the full
		// width.
		setScale(value / maxValue, 1);
	}

	public void setMaxValue(float value)
	{
		// The new maximum affects only later setCurrentValue calls; the bar keeps its current
		// scale until then.
		maxValue = value;
	}
}
