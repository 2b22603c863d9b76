package com.welrirel.bubblemen;

import static com.welrirel.bubblemen.GameTestSupport.advance;
import static com.welrirel.bubblemen.GameTestSupport.find;
import static com.welrirel.bubblemen.GameTestSupport.startLevel;
import static com.welrirel.bubblemen.GameTestSupport.tap;
import static com.welrirel.bubblemen.GameTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.welrirel.bubblemen.camera.CombinedCamera;
import com.welrirel.bubblemen.hud.Gauge;
import com.welrirel.bubblemen.hud.RadioGroup;
import com.welrirel.bubblemen.hud.ToggleButton;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.IShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level 3 (no tutorial); the HUD is touched in camera-screen coordinates (800x480). */
@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {

	/** A finger moving (dx, dy) in five steps, 0.1 s apart, then lifted. */
	private static void drag(SinglePlayerMode game, float x, float y, float dx, float dy) {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 5; i++) {
			touch(game, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5);
			advance(0.1f);
		}
		touch(game, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** True while every part of the bottom panel lies below the screen. */
	private static boolean hidden(Entity panel) {
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (panel.getY() + ((IShape) panel.getChild(i)).getY() < 479.99f) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void viewToggleFreesTheCameraAndBindsItBack() {
		SinglePlayerMode game = startLevel("level3.xml").get();
		advance(1);
		CombinedCamera camera = (CombinedCamera) game.getEngine().getCamera();
		HUD hud = camera.getHUD();
		Entity bottomPanel = (Entity) find(hud, RadioGroup.class).get(0).getParent();
		ToggleButton view = find(hud, ToggleButton.class).get(0);
		float x = camera.getCenterX();
		float y = camera.getCenterY();
		assertFalse(hidden(bottomPanel));

		tap(game, view);
		advance(1);
		assertTrue(hidden(bottomPanel));
		// the view moves against the finger
		drag(game, 400, 240, -200, -100);
		advance(1);
		assertEquals(x + 200, camera.getCenterX(), 0.5);
		assertEquals(y + 100, camera.getCenterY(), 0.5);
		// dragged far past the world's top-left corner, the view stops at it
		for (int i = 0; i < 4; i++) {
			drag(game, 100, 100, 600, 300);
		}
		advance(1);
		assertEquals(0, camera.getMinX(), 0.01);
		assertEquals(0, camera.getMinY(), 0.01);

		tap(game, view);
		advance(1);
		assertFalse(hidden(bottomPanel));
		assertEquals(x, camera.getCenterX(), 0.5);
		assertEquals(y, camera.getCenterY(), 0.5);
		drag(game, 400, 240, -200, -100);
		advance(1);
		assertEquals(x, camera.getCenterX(), 0.5);
	}

	@Test
	public void zoomGaugeZoomsTheCamera() {
		SinglePlayerMode game = startLevel("level3.xml").get();
		advance(1);
		CombinedCamera camera = (CombinedCamera) game.getEngine().getCamera();
		Gauge gauge = find(camera.getHUD(), Gauge.class).get(0);
		assertEquals(1, camera.getZoomFactor(), 0);
		assertEquals(800, camera.getWidth(), 0.01);

		// the knob starts at the right end (building zoom 1); dragged to the left end it asks for
		// the targetting zoom 0.6, which the camera approaches at 1 per second
		float y = gauge.getHeight() / 2;
		touch(game, MotionEvent.ACTION_DOWN, 799, y);
		// a touch past the knob's end asks for no more than the building zoom
		advance(0.2f);
		assertEquals(1, camera.getZoomFactor(), 0);
		touch(game, MotionEvent.ACTION_MOVE, gauge.getX(), y);
		touch(game, MotionEvent.ACTION_UP, gauge.getX(), y);
		assertEquals(0, gauge.getChild(1).getX(), 0.01);
		advance(0.2f);
		assertEquals(0.8f, camera.getZoomFactor(), 0.03);
		assertEquals(0, camera.getMinX(), 0.01);
		advance(1);
		assertEquals(0.6f, camera.getZoomFactor(), 0.001);
		assertEquals(800 / 0.6f, camera.getWidth(), 0.1);
		// the wider view still lies inside the world (0..1600 x 0..960)
		assertEquals(0, camera.getMinX(), 0.01);
		assertTrue(camera.getMinY() >= 0 && camera.getMinY() + camera.getHeight() <= 960);
	}
}
