/*
 * Checks the StartupScreen menu as started from its launcher intent. Its scene's three touch
 * areas, registered in order as sound toggle, play and a web link, are tapped at their centres.
 * Results are read from GameSettings or from the intent the activity's shadow records.
 */
package com.welrirel.bubblemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupScreenTest {

	private StartupScreen start() {
		// launcherIntent fails the test unless the manifest declares StartupScreen as a launcher
		// activity.
		return Robolectric.buildActivity(StartupScreen.class, GameTestSupport.launcherIntent(StartupScreen.class)).setup().get();
	}

	/** The sound toggle, Play and Facebook, in the order the menu registers them. */
	private static IShape button(StartupScreen menu, int index) {
		List<Scene.ITouchArea> areas = menu.getEngine().getScene().getTouchAreas();
		// Each lookup also checks that exactly three areas are registered, so an extra one fails
		// here rather than shifting the indexes.
		assertEquals(3, areas.size());
		return (IShape) areas.get(index);
	}

	@Test
	public void launcherOpensMenu() {
		StartupScreen menu = start();
		IShape sound = button(menu, 0);
		IShape play = button(menu, 1);
		assertEquals(0, sound.getX(), 0);
		// The sound toggle sits in the bottom-left corner of the 480-high screen, Play is centred
		// at (400, 240), and the third button lies to the right of Play.
		assertEquals(480, sound.getY() + sound.getHeight(), 0.01);
		assertEquals(400, play.getX() + play.getWidth() / 2, 0.01);
		assertEquals(240, play.getY() + play.getHeight() / 2, 0.01);
		assertTrue(button(menu, 2).getX() > play.getX());
	}

	@Test
	public void soundToggleSwitchesTheSetting() {
		StartupScreen menu = start();
		// The starting setting is read rather than assumed, and two taps must bring it back, so
		// the test leaves it as found.
		boolean before = GameSettings.isSoundOn();
		GameTestSupport.tap(menu, button(menu, 0));
		assertEquals(!before, GameSettings.isSoundOn());
		GameTestSupport.tap(menu, button(menu, 0));
		assertEquals(before, GameSettings.isSoundOn());
	}

	@Test
	public void playOpensTheLevelList() {
		StartupScreen menu = start();
		GameTestSupport.tap(menu, button(menu, 1));
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(LevelChooseActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void facebookOpensThePage() {
		StartupScreen menu = start();
		GameTestSupport.tap(menu, button(menu, 2));
		Intent next = shadowOf(menu).getNextStartedActivity();
		// The third button opens a web page through an ACTION_VIEW intent; only its host is
		// checked.
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("www.facebook.com", next.getData().getHost());
	}
}
