/* Stand-in for the AndEngine multiplayer extension: the server's "connection accepted" message (no data). Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.connection;

import java.io.DataOutputStream;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.BaseServerMessage;

public class ConnectionAcceptedServerMessage extends BaseServerMessage {
	public static final short FLAG_CONNECTION_ACCEPTED = (short) (Short.MIN_VALUE);

	@Override
	public short getFlag() {
		return FLAG_CONNECTION_ACCEPTED;
	}

	@Override
	protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) {
	}

	@Override
	protected void onAppendTransmissionDataForToString(final StringBuilder pStringBuilder) {
	}
}
