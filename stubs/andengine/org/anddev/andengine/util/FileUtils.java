/* Stand-in for AndEngine (GLES1): file helpers. Not the original library; nothing is rendered. */
package org.anddev.andengine.util;

import java.io.File;

public class FileUtils {
	/** Deletes the file, or the directory with everything inside it; false if something was left. */
	public static boolean deleteDirectory(final File pFileOrDirectory) {
		final File[] children = pFileOrDirectory.listFiles();
		if (children != null) {
			for (final File child : children) {
				deleteDirectory(child);
			}
		}
		return pFileOrDirectory.delete();
	}
}
