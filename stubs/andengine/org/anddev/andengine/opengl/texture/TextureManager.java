/* Stand-in for AndEngine (GLES1): keeps the loaded textures and gives each an id. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
	private static int sNextHardwareTextureID = 1;

	private final List<Texture> mTexturesLoaded = new ArrayList<Texture>();

	/** @return false if the texture was already loaded. */
	public boolean loadTexture(final Texture pTexture) {
		if (this.mTexturesLoaded.contains(pTexture)) {
			return false;
		}
		this.mTexturesLoaded.add(pTexture);
		if (pTexture.getHardwareTextureID() <= 0) {
			pTexture.setHardwareTextureID(sNextHardwareTextureID++);
		}
		return true;
	}

}
