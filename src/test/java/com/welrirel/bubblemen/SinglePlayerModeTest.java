/*
 * Plays whole levels of SinglePlayerMode under Robolectric: the game starts from the intent the
 * level list sends, time passes by idling the main looper, and input reaches the engine as touches
 * on the render view or as key events. Results are read from the camera's HUD and scene tree, from
 * the rows of LevelDatabaseAdapter and from the cache directory. Destroying a running game leaves
 * save.tmp for the next start of the same level, so the tests wait for the save thread to end
 * before checking files or starting again.
 */
package com.welrirel.bubblemen;

import static com.welrirel.bubblemen.GameTestSupport.hold;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welrirel.bubblemen.domain.LevelDescriptor;
import com.welrirel.bubblemen.hud.Button;
import com.welrirel.bubblemen.hud.Gauge;
import com.welrirel.bubblemen.hud.Label;
import com.welrirel.bubblemen.hud.RadioButton;
import com.welrirel.bubblemen.hud.RadioGroup;
import com.welrirel.bubblemen.hud.ScoreDisplayScene;
import com.welrirel.bubblemen.hud.ToggleButton;
import com.welrirel.bubblemen.persistent.LevelDatabaseAdapter;
import com.welrirel.bubblemen.world.Bubble;
import com.welrirel.bubblemen.world.BubbleMen;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerModeTest {

	/**
	 * A Label draws its text through a ChangeableText child; the first one in tree order is the
	 * label's own text.
	 */
	private static String text(Label label) {
		return GameTestSupport.find(label, ChangeableText.class).get(0).getText();
	}

	private static HUD hud(SinglePlayerMode game) {
		return game.getEngine().getCamera().getHUD();
	}

	private static List<LevelDescriptor> rows() {
		return new LevelDatabaseAdapter(RuntimeEnvironment.getApplication()).getDescriptors();
	}

	/**
	 * On the result screen the first ChangeableText in the HUD's tree is the title, success or
	 * failed.
	 */
	private static String resultTitle(SinglePlayerMode game) {
		return GameTestSupport.find(hud(game), ChangeableText.class).get(0).getText();
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * The music is looked up under "default_theme" in the private musics map of the game's
	 * EnvironmentHolder.
	 */
	private static Music music(SinglePlayerMode game) throws Exception {
		return (Music) ((Map<?, ?>) field(GameTestSupport.holder(game), "musics")).get("default_theme");
	}

	@Test
	public void levelShowsTheGameHud() {
		SinglePlayerMode game = GameTestSupport.startLevel("level2.xml").get();
		HUD hud = hud(game);
		ToggleButton view = GameTestSupport.find(hud, ToggleButton.class).get(0);
		assertTrue(view.isVisible());
		assertEquals(0, view.getX(), 0);
		assertEquals(0, view.getY(), 0);
		List<Button> buttons = GameTestSupport.find(hud, Button.class);
		assertEquals(3, buttons.size());
		assertEquals(300, buttons.get(0).getX(), 0);
		assertFalse(buttons.get(0).isVisible());
		// Buttons come in tree order: first the undo button at x 300, hidden at start, then the
		// left and right walk buttons centred at x 32 and x 768, the points hold touches.
		assertEquals(32, buttons.get(1).getSceneCenterCoordinates()[0], 0.01);
		assertEquals(768, buttons.get(2).getSceneCenterCoordinates()[0], 0.01);
		assertEquals(448, buttons.get(2).getSceneCenterCoordinates()[1], 0.01);
		Gauge zoom = GameTestSupport.find(hud, Gauge.class).get(0);
		// The camera is 800 by 480: the zoom gauge sits against the right edge and the bonus group
		// is centred at the bottom.
		assertEquals(800, zoom.getX() + zoom.getWidth(), 0.01);
		assertEquals(0, zoom.getY(), 0);
		RadioGroup group = GameTestSupport.find(hud, RadioGroup.class).get(0);
		assertEquals(400, group.getX() + group.getWidth() / 2, 0.01);
		assertEquals(480, group.getY() + group.getHeight(), 0.01);
		List<RadioButton> bonuses = GameTestSupport.find(group, RadioButton.class);
		assertEquals(3, bonuses.size());
		for (RadioButton bonus : bonuses) {
			assertEquals("x0", text(bonus));
		}
		List<Label> labels = GameTestSupport.find(hud, Label.class);
		// The target counter is the last Label in tree order; a RadioButton is a Label too, hence
		// the check that this is not a bonus button.
		Label targets = labels.get(labels.size() - 1);
		assertFalse(targets instanceof RadioButton);
		// Level 2 has two targets, shown as "2x".
		assertEquals("2x", text(targets));
		assertTrue(targets.isVisible());
	}

	@Test
	public void walksWhileAButtonIsHeld() {
		SinglePlayerMode game = GameTestSupport.startLevel("level2.xml").get();
		BubbleMen men = GameTestSupport.bubbleMen(game);
		GameTestSupport.advance(0.5f);
		float start = men.getX();
		GameTestSupport.touch(game, MotionEvent.ACTION_DOWN, 768, 448);
		GameTestSupport.advance(0.5f);
		float half = men.getX();
		GameTestSupport.advance(0.5f);
		float held = men.getX();
		GameTestSupport.touch(game, MotionEvent.ACTION_UP, 768, 448);
		// X must rise over both halves of the hold, so walking goes on while the finger stays
		// down.
		assertTrue(start < half && half < held);
		GameTestSupport.advance(0.2f);
		float stopped = men.getX();
		GameTestSupport.advance(1);
		// After release and 0.2 s to come to rest, another second moves it less than half a pixel;
		// holding the left button then moves it back more than 10 px.
		assertEquals(stopped, men.getX(), 0.5f);
		hold(game, 32, 0.5f);
		assertTrue(men.getX() < stopped - 10);
	}

	@Test
	public void reachingTheAreaWinsAndOpensTheNextLevel() throws Exception {
		ActivityController<SinglePlayerMode> controller = GameTestSupport.startLevel("level2.xml");
		SinglePlayerMode game = controller.get();
		// Five seconds of walking right reaches the level's goal area, after which the HUD becomes
		// the result scene.
		hold(game, 768, 5);
		assertTrue(hud(game) instanceof ScoreDisplayScene);
		assertEquals(game.getString(R.string.success), resultTitle(game));
		assertSame(GameTestSupport.holder(game).getTextureRegionHolder().getTiledTextureRegion("resultPassed"),
				((ScoreDisplayScene) hud(game)).getMenuButton().getTextureRegion());
		List<LevelDescriptor> rows = rows();
		assertEquals(1, rows.size());
		assertEquals("level2.xml", rows.get(0).getFileName());
		assertEquals(1, rows.get(0).getAttempts());
		// This first win counts as one attempt, with a best time of about 4 s, within a second
		// either way.
		assertEquals(4000, rows.get(0).getBestTime(), 1000);
		GameTestSupport.tap(game, ((ScoreDisplayScene) hud(game)).getMenuButton());
		assertTrue(game.isFinishing());
		controller.pause().stop().destroy();
		ListView list = Robolectric.buildActivity(LevelChooseActivity.class).setup().get().getListView();
		// Row 2 is the third level; passing level2 makes it current in a list built afresh from
		// the database.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(R.drawable.current, shadowOf(((ImageView) row.findViewById(R.id.status)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void leavingTheWorldLoses() throws Exception {
		SinglePlayerMode game = GameTestSupport.startLevel("level2.xml").get();
		// Three seconds walking left takes the bubblemen out of the world, which counts as a loss.
		hold(game, 32, 3);
		assertTrue(hud(game) instanceof ScoreDisplayScene);
		assertEquals(game.getString(R.string.failed), resultTitle(game));
		assertSame(GameTestSupport.holder(game).getTextureRegionHolder().getTiledTextureRegion("resultFailed"),
				((ScoreDisplayScene) hud(game)).getMenuButton().getTextureRegion());
		List<LevelDescriptor> rows = rows();
		assertEquals(1, rows.size());
		assertEquals(1, rows.get(0).getAttempts());
		// A loss records the attempt but leaves the best time at 0.
		assertEquals(0, rows.get(0).getBestTime());
	}

	@Test
	public void tutorialShowsFirstAndMenuKeyTogglesIt() {
		SinglePlayerMode game = GameTestSupport.startLevel("level1.xml").get();
		// Level 1 opens on the tutorial; one MENU press, down and up, brings the game HUD with its
		// three bonus buttons, and a key down alone brings the tutorial back.
		assertTrue(hud(game) instanceof TutorialScene);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		HUD gameHud = hud(game);
		assertFalse(gameHud instanceof TutorialScene);
		assertEquals(3, GameTestSupport.find(gameHud, RadioButton.class).size());
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(hud(game) instanceof TutorialScene);
	}

	@Test
	public void pauseAndResumeTheMusic() throws Exception {
		// Sound is switched on first, so the music check does not rest on whatever setting was
		// left before.
		GameSettings.setSound(true);
		ActivityController<SinglePlayerMode> controller = GameTestSupport.startLevel("level2.xml");
		Music music = music(controller.get());
		assertTrue(music.isPlaying());
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
	}

	@Test
	public void destroyedGameIsRestoredAndBackClosesWithoutSaving() throws Exception {
		ActivityController<SinglePlayerMode> first = GameTestSupport.startLevel("level2.xml");
		hold(first.get(), 768, 2);
		GameTestSupport.advance(0.5f);
		float x = GameTestSupport.bubbleMen(first.get()).getX();
		List<RadioButton> bonuses = GameTestSupport.find(hud(first.get()), RadioButton.class);
		assertEquals("x1", text(bonuses.get(2)));
		// Two seconds walking right earns one bonus of the third kind ("x1"); selecting it and
		// holding scene point (450, 560) for half a second leaves a Bubble in the scene.
		GameTestSupport.tap(first.get(), bonuses.get(2).getImage());
		GameTestSupport.touchScene(first.get(), MotionEvent.ACTION_DOWN, 450, 560);
		GameTestSupport.advance(0.5f);
		GameTestSupport.touchScene(first.get(), MotionEvent.ACTION_UP, 450, 560);
		GameTestSupport.advance(0.5f);
		Bubble bubble = GameTestSupport.find(first.get().getEngine().getScene(), Bubble.class).get(0);
		// The counts are copied as text, since the second game must show the same values.
		String[] counts = { text(bonuses.get(0)), text(bonuses.get(1)), text(bonuses.get(2)) };
		File cache = first.get().getCacheDir();
		// Destroying a game in play saves into the cache directory on a background thread;
		// waitForSave polls until that thread ends before save.tmp is checked.
		first.pause().stop().destroy();
		GameTestSupport.waitForSave();
		assertTrue(new File(cache, "save.tmp").exists());

		// The same level started again is restored from save.tmp: the bubblemen's x, the bonus
		// counts and the bubble's position match within 1 px.
		ActivityController<SinglePlayerMode> second = GameTestSupport.startLevel("level2.xml");
		SinglePlayerMode game = second.get();
		assertEquals(x, GameTestSupport.bubbleMen(game).getX(), 1);
		bonuses = GameTestSupport.find(hud(game), RadioButton.class);
		for (int i = 0; i < 3; i++) {
			assertEquals(counts[i], text(bonuses.get(i)));
		}
		Bubble restored = GameTestSupport.find(game.getEngine().getScene(), Bubble.class).get(0);
		assertEquals(bubble.getX(), restored.getX(), 1);
		assertEquals(bubble.getY(), restored.getY(), 1);
		// After the restore the undo button is visible; tapping it gives back the used bonus, so
		// the third count reads "x1" again.
		Button undo = GameTestSupport.find(hud(game), Button.class).get(0);
		assertTrue(undo.isVisible());
		GameTestSupport.tap(game, undo);
		assertEquals("x1", text(bonuses.get(2)));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
		second.pause().stop().destroy();
		GameTestSupport.waitForSave();
		// After BACK finishes the game and its save thread ends, the cache directory holds no
		// file.
		assertTrue(cache.list() == null || cache.list().length == 0);
	}

	/** A save file cut short (as by a crash while saving) still gives a level that plays. */
	@Test
	public void aCutSaveFileStillGivesAPlayableLevel() throws Exception {
		ActivityController<SinglePlayerMode> first = GameTestSupport.startLevel("level2.xml");
		File cache = first.get().getCacheDir();
		first.pause().stop().destroy();
		GameTestSupport.waitForSave();
		// Opening and closing the stream cuts save.tmp to zero bytes, the broken save the next
		// start must cope with.
		new FileOutputStream(new File(cache, "save.tmp")).close();

		SinglePlayerMode game = GameTestSupport.startLevel("level2.xml").get();
		BubbleMen men = GameTestSupport.bubbleMen(game);
		float x = men.getX();
		hold(game, 768, 1);
		// One second walking right must move it over 50 px, so the level runs and takes input.
		assertTrue(men.getX() > x + 50);
	}

	/** A win keeps the stored best time unless it is better, and updates the level's one row. */
	@Test
	public void winKeepsOnlyABetterBestTimeInTheLevelsRow() {
		LevelDescriptor stored = new LevelDescriptor();
		stored.setFileName("level2.xml");
		stored.setAttempts(3);
		// A stored 2000 ms beats the win's roughly 4000 ms, so it stays while attempts go from 3
		// to 4 in the same single row.
		stored.setBestTime(2000);
		LevelDatabaseAdapter adapter = new LevelDatabaseAdapter(RuntimeEnvironment.getApplication());
		adapter.saveDescriptor(stored);
		// The stored row is passed as the list would pass it, so the game updates that row instead
		// of adding one.
		win(rows().get(0));
		List<LevelDescriptor> rows = rows();
		assertEquals(1, rows.size());
		assertEquals(4, rows.get(0).getAttempts());
		assertEquals(2000, rows.get(0).getBestTime());

		// With 60000 ms stored, the new win of about 4 s is better and replaces it, and attempts
		// reach 5.
		rows.get(0).setBestTime(60000);
		adapter.saveDescriptor(rows.get(0));
		win(rows().get(0));
		rows = rows();
		assertEquals(1, rows.size());
		assertEquals(5, rows.get(0).getAttempts());
		assertEquals(4000, rows.get(0).getBestTime(), 1000);
	}

	/** Plays level2 from the level list's descriptor and walks right into its Area. */
	private static void win(LevelDescriptor level) {
		// The given descriptor replaces the fresh one levelIntent put under "level", so the game
		// starts with the stored attempts and best time.
		ActivityController<SinglePlayerMode> controller = Robolectric.buildActivity(SinglePlayerMode.class,
				GameTestSupport.levelIntent("level2.xml").putExtra("level", level)).setup();
		hold(controller.get(), 768, 5);
		GameTestSupport.tap(controller.get(), ((ScoreDisplayScene) hud(controller.get())).getMenuButton());
		controller.pause().stop().destroy();
	}
}
