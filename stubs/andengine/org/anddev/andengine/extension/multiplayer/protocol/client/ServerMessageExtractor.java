/* Stand-in for the AndEngine multiplayer extension: reads a server message for a given flag. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.client;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.BaseServerMessage;

public abstract class ServerMessageExtractor {
	public abstract BaseServerMessage readMessage(final short pFlag, final DataInputStream pDataInputStream) throws IOException;
}
