/* Stand-in for AndEngine (GLES1): a scene touch listener handing touches to a subclass hook. Not the original library. */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseDetector implements Scene.IOnSceneTouchListener {
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return this.onTouchEvent(pSceneTouchEvent);
	}

	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.onManagedTouchEvent(pSceneTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent);
}
