/* Stand-in for AndEngine (GLES1): horizontal alignment. Not the original library; nothing is rendered. */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT
}
