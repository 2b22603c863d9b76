/* Stand-in for AndEngine (GLES1): the loading and pausing steps of a game activity. Not the original library. */
package org.anddev.andengine.ui;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public interface IGameInterface {
	public Engine onLoadEngine();

	public void onLoadResources();

	public void onUnloadResources();

	public Scene onLoadScene();

	public void onLoadComplete();

	public void onGamePaused();

	public void onGameResumed();
}
