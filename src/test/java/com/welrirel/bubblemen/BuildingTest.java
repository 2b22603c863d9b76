/*
 * Robolectric tests that drive level 2 through GameTestSupport. A test starts the level and walks
 * the bubblemen right by holding the screen at x=768 to collect bonuses. It then picks a bonus on
 * its HUD radio button and holds a finger on the scene to place a bubble. After advancing game
 * time, it checks the "xN" counters, joint lines, body types, undo and the forbidden mark. One
 * test saves and restores the level through the activity lifecycle; the last builds BubbleGroups
 * directly to test the nearest search and the stream format.
 */
package com.welrirel.bubblemen;

import static com.welrirel.bubblemen.GameTestSupport.advance;
import static com.welrirel.bubblemen.GameTestSupport.bubbleMen;
import static com.welrirel.bubblemen.GameTestSupport.find;
import static com.welrirel.bubblemen.GameTestSupport.hold;
import static com.welrirel.bubblemen.GameTestSupport.holder;
import static com.welrirel.bubblemen.GameTestSupport.startLevel;
import static com.welrirel.bubblemen.GameTestSupport.tap;
import static com.welrirel.bubblemen.GameTestSupport.target;
import static com.welrirel.bubblemen.GameTestSupport.touch;
import static com.welrirel.bubblemen.GameTestSupport.touchScene;
import static com.welrirel.bubblemen.GameTestSupport.waitForSave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.welrirel.bubblemen.controllers.PlayerController;
import com.welrirel.bubblemen.domain.Bonus.BonusType;
import com.welrirel.bubblemen.entity.BubbleGroup;
import com.welrirel.bubblemen.entity.JointLine;
import com.welrirel.bubblemen.hud.Button;
import com.welrirel.bubblemen.hud.RadioButton;
import com.welrirel.bubblemen.world.BonusLayer;
import com.welrirel.bubblemen.world.Bubble;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Level 2: ground top y=640 from x=88; bubblemen starts at x=120; bonuses Root x=260, Spring x=340,
 * Joint x=420 (centres, y=624). Walking right for 2.5 s picks up all three.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingTest {

	/**
	 * Set by startAndCollect or directly by a test; every helper below reads it.
	 */
	private SinglePlayerMode game;

	private Scene scene() {
		return game.getEngine().getScene();
	}

	/** The HUD radio button of a bonus type. */
	private RadioButton button(BonusType type) {
		// The button is found by the bonus type its binder carries as user data; with no match an
		// AssertionError names the type and fails the test.
		for (RadioButton rb : find(game.getEngine().getCamera().getHUD(), RadioButton.class)) {
			if (((PlayerController.PropertyBinder) rb.getUserData()).getBonusType() == type) {
				return rb;
			}
		}
		throw new AssertionError(type);
	}

	private String count(BonusType type) {
		// The counter is the first ChangeableText under the button, read as "x0", "x1" and so on.
		return find(button(type), ChangeableText.class).get(0).getText();
	}

	private void select(BonusType type) {
		// The tap goes to the button's image.
		tap(game, button(type).getImage());
	}

	private Button undoButton() {
		for (Button b : find(game.getEngine().getCamera().getHUD(), Button.class)) {
			// The undo button is told apart from the other HUD buttons only by its position, (300,
			// 0).
			if (b.getX() == 300 && b.getY() == 0) {
				return b;
			}
		}
		throw new AssertionError("no undo button");
	}

	private void undo() {
		// Screen point 332,24 lies 32 px right of and 24 px below the undo button's corner at
		// (300, 0); the 0.1 s advance lets the game act on the tap before the asserts.
		touch(game, MotionEvent.ACTION_DOWN, 332, 24);
		touch(game, MotionEvent.ACTION_UP, 332, 24);
		advance(0.1f);
	}

	/** Holds a finger at a scene point; the placed bubble's centre lies 32 px above it. */
	private void holdDown(float x, float y) {
		touchScene(game, MotionEvent.ACTION_DOWN, x, y);
		advance(0.5f);
	}

	private void release(float x, float y) {
		touchScene(game, MotionEvent.ACTION_UP, x, y);
		advance(0.05f);
	}

	/** True while the bubble being held shows the forbidden mark. */
	private boolean forbidden() {
		for (Bubble b : find(scene(), Bubble.class)) {
			// The bubble still held hangs straight off the scene, while placed ones sit in the
			// BubbleGroup; its first Sprite child is the mark.
			if (b.getParent() == scene()) {
				return find(b, Sprite.class).get(0).isVisible();
			}
		}
		throw new AssertionError("no bubble held");
	}

	private List<Bubble> placed() {
		// Placed bubbles are the ones under the first BubbleGroup of the scene.
		return find(find(scene(), BubbleGroup.class).get(0), Bubble.class);
	}

	private static float[] centre(IEntity e) {
		// Copied so a centre already taken keeps its values whatever the engine does with its
		// array on later calls.
		return e.getSceneCenterCoordinates().clone();
	}

	private static float distance(float[] a, float[] b) {
		return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
	}

	private ActivityController<SinglePlayerMode> startAndCollect(float seconds) {
		// It settles for 0.5 s, walks right for the given seconds, then runs 0.2 s more; the
		// controller is returned so a caller can take the activity through its lifecycle.
		ActivityController<SinglePlayerMode> controller = startLevel("level2.xml");
		game = controller.get();
		advance(0.5f);
		hold(game, 768, seconds);
		advance(0.2f);
		return controller;
	}

	/** A root bubble held up in the air falls onto the ground; a joint bubble is then held 60 px right of it. */
	private void buildRootAndJoint() {
		select(BonusType.Fundament);
		// Held at y=560 the root is placed in the air; the 1 s after release lets it fall to the
		// ground before the joint is placed at x=560.
		holdDown(500, 560);
		release(500, 560);
		advance(1);
		select(BonusType.Bullet);
		holdDown(560, 600);
		release(560, 600);
	}

	@Test
	public void walkingIntoABonusCollectsIt() {
		startAndCollect(1.5f);
		assertTrue("walked past the root bonus", bubbleMen(game).getX() > 272);
		assertEquals("x1", count(BonusType.Fundament));
		assertEquals("x0", count(BonusType.Spring));
		assertEquals("x0", count(BonusType.Bullet));
		int gone = 0;
		for (BonusLayer layer : find(scene(), BonusLayer.class)) {
			// Counts the bonus layers left with no children; exactly one must be empty after only
			// the root was picked up.
			gone += layer.getChildCount() == 0 ? 1 : 0;
		}
		assertEquals("the root bonus is gone from the scene", 1, gone);

		select(BonusType.Spring);
		assertFalse("a button at x0 cannot be selected", button(BonusType.Spring).isMarked());
		select(BonusType.Fundament);
		assertTrue(button(BonusType.Fundament).isMarked());
	}

	@Test
	public void holdingPlacesABubbleJoinedToItsNeighbours() {
		startAndCollect(2.5f);
		assertEquals("x1", count(BonusType.Spring));
		assertFalse(undoButton().isVisible());
		buildRootAndJoint();
		List<Bubble> bubbles = placed();
		assertEquals(2, bubbles.size());
		Bubble root = bubbles.get(0);
		Bubble joint = bubbles.get(1);
		assertEquals(560, centre(joint)[0], 2);
		// The joint was held at y=600, so its centre is at 600 - 32 = 568, within 2 px.
		assertEquals(568, centre(joint)[1], 2);
		assertEquals("x0", count(BonusType.Fundament));
		assertEquals("x0", count(BonusType.Bullet));
		// With its count back at x0 the joint button is disabled.
		assertFalse(button(BonusType.Bullet).isEnabled());
		assertTrue(undoButton().isVisible());
		List<JointLine> lines = find(scene(), JointLine.class);
		assertEquals(1, lines.size());
		assertEquals(new HashSet<Bubble>(Arrays.asList(root, joint)),
				new HashSet<Bubble>(Arrays.asList(lines.get(0).getBubble1(), lines.get(0).getBubble2())));
		float joined = distance(centre(root), centre(joint));
		advance(1);
		assertTrue("the joint bubble swung down", centre(joint)[1] > 600);
		// After 1 s of physics the joint has dropped below y=600, yet its distance to the root
		// stays within 2 px of what it was.
		assertEquals("and stays joined to the root", joined, distance(centre(root), centre(joint)), 2);

		select(BonusType.Spring);
		// y=700 lies below the ground top at 640, so the held spring is over the ground.
		holdDown(600, 700);
		assertTrue("forbidden over the ground", forbidden());
		release(600, 700);
		assertEquals(2, placed().size());
		// The scene-wide count of 2 shows the refused bubble was removed, not left on the scene,
		// and its spring was not spent.
		assertEquals(2, find(scene(), Bubble.class).size());
		assertEquals("x1", count(BonusType.Spring));
	}

	@Test
	public void springBouncesTheBubblemenAndRootFreezesOnGround() throws Exception {
		// Sound is switched on so that the spring's sound records a play count.
		GameSettings.setSound(true);
		startAndCollect(1.6f);
		select(BonusType.Fundament);
		holdDown(500, 560);
		release(500, 560);
		Bubble root = placed().get(0);
		advance(1);
		// Once the root has landed its body is static and its bottom edge rests at the ground top,
		// 640, within 4 px.
		assertEquals(BodyType.StaticBody, root.getBody().getType());
		assertEquals("root rests on the ground", 640, root.getY() + root.getHeight(), 4);

		// a spring against the left side of the ground, just below its top edge
		select(BonusType.Spring);
		holdDown(80, 684);
		release(80, 684);
		advance(0.3f);
		assertEquals(BodyType.StaticBody, placed().get(1).getBody().getType());

		// A touch held near the left edge of the screen; the loop then runs up to 40 steps of 0.1
		// s, keeping the smallest y reached, since y grows downwards, and stops once the top
		// passes 540.
		touch(game, MotionEvent.ACTION_DOWN, 32, 448);
		float top = bubbleMen(game).getY();
		for (int i = 0; i < 40 && top > 540; i++) {
			advance(0.1f);
			top = Math.min(top, bubbleMen(game).getY());
		}
		assertTrue("the bubblemen jumped up, top " + top, top < 540);
		assertTrue(holder(game).getSound("springJump").getPlayCount() > 0);
	}

	@Test
	public void undoRemovesTheLastBubbleAndGivesItsBonusBack() {
		startAndCollect(2.5f);
		buildRootAndJoint();
		Bubble root = placed().get(0);
		Bubble joint = placed().get(1);

		undo();
		// The last placed bubble, the joint, is detached and its line removed, its bonus is given
		// back, and undo stays visible because the root is still placed.
		assertNull(joint.getParent());
		assertEquals(Collections.singletonList(root), placed());
		assertTrue(find(scene(), JointLine.class).isEmpty());
		assertEquals("x1", count(BonusType.Bullet));
		assertTrue(button(BonusType.Bullet).isEnabled());
		assertTrue(undoButton().isVisible());

		// A second undo removes the root, the last bubble, so the button hides.
		undo();
		assertTrue(placed().isEmpty());
		assertEquals("x1", count(BonusType.Fundament));
		assertFalse(undoButton().isVisible());
	}

	/** Restored targets and bonuses refuse bubbles like fresh ones; a collected bonus leaves its place free. */
	@Test
	public void buildingIsRefusedOverRestoredItemsAndAllowedWhereOneWasCollected() throws Exception {
		// The activity is paused, stopped and destroyed, and waitForSave waits for the save, so
		// the restart below restores the state left after 1.5 s of walking.
		startAndCollect(1.5f).pause().stop().destroy();
		waitForSave();
		game = startLevel("level2.xml").get();
		advance(0.5f);
		Entity target = target(game);
		assertEquals("an unhit restored target is not dimmed", 1, target.getAlpha(), 0);

		select(BonusType.Fundament);
		holdDown(300, 512);
		assertTrue("over the restored target", forbidden());
		release(300, 512);
		select(BonusType.Fundament);
		// The bubble centre is 32 px above the finger, 656 - 32 = 624, the spring bonus centre at
		// x=340.
		holdDown(340, 656);
		assertTrue("over the restored spring bonus", forbidden());
		release(340, 656);
		assertTrue(placed().isEmpty());

		// Another 0.5 s of walking picks up the spring, so the same point is then allowed.
		hold(game, 768, 0.5f);
		advance(0.2f);
		assertEquals("x1", count(BonusType.Spring));
		select(BonusType.Fundament);
		holdDown(340, 656);
		assertFalse("where the spring bonus was", forbidden());
	}

	/** Nearest search (springs and far bubbles left out, at most MaxJoints kept) and the save format. */
	@Test
	public void bubbleGroupFindsNearestAndSurvivesAStreamRoundTrip() throws Exception {
		game = startLevel("level2.xml").get();
		EnvironmentHolder holder = holder(game);
		PlayerController player = bubbleMen(game).getOwner();
		// A group built apart from the scene, only for the search and the stream test.
		BubbleGroup group = new BubbleGroup(holder);
		List<Bubble> none = Collections.emptyList();
		Bubble[] at = new Bubble[6];
		float[] dx = { 10, 40, 20, 5, 30, 100 };
		for (int i = 0; i < at.length; i++) {
			// The -16 offsets put each centre, not the corner, dx px right of the query point
			// (200, 100); index 3, at dx=5, is the nearest but is the spring, and the expected
			// result keeps dx 10, 20 and 30 while dropping 40 and 100.
			at[i] = holder.getEntityFactory().getJoint(new Vector2(200 + dx[i] - 16, 100 - 16));
			at[i].setBonusType(player.getPropertyByType(i == 3 ? BonusType.Spring : BonusType.Bullet));
			group.addBubble(at[i], none);
		}
		List<Bubble> nearest = new ArrayList<Bubble>();
		// The result is written into the given list.
		group.getNearestBubbles(GameSettings.getMaxTriggerDistance(), new float[] { 200, 100 }, GameSettings.getMaxJoints(), nearest);
		assertEquals(new HashSet<Bubble>(Arrays.asList(at[0], at[2], at[4])), new HashSet<Bubble>(nearest));

		BubbleGroup saved = new BubbleGroup(holder);
		Bubble a = holder.getEntityFactory().getJoint(new Vector2(300, 200));
		a.setBonusType(player.getPropertyByType(BonusType.Fundament));
		saved.addBubble(a, none);
		// Made static after adding, so the stream must carry the body type as it stands when
		// written.
		a.getBody().setType(BodyType.StaticBody);
		Bubble b = holder.getEntityFactory().getJoint(new Vector2(350, 180));
		b.setBonusType(player.getPropertyByType(BonusType.Bullet));
		// b is joined to a, giving the one joint line checked after the read.
		saved.addBubble(b, Collections.singletonList(a));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		saved.writeToStream(new DataOutputStream(out));
		// Set before reading, since the read bubbles are expected to get this player's own binder
		// objects.
		holder.setPlayerController(player);
		BubbleGroup read = BubbleGroup.readFromStream(new DataInputStream(new ByteArrayInputStream(out.toByteArray())), holder);

		List<Bubble> back = find(read, Bubble.class);
		assertEquals(2, back.size());
		assertEquals(2, read.getBubbleCount());
		// Positions come back exactly, with zero tolerance: a's x of 300 and b's y of 180.
		assertEquals(300, back.get(0).getX(), 0);
		assertEquals(180, back.get(1).getY(), 0);
		assertSame(player.getPropertyByType(BonusType.Fundament), back.get(0).getBinder());
		assertEquals(BonusType.Bullet, back.get(1).getBinder().getBonusType());
		assertEquals(BodyType.StaticBody, back.get(0).getBody().getType());
		assertEquals(BodyType.DynamicBody, back.get(1).getBody().getType());
		List<JointLine> lines = find(read, JointLine.class);
		assertEquals(1, lines.size());
		// In the restored line, bubble1 is the bubble that was added later and bubble2 is the one
		// it was joined to.
		assertSame(back.get(1), lines.get(0).getBubble1());
		assertSame(back.get(0), lines.get(0).getBubble2());
	}
}
