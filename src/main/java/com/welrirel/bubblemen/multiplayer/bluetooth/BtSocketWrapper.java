package com.welrirel.bubblemen.multiplayer.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.welrirel.bubblemen.multiplayer.server.ISocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adapts a connected RFCOMM socket to ISocket. A socket that is no longer connected counts as
 * closed.
 */
public class BtSocketWrapper implements ISocket {

	private BluetoothSocket socket;

	public BtSocketWrapper(BluetoothSocket socket) {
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
		return !socket.isConnected();
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}

}
