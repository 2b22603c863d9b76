/* Stand-in for AndEngine (GLES1): accepts buffers to load; there is no GPU, so nothing is kept or uploaded. Not the original library; nothing is rendered. */
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	public void loadBufferObjects(final BufferObject... pBufferObjects) {
	}
}
