/*
 * Callback that receives each message a connector reads from its peer.
 */
package com.welrirel.bubblemen.multiplayer.server;

public interface IMessageListener {
	public void handleMessage(IMessage message);

}
