/*
 * Forwards streams and close straight to the wrapped TCP socket.
 */
package com.welrirel.bubblemen.multiplayer.wifi;

import com.welrirel.bubblemen.multiplayer.server.ISocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Adapts a TCP socket to ISocket.
 */
public class WifiSocketWrapper implements ISocket {

	private Socket socket;

	public WifiSocketWrapper(Socket socket) {
		this.socket = socket;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	@Override
	public boolean isClosed() {
		// Closed means closed locally: a connection the peer has dropped does not count as closed
		// here until close() runs, unlike the Bluetooth wrapper's test.
		return socket.isClosed();
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}

}
