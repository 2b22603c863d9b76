/* Stand-in for AndEngine (GLES1): a 2D affine transformation (x' = a*x + c*y + tx, y' = b*x + d*y + ty). Not the original library; nothing is rendered. */
package org.anddev.andengine.util;

public class Transformation {
	private float a = 1, b = 0, c = 0, d = 1, tx = 0, ty = 0;

	/** Applies a translation after this transformation. */
	public Transformation postTranslate(final float pX, final float pY) {
		this.tx += pX;
		this.ty += pY;
		return this;
	}

	/** Applies a scale (about the origin) after this transformation. */
	public Transformation postScale(final float pScaleX, final float pScaleY) {
		this.a *= pScaleX;
		this.c *= pScaleX;
		this.tx *= pScaleX;
		this.b *= pScaleY;
		this.d *= pScaleY;
		this.ty *= pScaleY;
		return this;
	}

	/** Applies a rotation in degrees (about the origin, clockwise on a y-down screen) after this transformation. */
	public Transformation postRotate(final float pDegrees) {
		final double rad = Math.toRadians(pDegrees);
		final float cos = (float) Math.cos(rad);
		final float sin = (float) Math.sin(rad);
		return this.postConcat(cos, sin, -sin, cos, 0, 0);
	}

	/** Applies pTransformation after this transformation. */
	public Transformation postConcat(final Transformation pTransformation) {
		final Transformation t = pTransformation;
		return this.postConcat(t.a, t.b, t.c, t.d, t.tx, t.ty);
	}

	private Transformation postConcat(final float pA, final float pB, final float pC, final float pD, final float pTX, final float pTY) {
		final float na = pA * this.a + pC * this.b;
		final float nb = pB * this.a + pD * this.b;
		final float nc = pA * this.c + pC * this.d;
		final float nd = pB * this.c + pD * this.d;
		final float ntx = pA * this.tx + pC * this.ty + pTX;
		final float nty = pB * this.tx + pD * this.ty + pTY;
		this.a = na;
		this.b = nb;
		this.c = nc;
		this.d = nd;
		this.tx = ntx;
		this.ty = nty;
		return this;
	}

	/** Turns this transformation into its inverse (not defined for a zero scale). */
	public Transformation invert() {
		final float det = this.a * this.d - this.b * this.c;
		final float ia = this.d / det;
		final float ib = -this.b / det;
		final float ic = -this.c / det;
		final float id = this.a / det;
		final float itx = -(ia * this.tx + ic * this.ty);
		final float ity = -(ib * this.tx + id * this.ty);
		this.a = ia;
		this.b = ib;
		this.c = ic;
		this.d = id;
		this.tx = itx;
		this.ty = ity;
		return this;
	}

	/** Transforms, in place, the consecutive x,y pairs of the whole array. */
	public void transform(final float[] pVertices) {
		for (int i = 0; i + 1 < pVertices.length; i += 2) {
			final float x = pVertices[i];
			final float y = pVertices[i + 1];
			pVertices[i] = this.a * x + this.c * y + this.tx;
			pVertices[i + 1] = this.b * x + this.d * y + this.ty;
		}
	}
}
