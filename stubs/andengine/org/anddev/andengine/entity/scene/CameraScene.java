/* Stand-in for AndEngine (GLES1): a scene that lives in a camera's screen coordinates (base of HUD). Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	private Camera mCamera;

	public CameraScene(final int pLayerCount) {
		super(pLayerCount);
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
