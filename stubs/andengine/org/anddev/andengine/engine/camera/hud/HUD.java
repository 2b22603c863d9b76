/* Stand-in for AndEngine (GLES1): a camera scene over the game scene, in screen coordinates; the engine gives it touches first. Not the original library; nothing is rendered. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		this(1);
	}

	public HUD(final int pLayerCount) {
		super(pLayerCount);
	}
}
