/*
 * Carries a player position as two floats, with x written before y. The stream constructor must
 * read them in the same order that onWriteTransmissionData writes them.
 */
package com.welrirel.bubblemen.multiplayer.message;

import com.badlogic.gdx.math.Vector2;
import com.welrirel.bubblemen.multiplayer.GameMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PlayerMessage extends GameMessage {
	private float px;
	private float py;
	
	public PlayerMessage(float x, float y){
		px = x;
		py = y;
	}

	/**
	 * Consumes eight bytes, x then y, and throws IOException if the stream ends first.
	 */
	public PlayerMessage(DataInputStream dis) throws IOException {
		px = dis.readFloat();
		py = dis.readFloat();
	}

	@Override
	protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {
		pDataOutputStream.writeFloat(px);		
		pDataOutputStream.writeFloat(py);
	}

	public float getX() {
		return px;
	}

	public float getY() {
		return py;
	}

	/**
	 * Builds a new Vector2 on every call.
	 */
	public Vector2 getPosition() {
		return new Vector2(px, py);
	}

	public void setFlag(short flag) {
		this.flag = flag;
	}

}
