/*
 * Abstract base for game controllers; subclasses supply start().
 */
package com.welrirel.bubblemen.controllers;

public abstract class GameController {

	public GameController() {
		super();
	}

	public abstract void start();

}
