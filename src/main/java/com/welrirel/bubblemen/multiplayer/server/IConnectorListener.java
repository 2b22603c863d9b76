/*
 * Receives connect and disconnect callbacks, each given the connector itself.
 */
package com.welrirel.bubblemen.multiplayer.server;

public interface IConnectorListener {

	public void onConnect(GameConnector pConnector);

	public void onDisconnect(GameConnector pConnector);
}
