/*
 * Lets a GameMessage travel as the library's client message: flag, payload and toString data are
 * all taken from the wrapped message, which getGameMessage hands back on receipt.
 */
package com.welrirel.bubblemen.multiplayer;

import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.client.BaseClientMessage;

public class ClientMessageWrapper extends BaseClientMessage {

	private GameMessage message;

	public ClientMessageWrapper(GameMessage message) {
		this.message = message;
	}

	@Override
	public short getFlag() {
		return message.getFlag();
	}

	@Override
	protected void onAppendTransmissionDataForToString(final StringBuilder pStringBuilder) {
		// The protected hooks of GameMessage are callable here because both classes share a
		// package.
		message.onAppendTransmissionDataForToString(pStringBuilder);
	}

	@Override
	protected void onWriteTransmissionData(DataOutputStream pDataOutputStream)
			throws IOException {
		message.onWriteTransmissionData(pDataOutputStream);
	}

	public GameMessage getGameMessage() {
		return message;
	}
}
