/*
 * Base type for game messages: getFlag returns the flag field, and the payload and toString hooks
 * add nothing, so a bare GameMessage writes no payload bytes.
 */
package com.welrirel.bubblemen.multiplayer;

import com.welrirel.bubblemen.multiplayer.server.IMessage;

import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.BaseMessage;

public class GameMessage extends BaseMessage implements IMessage {

	protected short flag;

	/**
	 * @return the flag
	 */
	@Override
	public short getFlag() {
		return flag;
	}

	@Override
	protected void onAppendTransmissionDataForToString(StringBuilder pStringBuilder) {

	}

	@Override
	protected void onWriteTransmissionData(
			DataOutputStream pDataOutputStream) throws IOException {

	}
}
