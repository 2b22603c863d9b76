/* Stand-in for AndEngine (GLES1): a menu scene; the game only names the type. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.scene.menu;

import org.anddev.andengine.entity.scene.CameraScene;

public class MenuScene extends CameraScene {
	public MenuScene() {
		super(1);
	}
}
