package com.welrirel.bubblemen.hud;

import android.util.Log;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

/**
 * Это объект представляет самое простое элемент радио-группы. Он не может
 * продолжить список элементов, т.е. это конкретный элемент и обладает
 * собственным состояние - Marked/Unmarked Он может управляться из группы
 * имеющий некоторый слушатель взысканий, чтобы обработать обратную информацию
 * слушателей.
 */
public class RadioButton extends Label
{
        private boolean enabled;
	private boolean isMarked;
	private Scene.IOnAreaTouchListener listener;

	public RadioButton(String text, Font pFont, BaseTextureRegion texture)
	{
		super(text, pFont, texture);
	}

	public void setAreaTouchListener(Scene.IOnAreaTouchListener l)
	{
		listener = l;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		Log.d("RadioButton", "LocalX" + pTouchAreaLocalX + "LocalY" + pTouchAreaLocalY);
		// A set listener (RadioGroup sets itself) gets the touch with this button as the area.
		// Otherwise Label's own handling applies.
		return listener != null ? listener.onAreaTouched(pSceneTouchEvent, this, pTouchAreaLocalX, pTouchAreaLocalY)
				: super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	/**
	 * Переключить состояние элемента
	 */
	public void toggle()
	{
		isMarked = !isMarked;
		setMarked(isMarked);
	}

	/**
	 * установить состояние элемента
	 */
	public void setMarked(boolean newMarkedState)
	{
		// The flag is stored even while disabled, so enable() can show it later. Tile 0 is marked
		// and tile 1 is unmarked.
		isMarked = newMarkedState;
		if(enabled)
		{
			if (isMarked)
			{

				((AnimatedSprite) this.getImage()).setCurrentTileIndex(0);
			} else
			{
				((AnimatedSprite) this.getImage()).setCurrentTileIndex(1);
			}
		}

	}

	public void enable()
	{
		enabled = true;
		// Redraws the stored mark state over the disabled tile 2.
		setMarked(isMarked);
	}

	public void disable()
	{
		// While disabled, setMarked changes only the flag and leaves tile 2 showing.
		enabled = false;
		((AnimatedSprite) this.getImage()).setCurrentTileIndex(2);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Получитье текущее состояние
	 */
	public boolean isMarked()
	{
		return isMarked;
	}
}
