/*
 * Wraps an Android cursor so callers read the current row's columns by name; each getter looks up
 * the column index on every call and throws IllegalArgumentException for an unknown name.
 */
package com.welrirel.bubblemen.persistent;

import android.database.Cursor;

/**
 * Reads the columns of a cursor by their names.
 */
public class ExtendedCursor {

	private Cursor cursor;

	public ExtendedCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	/**
	 * Must be called, and return true, before any getter reads a row.
	 */
	public boolean moveToFirst() {
		return cursor.moveToFirst();
	}

	public boolean moveToNext() {
		return cursor.moveToNext();
	}

	public long getLong(String column) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}

	public int getInt(String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	public String getString(String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}
}
