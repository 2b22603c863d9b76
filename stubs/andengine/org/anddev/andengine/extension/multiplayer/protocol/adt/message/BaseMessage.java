/* Stand-in for the AndEngine multiplayer extension: a message written as its flag (short) followed by its own data. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.adt.message;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class BaseMessage {
	public abstract short getFlag();

	protected abstract void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException;

	protected abstract void onAppendTransmissionDataForToString(final StringBuilder pStringBuilder);

	/** Writes the flag as a big-endian short, then the message's own data; no length, no flush. */
	public void transmit(final DataOutputStream pDataOutputStream) throws IOException {
		pDataOutputStream.writeShort(this.getFlag());
		this.onWriteTransmissionData(pDataOutputStream);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName()).append("[getFlag()=").append(this.getFlag());
		this.onAppendTransmissionDataForToString(sb);
		return sb.append("]").toString();
	}
}
