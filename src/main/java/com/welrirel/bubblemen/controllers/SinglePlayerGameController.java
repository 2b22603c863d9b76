/*
 * Single-player controller whose constructor and start do nothing.
 */
package com.welrirel.bubblemen.controllers;

public class SinglePlayerGameController extends GameController {
	

	public SinglePlayerGameController() {
	}

	@Override
	public void start() {
	}

}
