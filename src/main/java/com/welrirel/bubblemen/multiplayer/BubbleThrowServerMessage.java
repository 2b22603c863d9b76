/*
 * Server-side form of the bubble throw under the same flag 56, decoding the touch point from a
 * stream into x and y for getX and getY.
 */
package com.welrirel.bubblemen.multiplayer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.BaseServerMessage;

public class BubbleThrowServerMessage extends BaseServerMessage {

	private float x, y;

	public BubbleThrowServerMessage(DataInputStream pDataInputStream)
			throws IOException {
		// Reads x then y, the order in which BubbleThrowGameMessage writes touchX and touchY.
		x = pDataInputStream.readFloat();
		y = pDataInputStream.readFloat();
	}

	@Override
	public short getFlag() {
		return 56;
	}

	@Override
	protected void onWriteTransmissionData(
			final DataOutputStream pDataOutputStream) throws IOException {
	}

	@Override
	protected void onAppendTransmissionDataForToString(final StringBuilder pStringBuilder) {

	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
