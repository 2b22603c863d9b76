/* Stand-in for the AndEngine multiplayer extension: the server's connection to one client (only named as a type by the game). Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.server;

public class ClientConnector {
}
