/* Stand-in for AndEngine (GLES1): texture filtering/wrap options, named values only. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions REPEATING_BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
