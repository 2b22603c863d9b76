/* Stand-in for AndEngine (GLES1): a text that can be changed, up to its capacity (the given maximum, else the first text's length). Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText, pCharactersMaximum);
	}

	/** Characters beyond the capacity are dropped; the size follows the new text. */
	public void setText(final String pText) {
		this.updateText(pText);
	}
}
