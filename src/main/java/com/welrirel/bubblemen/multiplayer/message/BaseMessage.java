/*
 * Implements the IMessage contract for a message identified by a short id, which the constructor
 * keeps from its first argument.
 */
package com.welrirel.bubblemen.multiplayer.message;

import com.welrirel.bubblemen.multiplayer.server.IMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class BaseMessage implements IMessage {
	private short id;

	public BaseMessage(short id, DataInputStream dis){
		this.id = id;
	}

	@Override
	public void transmit(DataOutputStream dos) {
				
	}

}
