/*
 * Holds a width and height, read from the w and h attributes of an XML element; Default is 1 by 1.
 */
package com.welrirel.bubblemen.loader.helpers;

import com.welrirel.bubblemen.loader.Utils;

import org.w3c.dom.Element;

public class Size {
	public float width,height;
	public static final Size Default = new Size(1,1);
	public Size(float width,float height)
	{
		this.width = width;
		this.height = height;
	}
	
	public Size() {
		
	}
	
	/**
	 * A null element yields null rather than Default, so callers choose their own fallback.
	 */
	public static Size buildFromElement(Element element)
	{
	Size res = null;
	if (element != null)
	{
		res = new Size();
		res.width = Utils.getFloatAttribute(element,"w");
		res.height = Utils.getFloatAttribute(element,"h");
	}
	return res;
	}
	
	
	
	
}
