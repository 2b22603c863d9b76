package com.welrirel.bubblemen.multiplayer.server;

import java.io.IOException;

/**
 * Accepts clients on the socket the factory opens. Each client gets a ClientConnector, which is
 * handed to the listener before it is started.
 */
public class GameServer extends Thread {

	public interface IServerStateListener {
		public void onStarted(int pPort);
		public void onTerminated(int pPort);
		public void onException(Throwable pThrowable);
	}

	public interface IncomingClientListener {
		public void onClientConnected(ClientConnector clientConnector);
	}

	private final IServerStateListener stateListener;
	private final IConnectorFactory connectorFactory;
	private IncomingClientListener incomingClientListener;
	private volatile IServerSocket serverSocket;

	public GameServer(IServerStateListener stateListener, IConnectorFactory connectorFactory) {
		this.stateListener = stateListener;
		this.connectorFactory = connectorFactory;
	}

	public void setIncomingClientListener(IncomingClientListener incomingClientListener) {
		this.incomingClientListener = incomingClientListener;
	}

	@Override
	public void run() {
		int port = 0;
		try {
			serverSocket = connectorFactory.createServerSocket();
			port = serverSocket.port();
			stateListener.onStarted(port);
			while (!isInterrupted()) {
				ISocket socket = serverSocket.accept();
				ClientConnector connector = new ClientConnector(socket, new MessageReader());
				if (incomingClientListener != null) {
					incomingClientListener.onClientConnected(connector);
				}
				connector.start();
			}
		} catch (Exception e) {
			// accept fails once interrupt() has closed the socket; that is the normal way out.
			if (!isInterrupted()) {
				stateListener.onException(e);
			}
		} finally {
			closeServerSocket();
			stateListener.onTerminated(port);
		}
	}

	@Override
	public void interrupt() {
		super.interrupt();
		closeServerSocket();
	}

	private void closeServerSocket() {
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
			}
		}
	}
}
