/*
 * Creates one font from a font element: a texture of w by h holds the glyphs of the asset font,
 * and both the font and the texture are registered with the engine.
 */
package com.welrirel.bubblemen.loader;

import android.graphics.Color;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.w3c.dom.Element;

public class XMLFontLoader {
	public static NamedObject<Font> load(ISharedData parent,Element element)
	{
		String name = element.getAttribute(IParsingConstants.ATTRIBUTE_NAME);
		String source = element.getAttribute(IParsingConstants.ATTRIBUTE_SOURCE);
		// size, w and h are required; a missing one yields an empty string that Integer.valueOf
		// rejects.
		int size = Integer.valueOf(element.getAttribute(IParsingConstants.ATTRIBUTE_SIZE));
		int width = Integer.valueOf(element.getAttribute(IParsingConstants.ATTRIBUTE_WIDTH));
		int height = Integer.valueOf(element.getAttribute(IParsingConstants.ATTRIBUTE_HEIGHT));
		
		Texture fontTexture = new Texture(width,height);
		// Antialiased, white glyphs.
		Font font = FontFactory.createFromAsset(fontTexture, parent.getContext(), source, size, true, Color.WHITE);
		parent.getEngine().getFontManager().loadFont(font);
		parent.getEngine().getTextureManager().loadTexture(fontTexture);
		
		return new NamedObject<Font>(name, font);
	}
}
