/* Stand-in for AndEngine (GLES1): a text whose size follows the string in its font. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	/** Keeps at most pCharactersMaximum characters of any text. */
	protected Text(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, 0, 0, null);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.updateText(pText);
	}

	public String getText() {
		return this.mText;
	}

	/** Longer texts are cut to the capacity; width = the widest line, height = line height × lines. */
	protected void updateText(final String pText) {
		this.mText = pText.length() > this.mCharactersMaximum ? pText.substring(0, this.mCharactersMaximum) : pText;
		final String[] lines = this.mText.split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.measureText(line));
		}
		this.setSize(width, lines.length * this.mFont.getLineHeight());
	}
}
