/*
 * Server-direction counterpart of ClientMessageWrapper: the flag, payload and toString data of the
 * wrapped GameMessage are used as its own, and getGameMessage returns it on receipt.
 */
package com.welrirel.bubblemen.multiplayer;

import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.BaseServerMessage;

public class ServerMessageWrapper extends BaseServerMessage {

	private GameMessage message;

	public ServerMessageWrapper(GameMessage message) {
		this.message = message;
	}

	@Override
	public short getFlag() {
		// The wrapped message must be non-null, as every override dereferences it.
		return message.getFlag();
	}

	@Override
	protected void onAppendTransmissionDataForToString(
			final StringBuilder pStringBuilder) {
		message.onAppendTransmissionDataForToString(pStringBuilder);
	}

	@Override
	protected void onWriteTransmissionData(
			final DataOutputStream pDataOutputStream) throws IOException {
		message.onWriteTransmissionData(pDataOutputStream);

	}

	public GameMessage getGameMessage() {
		return message;
	}

}
