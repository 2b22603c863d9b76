package com.welrirel.bubblemen.loader;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds useful methods
 */
public class Utils {
    /**
     * Extract float attribute from xml element
     * @param element xml element
     * @param attributeName attribute name
     * @return attribute value
     */
    public static float getFloatAttribute(Element element, String attributeName)
    {
        // A missing attribute reads as an empty string, so this throws NumberFormatException
        // instead of returning a default.
        return Float.parseFloat(element.getAttribute(attributeName));
    }

    /**
     * Extract int attribute from xml element
     * @param element xml element
     * @param attributeName attribute name
     * @param defaultValue default value
     * @return attribute value
     */
    public static int getIntAttribute(Element element, String attributeName, int defaultValue)
    {
        // The default applies only when the attribute is absent. A present but non-numeric value
        // still throws.
        return element.hasAttribute(attributeName) ? Integer.parseInt(element.getAttribute(attributeName)) : defaultValue;
    }

    /**
     * Extract long attribute from xml element
     * @param element xml element
     * @param attributeName attribute name
     * @param defaultValue default value
     * @return attribute value
     */
    public static long getLongAttribute(Element element, String attributeName, long defaultValue)
    {
        return element.hasAttribute(attributeName) ? Long.parseLong(element.getAttribute(attributeName)) : defaultValue;
    }

    /**
     * Extract boolean attribute from xml element
     * @param element xml element
     * @param attributeName attribute name
     * @param defaultValue default value
     * @return attribute value
     */
    public static boolean getBooleanAttribute(Element element, String attributeName, boolean defaultValue)
    {
        String value = element.getAttribute(attributeName);

        // An empty or missing value gives the default. Any other text except "true" (in any case)
        // gives false.
        return (value != null && value.length() > 0) ? Boolean.parseBoolean(value) : defaultValue;
    }

    /**
     * Extract first element with given tag name from given parent element
     * @param element parent element
     * @param tagName tag name for searching
     * @return found element, or null
     */
    public static Element getElementByTagName(Element element, String tagName)
    {
        // Searches all descendants in document order, not only direct children. Returns null when
        // there is no match.
        return (Element) element.getElementsByTagName(tagName).item(0);
    }

    /**
     * Finds element following given path of tag names
     * @param element parent element
     * @param tagNames array of tag names
     * @return element which tag name sequence is equal to given
     */
    public static Element getElementByPath(Element element, String ... tagNames)
    {
        // A step with no match yields null, and the next step then throws. A path with no names
        // returns element itself.
        Element result = element;
        for (String tagName:tagNames) {
            result = Utils.getElementByTagName(result,tagName);
        }
        return result;
    }

    /**
     * Returns value of tag element (string)
     * @param element node which value is needed
     * @return value of given node
     */
    public static String getElementValue(Element element)
    {
        // Requires at least one child node; an empty element throws.
        return element.getFirstChild().getNodeValue();
    }
	
	
	/**
	 * Reads the text of the first matching descendant. The default applies only when no such tag
	 * exists.
	 */
	public float getFloatProperty(Element element, String tagName, float defaultValue)
	{
		NodeList nodes = element.getElementsByTagName(tagName);
		if (nodes.getLength() != 0)
		{
			String val = nodes.item(0).getFirstChild().getNodeValue();
			
			return Float.parseFloat(val);
		}
		else {
			return defaultValue;
		}
	}
	
}
