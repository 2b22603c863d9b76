/* Stand-in for AndEngine (GLES1): vertex floats kept in memory (two per vertex). Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.buffer.BufferObject;

public class VertexBuffer extends BufferObject {
	public VertexBuffer(final int pCapacity, final int pDrawType) {
		super(pCapacity, pDrawType);
	}
}
