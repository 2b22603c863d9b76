/* Stand-in for the AndEngine multiplayer extension: reads a client message for a given flag. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.server;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.client.BaseClientMessage;

public abstract class ClientMessageExtractor {
	public abstract BaseClientMessage readMessage(final short pFlag, final DataInputStream pDataInputStream) throws IOException;
}
