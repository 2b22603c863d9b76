/*
 * Robolectric tests of the connection-type menu, an expandable list with a WiFi and a Bluetooth
 * group. They check the row labels and that each of the four child rows starts its own screen.
 */
package com.welrirel.bubblemen.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welrirel.bubblemen.GameTestSupport;
import com.welrirel.bubblemen.multiplayer.activities.ClientActivity;
import com.welrirel.bubblemen.multiplayer.activities.ConnectionTypeActivity;
import com.welrirel.bubblemen.multiplayer.activities.WaitClientsActivity;
import com.welrirel.bubblemen.multiplayer.bluetooth.DeviceListActivity;
import com.welrirel.bubblemen.multiplayer.bluetooth.ServerStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTypeActivityTest {

	/**
	 * setup() runs the activity through create, start and resume, so the expandable list and its
	 * adapter exist before a test reads them.
	 */
	private ConnectionTypeActivity start() {
		return Robolectric.buildActivity(ConnectionTypeActivity.class, GameTestSupport.launcherIntent(ConnectionTypeActivity.class)).setup().get();
	}

	/**
	 * Builds a fresh row view from the adapter and reads its android.R.id.text1; a negative child
	 * means the group row itself, so (1, -1) gives the Bluetooth header and (1, 0) its first
	 * child.
	 */
	private static String label(ExpandableListView list, int group, int child) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		TextView row = (TextView) (child < 0 ? adapter.getGroupView(group, false, null, list) : adapter.getChildView(group, child, false, null, list)).findViewById(android.R.id.text1);
		return row.getText().toString();
	}

	@Test
	public void launcherOpensMenu() {
		ExpandableListView list = start().getExpandableListView();
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("WiFi", label(list, 0, -1));
		assertEquals("Bluetooth", label(list, 1, -1));
		assertEquals("Client", label(list, 1, 0));
		assertEquals("Server", label(list, 1, 1));
	}

	@Test
	public void childrenOpenTheFourScreens() {
		ConnectionTypeActivity menu = start();
		ExpandableListView list = menu.getExpandableListView();
		// Both groups must be open, or the flat positions used below would land on other rows.
		list.expandGroup(0);
		list.expandGroup(1);
		// Flat positions with both groups open: WiFi 0, its children 1 and 2, Bluetooth 3, its children 4 and 5.
		Class<?>[] screens = { ClientActivity.class, WaitClientsActivity.class, DeviceListActivity.class, ServerStartActivity.class };
		int[] positions = { 1, 2, 4, 5 };
		for (int i = 0; i < positions.length; i++) {
			// The view argument is null because the click is dispatched by position and id alone;
			// getNextStartedActivity consumes each started intent, so every pass of the loop
			// checks only its own click.
			list.performItemClick(null, positions[i], positions[i]);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
