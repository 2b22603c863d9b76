/* Stand-in for AndEngine (GLES1): stream helpers. Not the original library; nothing is rendered. */
package org.anddev.andengine.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
	/** Closes the stream if there is one; an IOException while closing is logged and dropped. */
	public static void close(final Closeable pCloseable) {
		if (pCloseable != null) {
			try {
				pCloseable.close();
			} catch (final IOException e) {
				Debug.e(e);
			}
		}
	}
}
