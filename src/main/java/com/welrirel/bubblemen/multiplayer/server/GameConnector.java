/*
 * Runs one socket connection on its own thread. The constructor wraps the socket's streams in data
 * streams. run then reads a short flag and a message body through the MessageReader and hands each
 * message to the subclass's handleMessage. This continues until the thread is interrupted or a
 * read throws IOException, and the socket is closed when the loop ends. onConnect fires only at
 * the start of run, so the connector listener must be set before start.
 */
package com.welrirel.bubblemen.multiplayer.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.anddev.andengine.util.Debug;

public abstract class GameConnector extends Thread {
	private final ISocket socket;
	/**
	 * Ensures onSendConnectionClose runs at most once, however often interrupt is called.
	 */
	private boolean connectionCloseSent;
	private final DataInputStream inputStream;
	private final DataOutputStream outputStream;
	private IConnectorListener listener;
	protected IMessageListener messageListener;
	private MessageReader reader;

	public GameConnector(final ISocket socket, MessageReader reader) throws IOException{
		this.socket = socket;
		this.reader = reader;
		inputStream = new DataInputStream(socket.getInputStream());
		outputStream = new DataOutputStream(socket.getOutputStream());

	}	

	@Override
	public void run() {
		if(this.listener != null){
			this.listener.onConnect(this);
		}
		// When started through start, the current thread is this connector, so the connector's own
		// priority is lowered.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		try {
			while(!this.isInterrupted()) {
				try {
					short flag = this.reader.readMessageFlag(this.inputStream);
					IMessage message = this.reader.readMessage(flag, this.inputStream);
					handleMessage(message);	
				} catch (final IOException e) {
					// The peer has closed or dropped the connection: no later read can succeed.
					break;
				}
			}
		} catch (final Exception e) {
			Debug.e(e);
		} finally {
			if(this.socket != null) {
				try {
					this.socket.close();
				} catch (final IOException e) {
				}
			}
		}
	}
	
	protected abstract void handleMessage(IMessage message);

	@Override
	public void interrupt() {
		// Close handling runs before the thread's interrupt flag is set. Closing the socket then
		// wakes a read that is blocked on it.
		this.closeConnection();
		super.interrupt();
		try {
			this.socket.close();
		} catch (final IOException e) {
		}
	}

	/**
	 * The close notification is skipped once sent or when the socket is already closed.
	 * onDisconnect, however, fires on every call.
	 */
	private void closeConnection() {
		if(!this.connectionCloseSent) {
			if(this.socket != null && !this.socket.isClosed()) {
				this.connectionCloseSent = true;
				onSendConnectionClose();
			}
		}
		if(this.listener != null){
			this.listener.onDisconnect(this);
		}
	}

	protected abstract void onSendConnectionClose();

	public void setConnectorListener(IConnectorListener listener){
		this.listener = listener;
	}

	/**
	 * Serializes straight onto the socket's output stream on the caller's thread.
	 */
	public void sendMessage(IMessage message) throws IOException {
		message.transmit(outputStream);
	}

	public void setMessageListener(IMessageListener listener){
		this.messageListener = listener;
	}
}
