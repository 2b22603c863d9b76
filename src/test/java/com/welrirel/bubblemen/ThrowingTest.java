package com.welrirel.bubblemen;

import static com.welrirel.bubblemen.GameTestSupport.advance;
import static com.welrirel.bubblemen.GameTestSupport.bubbleMen;
import static com.welrirel.bubblemen.GameTestSupport.find;
import static com.welrirel.bubblemen.GameTestSupport.startLevel;
import static com.welrirel.bubblemen.GameTestSupport.target;
import static com.welrirel.bubblemen.GameTestSupport.touchScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.welrirel.bubblemen.domain.Target;
import com.welrirel.bubblemen.hud.Label;
import com.welrirel.bubblemen.hud.Trasser;
import com.welrirel.bubblemen.world.Bubble;
import com.welrirel.bubblemen.world.BubbleMen;

import java.lang.reflect.Field;
import java.util.List;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Level 3 (no tutorial): the bubblemen stands at x 156; its target is centred at (420, 470). */
@RunWith(RobolectricTestRunner.class)
public class ThrowingTest {

	/** Starts level 3 and lets the bubblemen settle on the ground. */
	private static SinglePlayerMode start() {
		SinglePlayerMode game = startLevel("level3.xml").get();
		advance(1);
		return game;
	}

	/** Touches the bubblemen and pulls 60 px against the throwing angle (degrees, y down); returns the finger. */
	private static float[] pull(SinglePlayerMode game, float angle) {
		float[] c = bubbleMen(game).getSceneCenterCoordinates();
		float[] to = { c[0] - 60 * (float) Math.cos(Math.toRadians(angle)), c[1] - 60 * (float) Math.sin(Math.toRadians(angle)) };
		touchScene(game, MotionEvent.ACTION_DOWN, c[0], c[1]);
		touchScene(game, MotionEvent.ACTION_MOVE, to[0], to[1]);
		return to;
	}

	private static void throwAt(SinglePlayerMode game, float angle) {
		float[] to = pull(game, angle);
		touchScene(game, MotionEvent.ACTION_UP, to[0], to[1]);
	}

	private static float tracerField(Trasser tracer, String name) throws Exception {
		Field field = Trasser.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getFloat(tracer);
	}

	/** The text of the HUD's target counter (the label the HUD holds directly). */
	private static String counter(SinglePlayerMode game) {
		HUD hud = game.getEngine().getCamera().getHUD();
		for (Label label : find(hud, Label.class)) {
			if (label.getParent() == hud) {
				return find(label, ChangeableText.class).get(0).getText();
			}
		}
		throw new AssertionError("no target counter");
	}

	@Test
	public void dragFromTheBubblemenThrowsOneBubbleAtATime() throws Exception {
		SinglePlayerMode game = start();
		Scene scene = game.getEngine().getScene();
		Trasser tracer = find(scene, Trasser.class).get(0);
		assertFalse(tracer.isVisible());

		float[] to = pull(game, -45);
		// while dragging, the tracer starts at the bubblemen's head and points away from the pull, as long as it
		assertTrue(tracer.isVisible());
		BubbleMen men = bubbleMen(game);
		assertEquals(men.getSceneCenterCoordinates()[0], tracer.getX(), 0.01);
		assertEquals(men.getY(), tracer.getY(), 0.01);
		assertEquals(0.707, tracerField(tracer, "cos"), 0.01);
		assertEquals(-0.707, tracerField(tracer, "sin"), 0.01);
		assertEquals(60, tracerField(tracer, "distance"), 0.01);
		assertTrue(find(scene, Bubble.class).isEmpty());
		touchScene(game, MotionEvent.ACTION_UP, to[0], to[1]);
		assertFalse(tracer.isVisible());

		// the bubblemen turns right and tosses: the bubble shows and flies up and right
		advance(1.5f);
		List<Bubble> bubbles = find(scene, Bubble.class);
		assertEquals(1, bubbles.size());
		Bubble bubble = bubbles.get(0);
		assertTrue(bubble.isVisible());
		float x = bubble.getX();
		float y = bubble.getY();
		throwAt(game, -45);
		advance(1);
		assertEquals(1, find(scene, Bubble.class).size());
		assertTrue(bubble.getX() > x + 100 && bubble.getY() < y - 100);

		// shown about 1.3 s after the release, it starts to burst 5 s later and is gone 0.8 s after that
		advance(3.5f);
		assertEquals(0, bubble.getCurrentTileIndex());
		advance(0.5f);
		assertTrue(bubble.getCurrentTileIndex() > 0);
		assertNotNull(bubble.getParent());
		advance(1);
		assertNull(bubble.getParent());
		// then the next drag throws again
		assertTrue(find(scene, Bubble.class).isEmpty());
		throwAt(game, -45);
		advance(1.5f);
		bubbles = find(scene, Bubble.class);
		assertEquals(1, bubbles.size());
		assertNotSame(bubble, bubbles.get(0));
	}

	/** The target has two lives (TargetHealth): the first hit dims it, the second removes it and the counter falls. */
	@Test
	public void eachHitTakesALifeAndTheLastRemovesTheTarget() {
		SinglePlayerMode game = start();
		Entity target = target(game);
		assertEquals("1x", counter(game));
		throwAt(game, -30);
		advance(3);
		assertEquals(1, ((Target) target.getUserData()).getLifeLevel());
		assertEquals(0.5f, target.getAlpha(), 0);
		assertNotNull(target.getParent());
		assertEquals("1x", counter(game));

		// the next bubble once the first has burst
		advance(4);
		throwAt(game, -30);
		advance(3);
		assertEquals(0, ((Target) target.getUserData()).getLifeLevel());
		assertNull(target.getParent());
		assertEquals("0x", counter(game));
		assertFalse("its place is free for building", game.getEngine().getScene().getTouchAreas().contains(target));
	}

	/** Only a drag that starts on the bubblemen and is not cancelled throws; a cancel blocks no later throw. */
	@Test
	public void aDragOffTheBubblemenOrACancelledOneThrowsNothing() {
		SinglePlayerMode game = start();
		Scene scene = game.getEngine().getScene();
		Trasser tracer = find(scene, Trasser.class).get(0);
		float[] c = bubbleMen(game).getSceneCenterCoordinates();
		touchScene(game, MotionEvent.ACTION_DOWN, c[0] + 60, c[1] - 30);
		touchScene(game, MotionEvent.ACTION_MOVE, c[0] + 10, c[1]);
		assertFalse(tracer.isVisible());
		touchScene(game, MotionEvent.ACTION_UP, c[0] + 10, c[1]);
		float[] to = pull(game, -45);
		touchScene(game, MotionEvent.ACTION_CANCEL, to[0], to[1]);
		assertFalse(tracer.isVisible());
		advance(1.5f);
		assertTrue(find(scene, Bubble.class).isEmpty());

		throwAt(game, -45);
		advance(1.5f);
		assertEquals(1, find(scene, Bubble.class).size());
	}
}
