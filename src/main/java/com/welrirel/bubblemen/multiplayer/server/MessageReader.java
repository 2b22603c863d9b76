/*
 * Decodes the format GameConnector reads: a short flag, then a body. The body is always parsed as
 * a PlayerMessage that carries that flag, whatever the flag's value.
 */
package com.welrirel.bubblemen.multiplayer.server;

import com.welrirel.bubblemen.multiplayer.message.PlayerMessage;

import java.io.DataInputStream;
import java.io.IOException;

public class MessageReader {
	public short readMessageFlag(final DataInputStream pDataInputStream) throws IOException {
		return pDataInputStream.readShort();
	}
 
	public IMessage readMessage(final short pFlag, final DataInputStream pDataInputStream) throws IOException {
			PlayerMessage msg = new PlayerMessage(pDataInputStream);
			msg.setFlag(pFlag);
			return msg;	
	}
}
