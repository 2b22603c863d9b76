/* Stand-in for AndEngine (GLES1): a float array with a write position. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.util;

public class FastFloatBuffer {
	private final float[] mFloats;
	private int mPosition;

	public FastFloatBuffer(final int pCapacity) {
		this.mFloats = new float[pCapacity];
	}

	/** Each int is the raw bit pattern of a float (Float.floatToRawIntBits). */
	public void put(final int[] pData) {
		for (final int bits : pData) {
			this.mFloats[this.mPosition++] = Float.intBitsToFloat(bits);
		}
	}

	public void put(final float[] pData) {
		System.arraycopy(pData, 0, this.mFloats, this.mPosition, pData.length);
		this.mPosition += pData.length;
	}

	public void position(final int pPosition) {
		this.mPosition = pPosition;
	}

	public float get(final int pIndex) {
		return this.mFloats[pIndex];
	}
}
