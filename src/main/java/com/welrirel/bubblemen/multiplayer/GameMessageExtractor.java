/*
 * Decodes incoming game messages for both directions: the server and client extractor adapters
 * read a flag-specific payload through one shared extractGameMessage and wrap the result in the
 * matching wrapper type, so receivers unwrap it with getGameMessage. The adapters are inner
 * classes created once in the constructor and bound to this instance.
 */
package com.welrirel.bubblemen.multiplayer;

import com.welrirel.bubblemen.multiplayer.message.PlayerMessage;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.client.BaseClientMessage;
import org.anddev.andengine.extension.multiplayer.protocol.adt.message.server.BaseServerMessage;
import org.anddev.andengine.extension.multiplayer.protocol.client.ServerMessageExtractor;
import org.anddev.andengine.extension.multiplayer.protocol.server.ClientMessageExtractor;

public class GameMessageExtractor implements IGameMessageConstants {

	private ServerMessageExtractor serverMessageExtractor;
	private ClientMessageExtractor clientMessageExtractor;

	public GameMessageExtractor() {
		serverMessageExtractor = new ServerMessageExtractorImpl();
		clientMessageExtractor = new ClientMessageExtractorImpl();
	}

	/**
	 * Flags from START_BLOWING_BUBBLE to PLAYER_STOP (257–261) carry a PlayerMessage payload, and
	 * flag 56 a BubbleThrowGameMessage. Any other flag reads nothing from the stream and yields
	 * PlayerMessage(0, 0) without a setFlag call.
	 */
	private GameMessage extractGameMessage(final short pFlag,
			final DataInputStream pDataInputStream) throws IOException {
		PlayerMessage message;
		// Example: flag 260 (PLAYER_MOVE) passes the range test, so a PlayerMessage is read from
		// the stream and tagged with 260.
		if (pFlag >= START_BLOWING_BUBBLE && pFlag <= PLAYER_STOP) {
			message = new PlayerMessage(pDataInputStream);
			// The stream constructor gets only the payload, so the flag the caller already read is
			// put back here.
			message.setFlag(pFlag);
		} else if (pFlag == 56) {
			// Returned directly because the local variable is typed PlayerMessage.
			return new BubbleThrowGameMessage(pDataInputStream);
		} else {
			message = new PlayerMessage(0, 0);
		}
		return message;
	}

	public ServerMessageExtractor getServerMessageExtractor() {
		return serverMessageExtractor;
	}

	public ClientMessageExtractor getClientMessageExtractor() {
		return clientMessageExtractor;
	}

	public class ServerMessageExtractorImpl extends ServerMessageExtractor {
		@Override
		public BaseServerMessage readMessage(final short pFlag,
				final DataInputStream pDataInputStream) throws IOException {
			// Same extraction as the client side; only the wrapper type differs.
			return new ServerMessageWrapper(extractGameMessage(pFlag,
					pDataInputStream));
		}
	}

	public class ClientMessageExtractorImpl extends ClientMessageExtractor {
		@Override
		public BaseClientMessage readMessage(final short pFlag,
				final DataInputStream pDataInputStream) throws IOException {
			return new ClientMessageWrapper(extractGameMessage(pFlag,
					pDataInputStream));
		}
	}
}
