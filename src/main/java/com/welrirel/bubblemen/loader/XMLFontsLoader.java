/*
 * Builds a map from font name to font by walking the element's direct children with the font tag
 * in document order and loading each through XMLFontLoader, passing the shared data along; an
 * element with no such children gives an empty map.
 */
package com.welrirel.bubblemen.loader;

import com.welrirel.bubblemen.loader.helpers.ElementIterator;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.opengl.font.Font;
import org.w3c.dom.Element;

/**
 * Loads every font child of the Fonts element, keyed by its name.
 */
public class XMLFontsLoader {
	public static Map<String, Font> load(ISharedData parent, Element element)
	{
		Map<String, Font> fonts = new HashMap<String, Font>();
		ElementIterator it = new ElementIterator(element, IParsingConstants.TAG_FONT);
		while (it.hasNext())
		{
			NamedObject<Font> font = XMLFontLoader.load(parent, it.next());
			// A later font with a repeated name replaces the earlier one.
			fonts.put(font.name, font.object);
		}
		return fonts;
	}
}
