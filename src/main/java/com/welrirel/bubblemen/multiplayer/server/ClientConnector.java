/*
 * Client-side connector that takes its reader from the caller. It passes each received message to
 * the message listener, or drops the message when no listener is set.
 */
package com.welrirel.bubblemen.multiplayer.server;

import java.io.IOException;

public class ClientConnector extends GameConnector {
	
	public ClientConnector(ISocket socket, MessageReader reader) throws IOException{
		super(socket, reader);
	}
	
	@Override
	protected void onSendConnectionClose() {
		
	}

	@Override
	protected void handleMessage(IMessage message) {
		if (this.messageListener != null){
			this.messageListener.handleMessage(message);
		}
	}
	
}
