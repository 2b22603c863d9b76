/* Stand-in for AndEngine (GLES1): render settings; nothing is rendered, so they change nothing. Not the original library. */
package org.anddev.andengine.engine.options;

public class RenderOptions {
	public RenderOptions disableExtensionVertexBufferObjects() {
		return this;
	}
}
