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

/**
 * Each helper sizes the texture to the asset image and places it at 0,0.
 */
public class BubbleTextureUtils {

	/**
	 * extracts tiled texture from tile image
	 * 
	 * @param assets
	 *            asset path inside the assets directory
	 * @param ctx
	 *            application context
	 * @param tileCountX
	 *            tile count by x
	 * @param tileCountY
	 *            tile count by y
	 * @param textureManager
	 *            texture manager the texture is loaded into
	 */
	public static TiledTextureRegion createTilesTextureFromAsset(String assets,
			Context ctx, int tileCountX, int tileCountY, TextureManager textureManager) {
		// Tile size is the image size divided by the tile counts, e.g. 256x64 with 4x1 gives 64x64
		// tiles.
		ITextureSource textureSource = new AssetTextureSource(ctx, assets);
		Texture tempTexture = TextureFactory.createForTextureSourceSize(textureSource);
		textureManager.loadTexture(tempTexture);
		return TextureRegionFactory.createTiledFromSource(tempTexture,
				textureSource, 0, 0, tileCountX, tileCountY);
	}

	/**
	 * create texture from asset
	 */
	public static TextureRegion createTextureFromAsset(String assets,
			Context ctx, TextureManager textureManager) {
		ITextureSource textureSource = new AssetTextureSource(ctx, assets);
		Texture tempTexture = TextureFactory.createForTextureSourceSize(textureSource);
		textureManager.loadTexture(tempTexture);
		return TextureRegionFactory.createFromSource(tempTexture,
				textureSource, 0, 0);
	}
	
	/**
	 * Not loaded into a TextureManager; the caller must load it before drawing.
	 */
	public static Texture createTexture(String assets, Context ctx) {
		ITextureSource textureSource = new AssetTextureSource(ctx, assets);
		Texture tempTexture = TextureFactory.createForTextureSourceSize(textureSource);
		tempTexture.addTextureSource(textureSource, 0, 0);
		return tempTexture;
	}

	/**
	 * Same as createTexture above, with caller-supplied options such as filtering or wrap mode.
	 */
	public static Texture createTexture(String assets, Context ctx, TextureOptions options) {
		ITextureSource textureSource = new AssetTextureSource(ctx, assets);
		Texture tempTexture = TextureFactory.createForTextureSourceSize(textureSource, options);
		tempTexture.addTextureSource(textureSource, 0, 0);
		return tempTexture;
	}
}
