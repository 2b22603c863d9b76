/* Stand-in for AndEngine (GLES1): reading SAX attributes, with a default or an unchecked failure when required. Not the original library; nothing is rendered. */
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

public class SAXUtils {
	public static String getAttribute(final Attributes pAttributes, final String pAttributeName, final String pDefaultValue) {
		final String value = getValue(pAttributes, pAttributeName);
		return (value != null) ? value : pDefaultValue;
	}

	public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = getValue(pAttributes, pAttributeName);
		if (value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		}
		return value;
	}

	public static float getFloatAttribute(final Attributes pAttributes, final String pAttributeName, final float pDefaultValue) {
		final String value = getValue(pAttributes, pAttributeName);
		return (value != null) ? Float.parseFloat(value) : pDefaultValue;
	}

	public static float getFloatAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Float.parseFloat(getAttributeOrThrow(pAttributes, pAttributeName));
	}

	/** By local name (namespace-aware parser), else by qualified name. */
	private static String getValue(final Attributes pAttributes, final String pAttributeName) {
		final String value = pAttributes.getValue("", pAttributeName);
		return (value != null) ? value : pAttributes.getValue(pAttributeName);
	}
}
