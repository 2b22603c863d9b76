/*
 * Turns each reported player state change into a PlayerMessage holding the position, tagged with
 * the change flag narrowed to short, and posts it through the shared Multiplayer instance.
 */
package com.welrirel.bubblemen.multiplayer;

import com.badlogic.gdx.math.Vector2;
import com.welrirel.bubblemen.controllers.PlayerController;
import com.welrirel.bubblemen.multiplayer.message.PlayerMessage;

public class PlayerMessageSender implements PlayerController.PlayerActionListener {

	@Override
	public void playerStateChaned(int flag, Vector2 position) {
		PlayerMessage message = new PlayerMessage(position.x, position.y);
		message.setFlag((short) flag);
		Multiplayer.INSTANCE.postMessage(message);
	}

}
