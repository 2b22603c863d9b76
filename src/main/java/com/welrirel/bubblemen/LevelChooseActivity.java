/*
 * Lists the level files found in the assets "levels" folder and merges them with stored progress
 * from the level database, then lets the player start only unlocked levels. onResume rebuilds the
 * list each time the screen becomes visible, so results from a finished game show up, and then
 * scrolls to the last unlocked level. Clicking an unlocked row clears the cache directory and
 * starts SinglePlayerMode with the row's descriptor as the "level" extra.
 */
package com.welrirel.bubblemen;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrirel.bubblemen.domain.LevelDescriptor;
import com.welrirel.bubblemen.persistent.LevelDatabaseAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.util.FileUtils;

public class LevelChooseActivity extends ListActivity {

	private List<LevelDescriptor> levelDescriptors;
	private Typeface gameFont;
	private LevelDatabaseAdapter adapter;

	private static final String TAG = LevelChooseActivity.class.getCanonicalName();

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Clicks on locked rows are ignored without any feedback.
		if (isUnlocked(position)) {
			FileUtils.deleteDirectory(getCacheDir());
			Intent intent = new Intent(this, SinglePlayerMode.class);
			// putExtra only accepts the descriptor as a Serializable or Parcelable, which is how
			// it reaches the game activity.
			intent.putExtra("level", levelDescriptors.get(position));
			super.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.levels_list);
		gameFont = Typeface.createFromAsset(getAssets(), "font/Thickhead_Dark.ttf");
	}

	// A level is playable once passed, if it is the first one, or if the previous one is passed
	private boolean isUnlocked(int position) {
		// Example with passed flags [true, false, false]: position 1 is unlocked because position
		// 0 is passed, and position 2 stays locked because position 1 is not passed.
		if (!levelDescriptors.get(position).isPassed()) {
			return position == 0 ? true : levelDescriptors.get(position - 1).isPassed();
		} else
			return true;
	}

	private void createContent() {
		// Rows follow the order of the asset listing. Only installed files appear, and a file with
		// no stored record gets a fresh descriptor holding just its file name.
		levelDescriptors = new ArrayList<LevelDescriptor>();

		try {
			String[] installedLevels = super.getAssets().list("levels");
			Map<String, LevelDescriptor> nameMapper = new HashMap<String, LevelDescriptor>();
			adapter = new LevelDatabaseAdapter(this);
			for (LevelDescriptor descr : adapter.getDescriptors(installedLevels)) {
				nameMapper.put(descr.getFileName(), descr);
			}

			for (String fileName : installedLevels) {
				LevelDescriptor descr;
				if (nameMapper.containsKey(fileName)) {
					descr = nameMapper.get(fileName);
					levelDescriptors.add(descr);

				} else {
					descr = new LevelDescriptor();
					descr.setFileName(fileName);
					levelDescriptors.add(descr);
				}
			}
		} catch (IOException e) {
			// If listing the assets fails, whatever was collected so far, possibly nothing, is
			// still set as the adapter below.
			Log.e(TAG, "Exception during parsing", e);
		}
		super.setListAdapter(new LevelAdapter(this, levelDescriptors));

	}

	@Override
	protected void onResume() {
		super.onResume();
		this.createContent();
		// Starts at 1 and advances while each level is unlocked, so current - 1 is the last level
		// in the unlocked run. With levels 0 and 1 passed and level 2 not, current goes 1, 2, 3;
		// it stops at 3 because level 3 is locked, and row 2 is selected. With an empty list it
		// stops at 1 and selects row 0.
		int current = 0;
		do {
			++current;
		} while (current < levelDescriptors.size() && isUnlocked(current));
		this.setSelection(current - 1);
	}

	private class LevelAdapter extends ArrayAdapter<LevelDescriptor> {

		public LevelAdapter(Context context, List<LevelDescriptor> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			// Recycled rows already carry the game font, so the child walk runs only for newly
			// inflated rows.
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.level_list_item, null);
				applyFontToChilds((ViewGroup) row);
			}

			LevelDescriptor descriptor = getItem(position);
			TextView levelName = (TextView) row.findViewById(R.id.levelName);
			// Drops the last four characters of the file name, so "level1.xml" is shown as
			// "level1".
			levelName.setText(descriptor.getFileName().substring(0, descriptor.getFileName().length() - 4));

			TextView bestTime = (TextView) row.findViewById(R.id.bestTime);
			// A best time of 0 means no recorded finish and is shown as "?". Other values are
			// formatted as minutes and seconds, so 75000 becomes "01:15".
			bestTime.setText(descriptor.getBestTime() == 0 ? "?" : DateFormat.format("mm:ss", descriptor.getBestTime()));

			TextView attempts = (TextView) row.findViewById(R.id.attempts);
			// getString fills the attempt count into the attempts resource, and the result is then
			// passed through String.format.
			attempts.setText(String.format(getResources().getString(R.string.attempts, descriptor.getAttempts())));

			ImageView levelStatus = (ImageView) row.findViewById(R.id.status);
			Log.d("LevelChoose", "" + isEnabled(position));
			// isEnabled uses the same unlock rule as clicks, so the icon and the list's clickable
			// state stay in step.
			levelStatus.setImageResource(isEnabled(position) ? R.drawable.current : R.drawable.locked);
			return row;
		}

		/**
		 * Walks the view tree depth first, setting the typeface on each TextView and descending
		 * into nested groups.
		 */
		private void applyFontToChilds(ViewGroup vGroup) {
			for (int i = 0; i < vGroup.getChildCount(); ++i) {

				if (vGroup.getChildAt(i) instanceof TextView) {
					((TextView) vGroup.getChildAt(i)).setTypeface(gameFont);
				} else if (vGroup.getChildAt(i) instanceof ViewGroup) {
					applyFontToChilds((ViewGroup) vGroup.getChildAt(i));
				}
			}

		}

		@Override
		public boolean isEnabled(int position) {
			return isUnlocked(position);
		}

	}

}
