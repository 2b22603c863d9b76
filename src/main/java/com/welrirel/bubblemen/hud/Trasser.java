/*
 * Draws a dotted trajectory line by drawing one shared sprite several times along a ray from the
 * entity's origin. setAngleAndDistnce stores the direction and length and caches the cosine and
 * sine, so each frame's doDraw only multiplies.
 */
package com.welrirel.bubblemen.hud;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.util.MathUtils;

/**
 * Объект предназначен для рисования линии траектории

 *
 */
public class Trasser extends Entity
{
	private int trassesCount;
	private float angle, distance, cos, sin;
	private AnimatedSprite trasserPointRenderer;

	public Trasser(AnimatedSprite pointRenderer, int trassesCount)
	{
		trasserPointRenderer = pointRenderer;
		this.trassesCount = trassesCount;
	}

	/**
	 * Установите траектория угол и расстояние
	 */
	public void setAngleAndDistnce(float angle, float distance)
	{
		this.angle = angle;
		this.distance = distance;
		this.cos = (float) Math.cos(MathUtils.degToRad(angle));
		this.sin = (float) Math.sin(MathUtils.degToRad(angle));
	}

	@Override
	protected void doDraw(GL10 pGL, Camera pCamera)
	{
		super.doDraw(pGL, pCamera);
		// Points are spaced evenly from the origin: distance 100 with 4 points gives offsets 0,
		// 25, 50 and 75.
		float step = distance / trassesCount;
		float w2 = trasserPointRenderer.getWidthScaled() * 0.5f;
		float h2 = trasserPointRenderer.getHeightScaled() * 0.5f;
		for (int i = 0; i < trassesCount; i++)
		{
			float x = i * step * cos;
			float y = i * step * sin;
			// Shifting by half the sprite's size centres it on each point.
			trasserPointRenderer.setPosition(x - w2, y - h2);
			trasserPointRenderer.onDraw(pGL, pCamera);
		}
	}
}
