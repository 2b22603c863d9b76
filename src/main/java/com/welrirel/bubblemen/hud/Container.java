/*
 * Entity that reports itself as a shape of a given size without drawing anything. Width and height
 * come from protected fields that subclasses set. Base size equals size, and scaled size
 * multiplies by the entity's scale. Hit tests, collision and culling always answer false, and the
 * blend and culling setters ignore their arguments. doLayout is an empty hook.
 */
package com.welrirel.bubblemen.hud;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Container extends Entity implements IShape
{
	protected float width, height;

	@Override
	public boolean collidesWith(IShape pOtherShape)
	{
		return false;
	}

	@Override
	public float getBaseHeight()
	{
		return getHeight();
	}

	@Override
	public float getBaseWidth()
	{
		return getWidth();
	}

	@Override
	public float getHeight()
	{
		return height;
	}

	@Override
	public float getHeightScaled()
	{
		return height * getScaleY();
	}

	@Override
	public float getWidth()
	{
		return width;
	}

	@Override
	public float getWidthScaled()
	{
		return width * getScaleX();
	}

	@Override
	public boolean isCullingEnabled()
	{
		return false;
	}

	@Override
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction)
	{

	}

	@Override
	public void setCullingEnabled(boolean pCullingEnabled)
	{

	}

	@Override
	public boolean contains(float pX, float pY)
	{
		// Because no point is ever inside, the container itself cannot be hit.
		return false;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		return false;
	}

	public void doLayout()
	{

	}
}
