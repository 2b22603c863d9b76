/* Stand-in for AndEngine (GLES1): GL state helpers that do nothing. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	public static void enableTextures(final GL10 pGL) {
	}

	public static void enableTexCoordArray(final GL10 pGL) {
	}

	public static void bindTexture(final GL10 pGL, final int pHardwareTextureID) {
	}
}
