package com.welrirel.bubblemen.hud;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * kнопка с двумя состояниями. По умолчанию, её значение равно false. При каждом нажатии на кнопку это значение меняется на противоположное. 
 * Можно добавить слушателя, который будет оповещаться при каждом изменении значения.
 * Текущее значение кнопки при каждом нажатии меняется через {@link ToggleButton#setChecked(boolean)} и вызывает {@link IToggleButtonListener#onStateChanged(ToggleButton)} у слушателя {@link IToggleButtonListener}
 */
public class ToggleButton extends AbstractButton
{
	/**
	 * Starts unchecked, which shows tile 0.
	 */
	private boolean checked=false;
	private IToggleButtonListener listener;
	/**
	 * @param pX Позиция x
	 * @param pY Позиция y
	 * @param pTRegion текстура. Должна быть по горизонтали разделена на две картинки - ненажатая кнопка и нажатая.
	 */
	public ToggleButton(float pX, float pY, TiledTextureRegion pTRegion)
	{
		super(pX, pY, pTRegion);
	}

	@Override
	protected void onPressed()
	{
		// Flips on press rather than release, so one tap changes the value once.
		this.setChecked(!checked);
	}

	@Override
	protected void onReleased()
	{
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
		// Tile 1 is checked and tile 0 is unchecked, matching the two halves of the region.
		super.setCurrentTileIndex(checked?1:0);
		// Fires on every call, including calls made from code and calls that keep the same value.
		if(listener!=null)
			listener.onStateChanged(this);
		
	}

	public void setListener(IToggleButtonListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Слушатель изменения значения {@link ToggleButton#checked}
	 * 
	 */
	public static interface IToggleButtonListener
	{
		/**
		 * Вызывая на изменение значения {@link ToggleButton#checked}
		 */
		public void onStateChanged(ToggleButton button);
	}
}
