/*
 * Main menu built on AndEngine's BaseGameActivity, which calls onLoadEngine, onLoadResources,
 * onLoadScene and onLoadComplete in that order. The engine is created first because the button
 * textures are loaded through its texture manager. The buttons are built at the origin, attached
 * and registered for touch in the scene, and placed only in onLoadComplete. The sound toggle
 * writes GameSettings, play opens the level list, and the third button opens a web page in the
 * browser.
 */
package com.welrirel.bubblemen;

import android.content.Intent;
import android.net.Uri;

import com.welrirel.bubblemen.hud.AbstractButton;
import com.welrirel.bubblemen.hud.Button;
import com.welrirel.bubblemen.hud.ToggleButton;
import com.welrirel.bubblemen.utils.BubbleTextureUtils;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class StartupScreen extends BaseGameActivity {
	private Camera camera;
	private Sprite spriteBackground;
	private Engine engine;
	private Scene scene;
	private ToggleButton soundOnOff;
	private Button playButton;
	private Button faceBookButton;

	@Override
	public void onLoadComplete() {
		// Placed in the bottom-left corner; 480 is the camera height, so a 64-pixel-tall toggle
		// sits at y = 416.
		soundOnOff.setPosition(0, 480 - soundOnOff.getHeight());
		// Centered on the camera; a button 200 wide gets x = (800 - 200) * 0.5 = 300.
		playButton.setPosition((camera.getWidth() - playButton.getWidth()) * 0.5f,
				(camera.getHeight() - playButton.getHeight()) * 0.5f);
		// Uses the scaled size times 1.5, leaving a gap of half a button from the right and bottom
		// edges. A scaled width of 100 gives x = 800 - 150 = 650.
		faceBookButton.setPosition(camera.getWidth() - faceBookButton.getWidthScaled() * 1.5f,
				camera.getHeight() - faceBookButton.getHeightScaled() * 1.5f);
	}

	@Override
	public Engine onLoadEngine() {
		// The world is a fixed 800 by 480 area, and RatioResolutionPolicy keeps that aspect ratio
		// on any screen.
		this.camera = new Camera(0, 0, 800, 480);
		EngineOptions eo = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
				camera.getWidth(), camera.getHeight()), camera);
		this.engine = new Engine(eo);

		return engine;
	}

	@Override
	public void onLoadResources() {
		soundOnOff = new ToggleButton(0, 0, BubbleTextureUtils.createTilesTextureFromAsset("menu/soundOnOff.png", this,
				2, 1, engine.getTextureManager()));
		// Starts the toggle from the current setting, so it matches the real state each time the
		// menu loads.
		soundOnOff.setChecked(GameSettings.isSoundOn());
		soundOnOff.setButtonListener(new AbstractButton.IButtonListener() {

			public void onPressed(AbstractButton button) {
			}

			public void onReleased(AbstractButton button) {
				// Stores whatever isChecked reports when the release callback runs.
				GameSettings.setSound(soundOnOff.isChecked());
			}

		});

		playButton = new Button(0, 0, BubbleTextureUtils.createTilesTextureFromAsset("menu/playActPress.png", this, 2,
				1, engine.getTextureManager()));
		playButton.setButtonListener(new AbstractButton.IButtonListener() {

			public void onPressed(AbstractButton button) {
			}

			public void onReleased(AbstractButton button) {
				Intent intent = new Intent(StartupScreen.this, LevelChooseActivity.class);
				startActivity(intent);

			}

		});

		faceBookButton = new Button(0, 0, BubbleTextureUtils.createTilesTextureFromAsset("menu/facebook.png", this, 2,
				1, engine.getTextureManager()));
		faceBookButton.setButtonListener(new AbstractButton.IButtonListener() {

			public void onPressed(AbstractButton button) {
			}

			public void onReleased(AbstractButton button) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.facebook.com/pages/ExampleGame/100000000000000?sk=info"));
				startActivity(browserIntent);
			}

		});
		spriteBackground = new Sprite(0, 0, BubbleTextureUtils.createTextureFromAsset("menu/main.png", this,
				engine.getTextureManager()));
	}

	@Override
	public Scene onLoadScene() {
		// Children are drawn in the order they are attached, so the background goes first and the
		// buttons on top. Each button must also be registered as a touch area to receive touches.
		scene = new Scene(1);
		scene.attachChild(spriteBackground);
		scene.attachChild(soundOnOff);
		scene.registerTouchArea(soundOnOff);
		scene.attachChild(playButton);
		scene.registerTouchArea(playButton);
		scene.attachChild(faceBookButton);
		scene.registerTouchArea(faceBookButton);
		return scene;
	}

}
