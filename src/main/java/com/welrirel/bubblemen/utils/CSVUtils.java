/*
 * Parses comma-separated numbers into float or short arrays, one element per field.
 */
package com.welrirel.bubblemen.utils;

public class CSVUtils {

	public static float[] readAsFloatArray(String CSVString) {
		// Trailing commas are dropped by split, but an empty string or an empty inner field throws
		// NumberFormatException.
		String[] splitted = CSVString.trim().split(",");
		float[] result = new float[splitted.length];
		for (int i = 0; i < splitted.length; i++) {
			result[i] = Float.parseFloat(splitted[i]);
		}

		return result;
	}
	
	public static short[] readAsShortArray(String CSVString) {
		String[] splitted = CSVString.trim().split(",");
		short[] result = new short[splitted.length];
		for (int i = 0; i < splitted.length; i++) {
			// parseShort rejects surrounding spaces, unlike parseFloat.
			result[i] = Short.parseShort(splitted[i].trim());
		}

		return result;
	}
}
