/*
 * XML tag and attribute names shared by the scene loaders, so the font, texture, camera and scene
 * builder code all read the same names from the scene file.
 */
package com.welrirel.bubblemen.loader;

public interface IParsingConstants {
	public static final String TAG_FONTS = "Fonts";
	public static final String TAG_FONT = "font";
	public static final String TAG_TEXTURES = "Textures";
	public static final String TAG_TEXTURE_REGION = "TextureRegion";
	public static final String TAG_TILED_TEXTURE_REGION = "tiledTextureRegion";
	/**
	 * The texture loader matches this tag case-insensitively, but its spelling must appear in the
	 * scene file exactly as written here.
	 */
	public static final String TAG_REPEATABLE_TEXTURE_REGION = "RepeatabaleTextureRegion";
	
	public static final String TAG_PHYSICS = "Physics";
	public static final String TAG_POSITION = "Pos";
	public static final String TAG_SIZE = "Size";
	
	public static final String TAG_STATIC_LAYER = "StaticLayer";
	
	public static final String ATTRIBUTE_NAME = "name";
	public static final String ATTRIBUTE_SOURCE = "source";
	
	public static final String ATTRIBUTE_SIZE = "size";
	public static final String ATTRIBUTE_X = "x";
	public static final String ATTRIBUTE_Y = "y";
	/**
	 * w and h are read both for font texture sizes and for texture region sizes.
	 */
	public static final String ATTRIBUTE_WIDTH = "w";
	public static final String ATTRIBUTE_HEIGHT = "h";
	
	public static final String ATTRIBUTE_TILE_COLUMNS = "columns";
	public static final String ATTRIBUTE_TILE_ROWS = "rows";
}
