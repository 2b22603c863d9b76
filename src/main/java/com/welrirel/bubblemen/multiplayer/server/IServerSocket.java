/*
 * Closeable server socket that reports its port and accepts ISocket connections.
 */
package com.welrirel.bubblemen.multiplayer.server;

import java.io.Closeable;
import java.io.IOException;

public interface IServerSocket extends Closeable {

	public int port();
	
	public ISocket accept() throws IOException;
}
