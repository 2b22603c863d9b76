/*
 * Touchable animated sprite that turns raw touch actions into press and release events.
 * onAreaTouched maps a down action to the press path and up, cancel or outside actions to the
 * release path. Each path first runs the subclass's own hook and then an optional single listener.
 */
package com.welrirel.bubblemen.hud;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class AbstractButton extends AnimatedSprite
{
	/**
	 * Receives press and release events together with the button that raised them.
	 */
	public interface IButtonListener
	{
		void onPressed(AbstractButton self);

		void onReleased(AbstractButton self);
	}

	private IButtonListener listener;

	public AbstractButton(float pX, float pY, TiledTextureRegion pTiledTextureRegion)
	{
		super(pX, pY, pTiledTextureRegion);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		switch (pSceneTouchEvent.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// The subclass hook runs before the listener, so the listener already sees the
			// button's pressed look.
			onPressed();
			if (listener != null)
				listener.onPressed(this);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			onReleased();
			if (listener != null)
				listener.onReleased(this);
			break;

		// Move and other actions change nothing but are still consumed.
		default:
			break;
		}

		// Returning true consumes every touch on this area, including ignored actions.
		return true;
	}

	public void setButtonListener(IButtonListener listener)
	{
		// Only one listener is kept; a later call replaces the earlier one, and null turns
		// notification off.
		this.listener = listener;
	}

	protected abstract void onPressed();

	protected abstract void onReleased();
}
