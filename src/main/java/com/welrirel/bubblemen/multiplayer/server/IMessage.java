/*
 * A message that serializes itself onto a data output stream.
 */
package com.welrirel.bubblemen.multiplayer.server;

import java.io.DataOutputStream;
import java.io.IOException;

public interface IMessage {

	public void transmit(DataOutputStream dos) throws IOException;

}
