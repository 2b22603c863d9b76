/*
 * Reads the Textures subtree into a TextureRegionHolder. For each Texture element it creates the
 * texture from the src asset and loads it into the engine's texture manager. It opens the same
 * asset as a texture source only to learn the image size. Each child element is then turned into a
 * plain, tiled or repeatable region according to its tag and stored under its name attribute.
 * Region sizes default to the whole image, so a region element needs attributes only for the part
 * that differs.
 */
package com.welrirel.bubblemen.loader;

import com.welrirel.bubblemen.loader.helpers.ElementIterator;
import com.welrirel.bubblemen.texture.RepeatableTextureRegion;
import com.welrirel.bubblemen.utils.BubbleTextureUtils;
import com.welrirel.bubblemen.utils.TextureRegionHolder;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.w3c.dom.Element;

public class XMLTexturesLoader {

    /**
     * Creates TextureRegionHolder from textures subtree
     * @param sharedData shared data to access engine and context
     * @param parent root of textures subtree
     * @return resulted texture region holder
     */
    public static TextureRegionHolder load(ISharedData sharedData,Element parent) {

		TextureRegionHolder result = new TextureRegionHolder();

        ElementIterator textures = new ElementIterator(parent, "Texture");

        while (textures.hasNext()) {
            Element textureElement = textures.next();

            Texture texture = buildTexture(textureElement, sharedData);
            // The source is used only for its width and height, which become the default region
            // size.
            ITextureSource source = getTextureSource(textureElement, sharedData);

            ElementIterator textureRegions = new ElementIterator(textureElement);

            while (textureRegions.hasNext()) {

                Element textureRegionElement = textureRegions.next();
                String tagName = textureRegionElement.getNodeName();

                // Tag names are compared case-insensitively and other tags are skipped; the three
                // names differ, so at most one branch runs per element.
                if (tagName.equalsIgnoreCase(IParsingConstants.TAG_TEXTURE_REGION)) {
                    // For example, on a 256 by 128 image a region with no position or size
                    // attributes covers the whole image from 0,0 at 256 by 128.
                    buildTextureRegion(textureRegionElement, texture, result, source.getWidth(), source.getHeight());
                }

                if (tagName.equalsIgnoreCase(IParsingConstants.TAG_TILED_TEXTURE_REGION)) {
                    buildTiledTextureRegion(textureRegionElement, texture, result, source.getWidth(), source.getHeight());
                }

                if (tagName.equalsIgnoreCase(IParsingConstants.TAG_REPEATABLE_TEXTURE_REGION)) {
                    // Repeatable regions take no coordinates from the XML; only the name is read.
                    buildRepeatableTextureRegion(textureRegionElement, texture, result);
                }
            }
        }

        return result;
    }
		
	private static Texture buildTexture(Element element, ISharedData sharedData)
	{
		String path =  element.getAttribute("src");
		String type =  element.getAttribute("type");
		
		Texture texture;
		
		// Only the type tiling gets REPEATING_BILINEAR options so the texture can repeat; any
		// other value uses the default options of BubbleTextureUtils.
		if ("tiling".equals(type))
		{
			texture = BubbleTextureUtils.createTexture(path, sharedData.getContext(), TextureOptions.REPEATING_BILINEAR);			
		}
		else
		{
			texture = BubbleTextureUtils.createTexture(path, sharedData.getContext());
		}
		
		// Loaded into the texture manager before its regions are built.
		sharedData.getEngine().getTextureManager().loadTexture(texture);
		
    
    	return texture;		
	}
	
	private static ITextureSource getTextureSource(Element element, ISharedData sharedData)
	{
		String path =  element.getAttribute("src");
		return new AssetTextureSource(sharedData.getContext(), path);
	}
	
	private static void buildTextureRegion(Element element,Texture texture, TextureRegionHolder holder, int textureWidth, int textureHeight)
	{
		String name = element.getAttribute(IParsingConstants.ATTRIBUTE_NAME);

        // x and y default to 0, and width and height default to the image size passed in.
        TextureRegion tr = new TextureRegion(texture,
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_X, 0),
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_Y, 0),
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_WIDTH, textureWidth),
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_HEIGHT, textureHeight));
		
		holder.put(name, tr);
	}

	private static void buildTiledTextureRegion(Element element,Texture texture, TextureRegionHolder holder, int textureWidth, int textureHeight)
	{
		String name = element.getAttribute(IParsingConstants.ATTRIBUTE_NAME);

        // columns and rows default to 1, giving a single tile; with w=128 and columns=4, each tile
        // is 32 pixels wide.
        TiledTextureRegion tr = new TiledTextureRegion(texture,
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_X, 0),
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_Y, 0),
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_WIDTH, textureWidth),
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_HEIGHT, textureHeight),
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_TILE_COLUMNS, 1),
                Utils.getIntAttribute(element, IParsingConstants.ATTRIBUTE_TILE_ROWS, 1));


        holder.put(name, tr);
	}

    private static void buildRepeatableTextureRegion(Element element, Texture texture, TextureRegionHolder holder){
        String name = element.getAttribute(IParsingConstants.ATTRIBUTE_NAME);
        RepeatableTextureRegion tr = new RepeatableTextureRegion(texture);
        holder.put(name, tr);
    }


}
