/*
 * Turns a physics XML element into PhysicsProperties. The first FixtureDef element gives Box2D
 * density, restitution and friction, the first Shape element picks a circle or box shape, and the
 * Speed attribute sets the speed.
 */
package com.welrirel.bubblemen.loader;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.welrirel.bubblemen.physics.BoxProperies;
import com.welrirel.bubblemen.physics.CircleProperies;
import com.welrirel.bubblemen.physics.PhysicsProperties;
import com.welrirel.bubblemen.physics.ShapeProperties;

import org.w3c.dom.Element;

public class XMLPhysicsPropertiesLoader {

    public static PhysicsProperties load(Element element)
    {
        PhysicsProperties result = new PhysicsProperties();

        Element fixtureDefElement = Utils.getElementByTagName(element, "FixtureDef");
        FixtureDef fixtureDef = loadFixtureDef(fixtureDefElement);
        result.setFixtureDef(fixtureDef);

        ShapeProperties shapeProperties = loadShapeProperties(Utils.getElementByTagName(element, "Shape"));
        result.setShapeProperties(shapeProperties);

        // Speed is required; an absent attribute reads as an empty string and Float.parseFloat
        // throws.
        result.setSpeed(Utils.getFloatAttribute(element, "Speed"));
        
        return result;
    }

    public static FixtureDef loadFixtureDef(Element element)
    {
        FixtureDef result = new FixtureDef();

        result.density = Utils.getFloatAttribute(element, "density");
        // The XML calls restitution elasticity.
        result.restitution = Utils.getFloatAttribute(element, "elasticity");
        result.friction = Utils.getFloatAttribute(element, "friction");

        return result;
    }

    public static ShapeProperties loadShapeProperties(Element element)
    {
        ShapeProperties result;
        String shapeType = element.getAttribute("type");
        // Only the type Circle, in any case, makes a circle; any other or missing type gives a box
        // with no values read.
        if (shapeType.equalsIgnoreCase("Circle"))
        {
            CircleProperies ret = new CircleProperies();
            // Radius defaults to -1 when absent.
            ret.setRadius(Utils.getIntAttribute(element, "radius", -1));

            result = ret;
        }
        else
        {
            result = new BoxProperies();
        }

        return result;
    }

}
