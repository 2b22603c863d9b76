/* Stand-in for the AndEngine multiplayer extension: hands server messages to their handlers. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.client;

import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.BaseServerMessage;
import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.connection.ConnectionAcceptedServerMessage;
import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.connection.ConnectionRefusedServerMessage;

public abstract class BaseServerMessageSwitch {
	public void doSwitch(final ServerConnector pServerConnector, final BaseServerMessage pServerMessage) throws IOException {
		if (pServerMessage instanceof ConnectionAcceptedServerMessage) {
			this.onHandleConnectionAcceptedServerMessage(pServerConnector, (ConnectionAcceptedServerMessage) pServerMessage);
		} else if (pServerMessage instanceof ConnectionRefusedServerMessage) {
			this.onHandleConnectionRefusedServerMessage(pServerConnector, (ConnectionRefusedServerMessage) pServerMessage);
		}
	}

	protected abstract void onHandleConnectionAcceptedServerMessage(final ServerConnector pServerConnector, final ConnectionAcceptedServerMessage pServerMessage);

	protected abstract void onHandleConnectionRefusedServerMessage(final ServerConnector pServerConnector, final ConnectionRefusedServerMessage pServerMessage);
}
