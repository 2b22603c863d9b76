/*
 * Horizontal slider made of a background sprite and a knob sprite attached as children. Touches
 * set the knob's x within the background and report its position as a fraction to an optional
 * listener, and setPercent moves the knob the other way. The gauge draws no vertices of its own:
 * size and hit testing come from the background.
 */
package com.welrirel.bubblemen.hud;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class Gauge extends Shape implements Scene.ITouchArea
{
	// ===========================================================
	// Fields
	// ===========================================================

	private BaseSprite knob, background;

	/**
	 * Only one listener is kept; addListener replaces any earlier one.
	 */
	private IGaugeListener listener;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Gauge(BaseSprite knob, BaseSprite background)
	{
		super(0, 0);
		this.knob = knob;
		this.background = background;

		// The background is attached first so the knob draws on top of it.
		attachChild(background);
		attachChild(knob);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void addListener(IGaugeListener listener)
	{
		this.listener = listener;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean contains(float pX, float pY)
	{
		// Hit testing is passed to the background sprite, so touches on the knob count only where
		// it overlaps the background.
		return background.contains(pX, pY);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())
		{
			// The knob's left edge follows the touch but is held so its right edge stays inside
			// the background. Example: background 200 wide and knob 20 wide allow x up to 180; a
			// touch at 195 puts the knob at 180.
			knob.setPosition(Math.min(pTouchAreaLocalX, background.getWidth() - knob.getWidth()), 0);

			if (listener != null)
				listener.onPercentChanged(knob.getX() / (background.getWidth() - knob.getWidth()));
		}

		// Every touch is consumed, including actions other than down and move.
		return true;
	}

	@Override
	protected void onUpdateVertexBuffer()
	{

	}

	@Override
	protected VertexBuffer getVertexBuffer()
	{
		return null;
	}

	@Override
	protected void drawVertices(GL10 pGL, Camera pCamera)
	{

	}

	@Override
	protected boolean isCulled(Camera pCamera)
	{
		return false;
	}

	@Override
	protected void onApplyVertices(GL10 pGL)
	{

	}

	@Override
	public float getHeight()
	{
		return background.getHeight();
	}

	@Override
	public float getWidth()
	{
		return background.getWidth();
	}

	public void setPercent(float percent)
	{
		// Inverse of the touch mapping: percent 0.5 on a 180-unit range puts the knob at 90, and
		// values above 1 are capped at the right end.
		knob.setPosition(Math.min((background.getWidth() - knob.getWidth()) * percent,
				background.getWidth() - knob.getWidth()), 0);
	}

	@Override
	public float getBaseWidth()
	{
		// Base sizes are zero, while getWidth and getHeight give the background's size.
		return 0;
	}

	@Override
	public float getBaseHeight()
	{
		return 0;
	}

	@Override
	public boolean collidesWith(IShape pOtherShape)
	{
		return false;
	}

	public interface IGaugeListener
	{
		void onPercentChanged(float percent);
	}
}
