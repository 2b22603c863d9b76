/* Stand-in for the AndEngine multiplayer extension: hands client messages to their handler. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.server;

import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.client.BaseClientMessage;

public abstract class BaseClientMessageSwitch {
	public abstract void doSwitch(final ClientConnector pClientConnector, final BaseClientMessage pClientMessage) throws IOException;
}
