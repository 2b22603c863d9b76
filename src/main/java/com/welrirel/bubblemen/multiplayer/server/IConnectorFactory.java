/*
 * Creates the IServerSocket whose accept calls yield incoming connections.
 */
package com.welrirel.bubblemen.multiplayer.server;

import java.io.IOException;

public interface IConnectorFactory {

	public IServerSocket createServerSocket() throws IOException;

}
