package com.welrirel.bubblemen.hud;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

/**
 * Группа радио-кнопок, связанных с общим обработчика взысканий. Поэтому и тем,
 * которые имеют общее свойство, что только одна из них, входящий состояние (*)
 * можно отметить в то время. Это сделано, чтобы подражать диалог определении
 * пользователя по группе радио-кнопки.
 *
 */
public class RadioGroup extends Container implements Scene.IOnAreaTouchListener
{
	/**
	 * Элемент являющегося выбранным
	 */
	private RadioButton current;
	private ISelectionChangedListener listener;
	private Scene scene;

	public RadioGroup(Scene scene)
	{
		this.scene = scene;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
		// Every area routed here is taken to be a RadioButton. addRadioButton sets this group as
		// its listener.
		RadioButton rb = ((RadioButton) pTouchArea);
		// Only the down action acts, so one tap changes the selection once. Touches on disabled
		// buttons are ignored but still consumed.
		if (pSceneTouchEvent.isActionDown() && rb.isEnabled())
		{
			// Touching the selected button again clears it, so the group can have nothing
			// selected.
			if (pTouchArea.equals(current))
			{
				current.setMarked(false);
				current = null;
			} else
			{
				if (current != null)
					current.setMarked(false);
				current = rb;
				current.setMarked(true);
			}
			// The listener gets null when the selection was cleared.
			if (listener != null)
				listener.onSelectionChanged(current);
		}
		return true;
	}

	/**
	 * Добавить радио-кнопку
	 */
	public void addRadioButton(RadioButton rButton)
	{
		rButton.setAreaTouchListener(this);
		super.attachChild(rButton);
                // Gives enabled buttons the unmarked tile. Disabled ones keep their disabled tile.
                if(rButton.isEnabled())
                    rButton.setMarked(false);
		scene.registerTouchArea(rButton);
	}

	/**
	 * Располагает кнопки в ряд по горизонтали
	 */
	@Override
	public void doLayout()
	{
		IShape[] shapes = new IShape[getChildCount()];
		for (int i = 0; i < getChildCount(); i++)
		{
			shapes[i] = (IShape) getChild(i);
		}
		// Children are laid out left to right from (0,0) with no gap. The group is as wide as all
		// of them together and as tall as the tallest.
		LayoutUtils.doHorizontalLayout(0, 0, 0, HorizontalAlign.LEFT, VerticalAlign.TOP, shapes);
		super.width = LayoutUtils.getOverallWidth(0, shapes);
		super.height = LayoutUtils.getMaximumHeight(shapes);
	}

	/**
	 * Получить текущее выбранное состояние элемента
	 */
	public RadioButton getSelected()
	{
		return current;
	}

	/**
	 * сбросить выбранное состояние на исходное
	 */
	public void unselectAll()
	{
		// Unlike a touch, this does not notify the selection listener.
		if (current != null)
		{
			current.setMarked(false);
			current = null;
		}
	}

	/**
	 * Обработчик событий для радио-кнопки
	 */
	public static interface ISelectionChangedListener
	{
		public void onSelectionChanged(RadioButton selected);
	}

	/**
	 * Set handler of radio-button's select/unselect event
	 */
	public void setSelectionChangedListener(ISelectionChangedListener l)
	{
		listener = l;
	}

}
