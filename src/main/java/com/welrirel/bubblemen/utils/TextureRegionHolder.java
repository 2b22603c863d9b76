/*
 * Map from names to texture regions with typed lookups; a missing key yields null and logs a
 * warning.
 */
package com.welrirel.bubblemen.utils;

import android.util.Log;

import java.util.HashMap;

import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureRegionHolder extends HashMap<String, BaseTextureRegion> {

	
	/**
	 * Each typed getter casts, so a key holding the other region kind throws ClassCastException.
	 */
	public TextureRegion getTextureRegion(String pKey) {
		Log.d("TextureRegionHolder", "request get texureRegion " + pKey);
		return (TextureRegion)this.get(pKey);
	}
	
	public TiledTextureRegion getTiledTextureRegion(String pKey) {
		return (TiledTextureRegion)this.get(pKey);
	}
	
	public BaseTextureRegion getBaseTextureRegion(String pKey) {
		return this.get(pKey);
	}

	@Override
	public BaseTextureRegion get(Object pKey) {
		// The key is looked up twice: once for the warning, once for the result.
		if (super.get(pKey) == null) Log.w("TextureRegionHolder", "Null texture region for key:" + pKey);
		return super.get(pKey);
	}
}
