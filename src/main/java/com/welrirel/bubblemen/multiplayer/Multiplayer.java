/*
 * Process-wide hub for multiplayer traffic: outgoing GameMessages go out through the
 * GameConnector, and incoming ones, from that connector or from the library's server and client
 * message switches, are unwrapped and passed to the one registered IMessageHandler. The switches
 * and the extractor are built once in the private constructor. setGameConnector must run before
 * postMessage, which uses the connector without a check, and the switches drop messages while no
 * handler is set.
 */
package com.welrirel.bubblemen.multiplayer;

import android.util.Log;

import com.welrirel.bubblemen.multiplayer.server.GameConnector;
import com.welrirel.bubblemen.multiplayer.server.IMessage;
import com.welrirel.bubblemen.multiplayer.server.IMessageListener;

import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.client.BaseClientMessage;
import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.BaseServerMessage;
import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.connection.ConnectionAcceptedServerMessage;
import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.connection.ConnectionRefusedServerMessage;
import org.anddev.andengine.extension.multiplayer.protocol.client.BaseServerMessageSwitch;
import org.anddev.andengine.extension.multiplayer.protocol.client.ServerConnector;
import org.anddev.andengine.extension.multiplayer.protocol.server.BaseClientMessageSwitch;
import org.anddev.andengine.extension.multiplayer.protocol.server.ClientConnector;

public class Multiplayer {
	/**
	 * The only instance, since the constructor is private; all callers share its handler and
	 * connectors.
	 */
	public final static Multiplayer INSTANCE = new Multiplayer();

	ClientConnector clientConnector;

	// ===========================================================
	// Fields
	// ===========================================================

	private GameConnector connector;
	private GameMessageExtractor extractor;

	/**
	 * @param handler
	 *            the handler to set
	 */
	public void setMessageHandler(IMessageHandler handler) {
		// Replaces any earlier handler; the switches and the connector listener read the field as
		// each message arrives, so a change applies from the next message on.
		this.handler = handler;
	}

	private IMessageHandler handler;

	private Multiplayer() {
		serverMessageSwitch = new ServerMessageSwitch();
		clientMessageSwitch = new ClientMessageSwitch();
		extractor = new GameMessageExtractor();
	}

	/**
	 * @param message
	 *            the message to send through the game connector
	 */
	public void postMessage(GameMessage message) {
		try {
			// An IOException is logged and swallowed, so callers get no signal that sending
			// failed.
			connector.sendMessage(message);
		} catch (IOException e) {
			Log.e(Multiplayer.class.getSimpleName(), "msg", e);
		}
	}

	public void setClientConnector(ClientConnector clientConnector) {
		// The library connectors are only stored here; no method of this class reads them.
		this.clientConnector = clientConnector;
	}

	public void setServerConnector(ServerConnector serverConnector) {
		this.serverConnector = serverConnector;
	}

	ServerConnector serverConnector;

	ServerMessageSwitch serverMessageSwitch;

	public ServerMessageSwitch getServerMessageSwitch() {
		return serverMessageSwitch;
	}

	ClientMessageSwitch clientMessageSwitch;

	/**
	 * @return the clientMessageSwitch
	 */
	public ClientMessageSwitch getClientMessageSwitch() {
		return clientMessageSwitch;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setServer(boolean isServer) {
		this.isServer = isServer;
	}

	public boolean isServer() {
		return isServer;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public boolean hasConnection() {
		// True once setGameConnector has been called with a non-null connector.
		return connector != null;
	}

	public GameMessageExtractor extractor() {
		return extractor;
	}

	public void setGameConnector(GameConnector connector) {
		this.connector = connector;
		// The listener casts each IMessage to GameMessage, so the connector must deliver only
		// GameMessage instances.
		connector.setMessageListener(new IMessageListener() {
			@Override
			public void handleMessage(IMessage message) {
				handler.handleMessage((GameMessage) message);
			}
		});
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class ServerMessageSwitch extends BaseServerMessageSwitch {
		@Override
		protected void onHandleConnectionAcceptedServerMessage(
				final ServerConnector pServerConnector,
				final ConnectionAcceptedServerMessage pServerMessage) {
		}

		@Override
		protected void onHandleConnectionRefusedServerMessage(
				final ServerConnector pServerConnector,
				final ConnectionRefusedServerMessage pServerMessage) {
		}

		@Override
		public void doSwitch(final ServerConnector pServerConnector,
				final BaseServerMessage pServerMessage)
				throws IOException {
			Log.i("Tag", "Message");
			// The cast expects messages built by GameMessageExtractor's server extractor, which
			// wraps each one in a ServerMessageWrapper.
			ServerMessageWrapper message = (ServerMessageWrapper) pServerMessage;
			// With no handler registered the message is dropped.
			if (handler != null) {
				handler.handleMessage(message.getGameMessage());
			}
		}
	}

	private class ClientMessageSwitch extends BaseClientMessageSwitch {
		@Override
		public void doSwitch(final ClientConnector pClientConnector,
				final BaseClientMessage pClientMessage)
				throws IOException {
			// Same pairing on the client side: expects a ClientMessageWrapper from the client
			// extractor.
			ClientMessageWrapper message = (ClientMessageWrapper) pClientMessage;
			if (handler != null)
				handler.handleMessage(message.getGameMessage());
		}
	}

	public interface IMessageHandler {
		public void handleMessage(GameMessage pMessage);
	}

	/**
	 * Only stored and reported here; nothing in this class branches on it.
	 */
	private boolean isServer;

}
