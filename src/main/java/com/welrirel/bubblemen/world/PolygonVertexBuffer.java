/*
 * Fills a vertex buffer with the float vertices stored as raw int bit patterns through
 * FastFloatBuffer, counts vertices as x,y pairs, and flags the buffer for hardware upload.
 */
package com.welrirel.bubblemen.world;

import org.anddev.andengine.opengl.util.FastFloatBuffer;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class PolygonVertexBuffer extends VertexBuffer{
	
	private int vCount;
	public PolygonVertexBuffer(float[] vertexes, int drawType) {
		super(vertexes.length, drawType);
		this.vCount = vertexes.length / 2;
		FastFloatBuffer ffb = this.getFloatBuffer();
		int[] data = convertToInt(vertexes);
		ffb.put(data);
		ffb.position(0);
		super.setHardwareBufferNeedsUpdate();
	}
 
	/**
	 * Keeps the exact float bits, not rounded integer values.
	 */
	private int[] convertToInt(float[] vertexes){
		int[] result = new int[vertexes.length];
		for (int i=0; i<vertexes.length; i++){
			result[i] = Float.floatToRawIntBits(vertexes[i]);
		}
		return result;
	}
	
	public int vertexCount() {
		return this.vCount;
	}
	
	
}
