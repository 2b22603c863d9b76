/*
 * Closeable connection whose input and output streams GameConnector wraps in data streams,
 * together with a closed check.
 */
package com.welrirel.bubblemen.multiplayer.server;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ISocket extends Closeable {

	public InputStream getInputStream() throws IOException;
	public OutputStream getOutputStream() throws IOException;

	/**
	 * @see java.net.Socket#isClosed()
	 */
	public boolean isClosed();
}
