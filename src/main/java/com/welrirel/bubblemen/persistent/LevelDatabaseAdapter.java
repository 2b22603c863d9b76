/*
 * Persists per-level progress in one SQLite table through an inner SQLiteOpenHelper.
 * getDescriptors loads rows into LevelDescriptor objects. saveDescriptor inserts a row or updates
 * one, depending on whether the descriptor has an id. Each public method opens its own database
 * handle and closes it before returning.
 */
package com.welrirel.bubblemen.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welrirel.bubblemen.domain.LevelDescriptor;

import java.util.ArrayList;
import java.util.List;

public class LevelDatabaseAdapter {

	public static final String TABLE_NAME="levelprogress";
	public static final String DATABASE_NAME="bubbleMen1.db";
	private static final String COLUMN_ID="id";
	private static final String COLUMN_ATTEMPTS = "attempts";
	private static final String COLUMN_FILENAME = "file_name";
	private static final String COLUMN_BEST_TIME = "best_time";
	@SuppressWarnings("unused")
	private static final String COLUMN_PASSED = "passed"; 
	private static final String TAG = LevelDatabaseAdapter.class.getCanonicalName();

	private GameDatabaseHelper helper;
	/**
	 * SQLite assigns the id on insert, and saveDescriptor's update path matches rows by that id.
	 */
	private static final String CREATE_TABLE_QUERY="create table "+TABLE_NAME +"("
			+COLUMN_ID+" integer primary key autoincrement, "+
			COLUMN_ATTEMPTS+" integer"+
			", "+COLUMN_FILENAME+" string, "+
			COLUMN_BEST_TIME+" long "+
			");";

	/**
	 * SQLiteOpenHelper calls onCreate only when the database file is first created, so the table
	 * is built once.
	 */
	private class GameDatabaseHelper extends SQLiteOpenHelper {

		public GameDatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.v("GameDatabaseHelper", "create score level progress table");
			db.execSQL(CREATE_TABLE_QUERY);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public LevelDatabaseAdapter(Context c) {
		helper = new GameDatabaseHelper(c, DATABASE_NAME, null, 1);
	}

	/**
	 * Returns every table row as a descriptor, in cursor order, or an empty list for an empty
	 * table. The finally block closes the cursor and database even if parsing throws.
	 */
	public List<LevelDescriptor> getDescriptors(String... filenames) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			List<LevelDescriptor> result = new ArrayList<LevelDescriptor>();

			db = helper.getReadableDatabase();
			c = db.query(TABLE_NAME, new String[] { "*" }, null,
					null, null, null, null);
			ExtendedCursor extendedCursor = new ExtendedCursor(c);
			// parse cursor data
			populateFromCursor(result, extendedCursor);
			return result;
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	private void populateFromCursor(List<LevelDescriptor> descriptors,
			ExtendedCursor pExtendedCursor) {
		// moveToFirst already positions on the first row, hence the do-while. When the cursor is
		// empty it returns false and nothing is added.
		if (pExtendedCursor.moveToFirst()) {

			do {
				LevelDescriptor descr = new LevelDescriptor();
				descr.setId(pExtendedCursor.getLong(COLUMN_ID));
				descr.setAttempts(pExtendedCursor.getInt(COLUMN_ATTEMPTS));
				descr.setBestTime(pExtendedCursor.getLong(COLUMN_BEST_TIME));
				descr.setFileName(pExtendedCursor.getString(COLUMN_FILENAME));
				descriptors.add(descr);
			} while (pExtendedCursor.moveToNext());
		}
	}

	/**
	 * An id of -1 inserts a new row that includes the file name. Any other id updates only
	 * attempts and best time.
	 */
	public void saveDescriptor(LevelDescriptor descriptor) {
		SQLiteDatabase db = null;
		Log.v(TAG, "Save descriptor for level"+descriptor.getFileName());
		try {
			db = helper.getReadableDatabase();

			ContentValues values = new ContentValues();
			values.put(COLUMN_ATTEMPTS, descriptor.getAttempts());
			values.put(COLUMN_BEST_TIME, descriptor.getBestTime());
			
			if (descriptor.getId() != -1) {
				// For example, id 5 with 3 attempts and best time 1200 sets those two columns
				// where id=5. The logged result is the changed-row count, and it is 0 when no row
				// has that id.
				int result = db.update(TABLE_NAME, values, COLUMN_ID+"=" + descriptor.getId(), null);
				Log.d(TAG, "update with result"+result);
			} else {
				values.put(COLUMN_FILENAME, descriptor.getFileName());
				// The generated id is not written back to the descriptor. Saving the same
				// descriptor again before reloading therefore inserts another row.
				db.insert(TABLE_NAME, null, values);
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
