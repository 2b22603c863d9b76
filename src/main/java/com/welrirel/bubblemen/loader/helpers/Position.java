/*
 * Holds a 2D point and reads it from the x and y attributes of an XML element.
 */
package com.welrirel.bubblemen.loader.helpers;

import com.welrirel.bubblemen.loader.Utils;

import org.w3c.dom.Element;

public class Position {
	public float x,y;
	public static Position Default = new Position(0,0);
	
	public Position(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	public Position() {
		
	}
	
	
	/**
	 * A null element yields null rather than Default, and both attributes are read otherwise.
	 */
	public static Position buildFromElement(Element element)
	{
	Position res = null;
	if (element != null)
	{
		res = new Position();
		res.x = Utils.getFloatAttribute(element,"x");
		res.y = Utils.getFloatAttribute(element,"y");
	}
	return res;
	}
	
	
}
