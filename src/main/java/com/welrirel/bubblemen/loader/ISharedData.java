/*
 * Gives XML loaders the Android context and engine for opening assets and registering resources.
 */
package com.welrirel.bubblemen.loader;

import android.content.Context;

import org.anddev.andengine.engine.Engine;

public interface ISharedData {
	Context getContext();
	Engine getEngine();
}
