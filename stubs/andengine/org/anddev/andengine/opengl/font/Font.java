/* Stand-in for AndEngine (GLES1): a typeface at a size, measured with android.graphics.Paint. Not the original library; no glyphs are rendered. */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Paint mPaint;

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public float measureText(final String pText) {
		return this.mPaint.measureText(pText);
	}

	/** Height of one line from the paint's font metrics, at least 1. */
	public int getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		return Math.max(1, (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent));
	}
}
