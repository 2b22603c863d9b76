package com.welrirel.bubblemen.multiplayer.wifi;

import com.welrirel.bubblemen.multiplayer.server.IServerSocket;
import com.welrirel.bubblemen.multiplayer.server.ISocket;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Adapts a listening TCP server socket to IServerSocket. Each accepted connection is wrapped in a
 * WifiSocketWrapper.
 */
public class WifiServerSocketWrapper implements IServerSocket {

	private ServerSocket serverSocket;

	public WifiServerSocketWrapper(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	@Override
	public ISocket accept() throws IOException {
		return new WifiSocketWrapper(serverSocket.accept());
	}

	@Override
	public int port() {
		return serverSocket.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
	}

}
