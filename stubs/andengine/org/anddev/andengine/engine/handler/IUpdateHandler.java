/* Stand-in for AndEngine (GLES1): something updated once per engine update. Not the original library. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
