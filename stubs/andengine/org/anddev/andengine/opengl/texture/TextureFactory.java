/* Stand-in for AndEngine (GLES1): textures sized to the next power of two of an image. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.util.MathUtils;

public class TextureFactory {
	public static Texture createForTextureSourceSize(final ITextureSource pTextureSource) {
		return new Texture(MathUtils.nextPowerOfTwo(pTextureSource.getWidth()), MathUtils.nextPowerOfTwo(pTextureSource.getHeight()));
	}

	public static Texture createForTextureSourceSize(final ITextureSource pTextureSource, final TextureOptions pTextureOptions) {
		return createForTextureSourceSize(pTextureSource);
	}
}
