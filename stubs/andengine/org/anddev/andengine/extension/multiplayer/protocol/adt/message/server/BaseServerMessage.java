/* Stand-in for the AndEngine multiplayer extension: a message sent by the server. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.adt.message.server;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.BaseMessage;

public abstract class BaseServerMessage extends BaseMessage {
}
