/* Stand-in for the AndEngine multiplayer extension: a client's connection to the server (only named as a type by the game). Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.client;

public class ServerConnector {
}
