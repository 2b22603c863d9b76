/* Stand-in for AndEngine (GLES1): a float buffer kept in memory, never uploaded. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.buffer;

import org.anddev.andengine.opengl.util.FastFloatBuffer;

public abstract class BufferObject {
	protected final int mDrawType;
	protected final FastFloatBuffer mFloatBuffer;

	/** @param pCapacity number of floats. */
	public BufferObject(final int pCapacity, final int pDrawType) {
		this.mDrawType = pDrawType;
		this.mFloatBuffer = new FastFloatBuffer(pCapacity);
	}

	public FastFloatBuffer getFloatBuffer() {
		return this.mFloatBuffer;
	}

	/** Nothing to re-upload without a GPU. */
	public void setHardwareBufferNeedsUpdate() {
	}
}
