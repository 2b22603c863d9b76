/*
 * Multiplayer controller with player and opponent PlayerController fields; its constructor, start,
 * pause and finish do nothing.
 */
package com.welrirel.bubblemen.controllers;

import com.welrirel.bubblemen.EnvironmentHolder;

public class MultiplayerGameController extends GameController {
	private PlayerController player;
	private PlayerController opponent;

	public MultiplayerGameController(EnvironmentHolder holder) {
	}

	@Override
	public void start() {
	}
	
	public void pause(){
	}
	
	public void finish(){
	}

}
