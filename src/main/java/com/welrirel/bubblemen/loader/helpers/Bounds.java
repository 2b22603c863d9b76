package com.welrirel.bubblemen.loader.helpers;

import com.welrirel.bubblemen.loader.Utils;

import org.w3c.dom.Element;

public class Bounds {
	private float x, y, width, height;

	public Bounds() {
		
	}
	
	/**
	 * Gives null for a null element; otherwise reads the required "x", "y", "w" and "h"
	 * attributes.
	 */
	public static Bounds buildFromElement(Element element)
	{
	Bounds res = null;
	if (element != null)
	{
		res = new Bounds();
		res.x = Utils.getFloatAttribute(element,"x");
		res.y = Utils.getFloatAttribute(element,"y");
		res.width = Utils.getFloatAttribute(element,"w");
		res.height = Utils.getFloatAttribute(element,"h");
	}
	return res;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
