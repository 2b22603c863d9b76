/*
 * Server-side connector that builds its own MessageReader. It hands each received message to the
 * inherited message listener when one is set.
 */
package com.welrirel.bubblemen.multiplayer.server;

import java.io.IOException;

public class ServerConnector extends GameConnector {
	IMessageListener listener;
	
	public ServerConnector(ISocket socket) throws IOException {
		super(socket, new MessageReader());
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
