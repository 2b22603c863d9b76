/*
 * Builds textures from image assets, each sized from its source image with the image placed at
 * 0,0. The two region builders also load the texture into the given TextureManager and return a
 * plain or tiled region over it. The two createTexture variants only attach the image and leave
 * loading to the caller, one of them applying the given TextureOptions.
 */
package com.welrirel.bubblemen.utils;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureFactory;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class BubbleTextureUtils {

	/**
	 * extracts tiled texture from tile image
	 * 
	 * @param assetPath
	 *            asset path inside the assetPath directory
	 * @param ctx
	 *            application context
	 * @param tileCountX
	 *            tile count by x
	 * @param tileCountY
	 *            tile count by y
	 * @param textureManager
	 *            texture manager the texture is loaded into
	 */
	public static TiledTextureRegion createTilesTextureFromAsset(String assetPath,
			Context ctx, int tileCountX, int tileCountY, TextureManager textureManager) {
		ITextureSource textureSource = new AssetTextureSource(ctx, assetPath);
		Texture texture = TextureFactory.createForTextureSourceSize(textureSource);
		textureManager.loadTexture(texture);
		// The image is split into tileCountX by tileCountY equal tiles, so a 256x64 image with
		// counts 4 and 1 gives four 64x64 tiles.
		return TextureRegionFactory.createTiledFromSource(texture,
				textureSource, 0, 0, tileCountX, tileCountY);
	}

	/**
	 * create texture from asset
	 */
	public static TextureRegion createTextureFromAsset(String assetPath,
			Context ctx, TextureManager textureManager) {
		ITextureSource textureSource = new AssetTextureSource(ctx, assetPath);
		Texture texture = TextureFactory.createForTextureSourceSize(textureSource);
		textureManager.loadTexture(texture);
		// The region covers the full source image from 0,0.
		return TextureRegionFactory.createFromSource(texture,
				textureSource, 0, 0);
	}
	
	public static Texture createTexture(String assetPath, Context ctx) {
		ITextureSource textureSource = new AssetTextureSource(ctx, assetPath);
		Texture texture = TextureFactory.createForTextureSourceSize(textureSource);
		// Not loaded into any TextureManager here; the caller must do that before the texture can
		// be drawn.
		texture.addTextureSource(textureSource, 0, 0);
		return texture;
	}

	public static Texture createTexture(String assetPath, Context ctx, TextureOptions options) {
		ITextureSource textureSource = new AssetTextureSource(ctx, assetPath);
		Texture texture = TextureFactory.createForTextureSourceSize(textureSource, options);
		texture.addTextureSource(textureSource, 0, 0);
		return texture;
	}
}
