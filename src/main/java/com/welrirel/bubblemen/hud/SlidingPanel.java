package com.welrirel.bubblemen.hud;

import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.IShape;

/**
 * Слайдинг Панель, может позволит плавно выдвигали или исписывание элементов UI
 * пользовательского интерфейса.
 *
 *
 */
public class SlidingPanel extends Layer
{
	public SlidingPanel()
	{
	}

	/**
	 * @return высота панели
	 */
	public float getHeightScaled()
	{
		// The height is that of the tallest child.
		IShape[] shapes = new IShape[getChildCount()];
		for (int i = 0; i < getChildCount(); i++)
		{
			shapes[i] = (IShape) getChild(i);
		}
		return LayoutUtils.getMaximumHeight(shapes);
	}

	/**
	 * Слайд к данной позиции время
	 *
	 * @param pX
	 *            - Позиция по X
	 * @param pY
	 *            - Позиция по Y
	 * @param pDuration
	 *            - Продолжительность слайд операции
	 */
	public void slideTo(float pX, float pY, float pDuration)
	{
		// Clearing first stops a slide still in progress, so the new move starts from the current
		// position. It removes every entity modifier, not only moves.
		clearEntityModifiers();
		registerEntityModifier(new MoveModifier(pDuration, getX(), pX, getY(), pY));
	}

}
