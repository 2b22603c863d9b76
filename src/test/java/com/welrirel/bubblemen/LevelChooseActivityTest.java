/*
 * Checks the level list screen under Robolectric. Each test builds and resumes
 * LevelChooseActivity, then reads rows by asking the list's adapter for a view at a position.
 * Progress saved through LevelDatabaseAdapter is what the rows show, so any saving has to come
 * before start.
 */
package com.welrirel.bubblemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrirel.bubblemen.domain.LevelDescriptor;
import com.welrirel.bubblemen.persistent.LevelDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelChooseActivityTest {

	private LevelChooseActivity start() {
		return Robolectric.buildActivity(LevelChooseActivity.class).setup().get();
	}

	private static View row(LevelChooseActivity list, int position) {
		ListView view = list.getListView();
		return view.getAdapter().getView(position, null, view);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The icon is identified by the drawable resource it was created from, so rows compare against
	 * R.drawable ids.
	 */
	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.status)).getDrawable()).getCreatedFromResId();
	}

	private static void click(LevelChooseActivity list, int position) {
		ListView view = list.getListView();
		view.performItemClick(row(list, position), position, position);
	}

	@Test
	public void listsEveryLevelWithOnlyTheFirstOpen() {
		LevelChooseActivity list = start();
		assertEquals(3, list.getListView().getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("level1", text(first, R.id.levelName));
		assertEquals("?", text(first, R.id.bestTime));
		assertEquals(list.getString(R.string.attempts, 0), text(first, R.id.attempts));
		assertEquals(R.drawable.current, icon(first));
		assertEquals(R.drawable.locked, icon(row(list, 1)));
		assertEquals(R.drawable.locked, icon(row(list, 2)));
	}

	@Test
	public void passedLevelShowsItsBestTimeAndOpensTheNext() {
		LevelDescriptor passed = new LevelDescriptor();
		passed.setFileName("level1.xml");
		passed.setAttempts(2);
		// 65000 ms is 1 min 5 s, which the row shows as "01:05".
		passed.setBestTime(65000);
		new LevelDatabaseAdapter(RuntimeEnvironment.getApplication()).saveDescriptor(passed);

		LevelChooseActivity list = start();
		View first = row(list, 0);
		assertEquals("01:05", text(first, R.id.bestTime));
		assertEquals(list.getString(R.string.attempts, 2), text(first, R.id.attempts));
		// Passing level1 moves the current marker to the second row while the third stays locked.
		assertEquals(R.drawable.current, icon(row(list, 1)));
		assertEquals(R.drawable.locked, icon(row(list, 2)));
	}

	@Test
	public void openLevelStartsTheGameAndLockedOneDoesNothing() {
		LevelChooseActivity list = start();
		// Row 1 is locked, so clicking it must start no activity; this is checked before row 0 is
		// clicked.
		click(list, 1);
		assertNull(shadowOf(list).getNextStartedActivity());
		click(list, 0);
		Intent game = shadowOf(list).getNextStartedActivity();
		assertEquals(SinglePlayerMode.class.getName(), game.getComponent().getClassName());
		// The level goes to the game as a parcelable LevelDescriptor extra under "level", naming
		// the file with its .xml suffix.
		LevelDescriptor level = game.getParcelableExtra("level");
		assertEquals("level1.xml", level.getFileName());
	}
}
