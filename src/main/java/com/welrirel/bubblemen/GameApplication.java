package com.welrirel.bubblemen;

import android.app.Application;

/**
 * Application extension for holding game scoped resources
 */
public class GameApplication extends Application {
	/**
	 * Assigned by SplashActivity when loading finishes; null until then.
	 */
	public EnvironmentHolder holder;
}
