/* Stand-in for AndEngine (GLES1): vertical alignment. Not the original library; nothing is rendered. */
package org.anddev.andengine.util;

public enum VerticalAlign {
	TOP,
	CENTER,
	BOTTOM
}
