/*
 * HUD type holding a left and a right button reference, whose constructor takes a position and a
 * size.
 */
package com.welrirel.bubblemen.hud;

import org.anddev.andengine.engine.camera.hud.HUD;

public class LeftRightButtonController extends HUD
{
	private AbstractButton left, right;

	public LeftRightButtonController(float x, float y, float width, float height)
	{

	}
}
