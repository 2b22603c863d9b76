/* Stand-in for AndEngine (GLES1): an image with a size in pixels. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture.source;

public interface ITextureSource {
	int getWidth();

	int getHeight();
}
