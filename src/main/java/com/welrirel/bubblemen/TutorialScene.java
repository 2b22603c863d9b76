/*
 * HUD overlay that covers the given width and height with a translucent rectangle and centers the
 * tutorial sprite on it. It registers itself as its own touch listener and reports every touch as
 * handled.
 */
package com.welrirel.bubblemen;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class TutorialScene extends HUD implements Scene.IOnSceneTouchListener {

	private Rectangle background;
	private BaseSprite tutor;

	public TutorialScene(BaseSprite spr, float width, float height) {
		this.tutor = spr;
		this.setOnSceneTouchListener(this);
		background = new Rectangle(0, 0, width, height);
		// The color components are red, green, blue and alpha; an alpha of 0.6 lets the game scene
		// show through.
		background.setColor(0.49f, 0.625f, 0.7f, 0.6f);
		this.attachChild(background);
		// Attached after the background, so the sprite draws on top of it.
		this.attachChild(tutor);
		// Centered within the overlay; a 200-wide sprite on an 800-wide overlay gets x = 300.
		tutor.setPosition((width - spr.getWidth()) * 0.5f, (height - spr.getHeight()) * 0.5f);
	}

	@Override
	public void setCamera(Camera pCamera) {
		super.setCamera(pCamera);
	}

	// Swallows all touches so nothing below the tutorial reacts
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return true;
	}

}
