/*
 * Describes one scene item read from XML: its name, texture name, optional size and physics
 * settings. loadFromXML fills an instance, and loadTemplates stores these by name. clone copies
 * one for reuse. buildSprite turns it into a sprite using the texture regions held by the
 * EnvironmentHolder, and getBody hands that sprite's shape to the physics settings to create a
 * Box2D body.
 */
package com.welrirel.bubblemen.loader;

import com.badlogic.gdx.physics.box2d.Body;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.loader.helpers.ElementIterator;
import com.welrirel.bubblemen.loader.helpers.Position;
import com.welrirel.bubblemen.loader.helpers.Size;
import com.welrirel.bubblemen.physics.PhysicsProperties;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.w3c.dom.Element;

public class ItemProperties implements Cloneable{
    public String name = "";
    public String textureName = "";
    public Size size = null;
    public Position position = Position.Default;
    public PhysicsProperties physicsProperties;
    

    /**
     * The copy shares the name, the texture name and the size object, but gets its own physics
     * settings from PhysicsProperties.clone so they can be changed without touching the original.
     */
    @Override
    public ItemProperties clone() {
        ItemProperties result = new ItemProperties();
        result.name = this.name;
        result.textureName = this.textureName;
        result.size = this.size;        

        if (this.physicsProperties!=null)
            result.physicsProperties = this.physicsProperties.clone();
        return result;
    }

    /**
     * Reads the name attribute, then the elements ElementIterator yields for the first Properties
     * element at any depth; returns this so creation and loading chain in one expression.
     */
    public ItemProperties loadFromXML(Element node)
    {
        name = node.getAttribute("name");
        ElementIterator it = new ElementIterator(Utils.getElementByTagName(node, "Properties"));

        while(it.hasNext())
        {
            Element el = it.next();
            if (el.getNodeName().equals("Texture"))
            {
                // The texture name is the value of the element's first child node, so the Texture
                // element must contain text.
                textureName = el.getChildNodes().item(0).getNodeValue();
            }
            if (el.getNodeName().equals("Size"))
            {
                size = Size.buildFromElement(el);
            }

            if (el.getNodeName().equals("Physics"))
            {
                // Existing physics settings are loaded into rather than replaced.
                if (physicsProperties != null)
                    physicsProperties.loadFromXML(el);
                else
                {
                    physicsProperties = new PhysicsProperties();
                    physicsProperties.loadFromXML(el);
                }
            }
        }

        return this;
    }

    public boolean hasPhysicsProperties()
    {
        return (physicsProperties != null);
    }

    public BaseSprite buildSprite(EnvironmentHolder context)
    {
        BaseSprite result = null;
        BaseTextureRegion tr = context.getTextureRegionHolder().getBaseTextureRegion(textureName);

        // A tiled region gets an AnimatedSprite; any other region is cast to TextureRegion, so the
        // named region must be one of these two kinds.
        if (tr instanceof TiledTextureRegion)
        {
            result = new AnimatedSprite(position.x, position.y, (TiledTextureRegion) tr);
        }
        else
        {
            result = new Sprite(position.x,position.y,(TextureRegion)tr);
        }

        // Without a Size element the sprite keeps the size its constructor gave it.
        if (size!=null)
            result.setSize(size.width, size.height);

        return result;
    }

    /**
     * Needs physics settings, so check hasPhysicsProperties first, since a missing Physics element
     * leaves the field null.
     */
    public Body getBody(PhysicsWorld physicsWorld, IShape shape) {
        return physicsProperties.createBody(shape, physicsWorld);
    }
}
