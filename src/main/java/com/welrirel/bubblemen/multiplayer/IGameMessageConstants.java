/*
 * Message flags for player actions, kept consecutive from GAME_CONSTANTS + 1 so one range check in
 * GameMessageExtractor covers them all.
 */
package com.welrirel.bubblemen.multiplayer;

public interface IGameMessageConstants {

	 static final int GAME_CONSTANTS= 256; 
	 
	 static final int START_BLOWING_BUBBLE = GAME_CONSTANTS + 1;
	 
	 static final int STOP_BLOWING_BUBBLE = GAME_CONSTANTS + 2;

	 static final int THROW_BUBBLE = GAME_CONSTANTS + 3;
	 
	 static final int PLAYER_MOVE = GAME_CONSTANTS + 4;
	 
	 static final int PLAYER_STOP = GAME_CONSTANTS + 5;
}
