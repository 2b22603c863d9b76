/*
 * Adapts an Android BluetoothServerSocket to the game's IServerSocket so GameServer can accept
 * Bluetooth clients as it does Wi-Fi ones; each accepted socket is wrapped in a BtSocketWrapper.
 */
package com.welrirel.bubblemen.multiplayer.bluetooth;

import android.bluetooth.BluetoothServerSocket;

import com.welrirel.bubblemen.multiplayer.server.IServerSocket;
import com.welrirel.bubblemen.multiplayer.server.ISocket;

import java.io.IOException;
import java.util.UUID;

public class BtServerSocketWrapper implements IServerSocket {

	private BluetoothServerSocket serverSocket;
	private String serviceName;
	private UUID uuid;

	public BtServerSocketWrapper(BluetoothServerSocket serverSocket) {
		this.uuid = uuid;
		this.serviceName = serviceName;
		this.serverSocket = serverSocket;
	}

	@Override
	public ISocket accept() throws IOException {
		// Blocks until a Bluetooth client connects.
		return new BtSocketWrapper(serverSocket.accept());
	}

	@Override
	public int port() {
		// Bluetooth listening has no TCP port, so a fixed 0 is reported.
		return 0;
	}

	@Override
	public void close() throws IOException {
		// Closes only when a socket was supplied to the constructor.
		if(serverSocket != null){
			serverSocket.close();
		}
	}

}
