/*
 * Carries the touch point of a bubble throw as two floats, written by onWriteTransmissionData and
 * read back by the stream constructor.
 */
package com.welrirel.bubblemen.multiplayer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BubbleThrowGameMessage extends GameMessage {
	float touchX;
	float touchY;

	public BubbleThrowGameMessage(DataInputStream dis) throws IOException {
		// Read order must match the write order below: touchX first, then touchY.
		touchX = dis.readFloat();
		touchY = dis.readFloat();
	}

	public BubbleThrowGameMessage(float x, float y) {
		touchX = x;
		touchY = y;
	}

	@Override
	public short getFlag() {
		// This flag lies outside 257–261; GameMessageExtractor reads its payload in its own branch.
		return 56;
	}

	@Override
	protected void onWriteTransmissionData(
			DataOutputStream pDataOutputStream) throws IOException {
		pDataOutputStream.writeFloat(touchX);
		pDataOutputStream.writeFloat(touchY);
	}

	public float getX() {
		return touchX;
	}

	public float getY() {
		return touchY;
	}
}
