/* Stand-in for the AndEngine multiplayer extension: a message sent by a client. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.adt.message.client;

import org.anddev.andengine.extension.multiplayer.protocol.adt.message.BaseMessage;

public abstract class BaseClientMessage extends BaseMessage {
}
