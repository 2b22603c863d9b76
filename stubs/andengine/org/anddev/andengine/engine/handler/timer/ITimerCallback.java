/* Stand-in for AndEngine (GLES1): called when a TimerHandler's time has passed. Not the original library. */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
