package com.welrirel.bubblemen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrirel.bubblemen.domain.LevelDescriptor;
import com.welrirel.bubblemen.world.BubbleMen;
import com.welrirel.bubblemen.world.TargetLayer;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts activities as the launcher does, touches the game's surface view in camera coordinates and
 * lets game time pass.
 */
public final class GameTestSupport {

	private GameTestSupport() {
	}

	/** The launcher intent that the manifest declares for the given activity. */
	public static Intent launcherIntent(Class<? extends Activity> activity) {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
			if (info.activityInfo.name.equals(activity.getName())) {
				return new Intent(main).setClassName(context, info.activityInfo.name);
			}
		}
		throw new AssertionError(activity.getName() + " is no launcher");
	}

	/** The intent the level list gives the game for a level file. */
	public static Intent levelIntent(String fileName) {
		LevelDescriptor descriptor = new LevelDescriptor();
		descriptor.setFileName(fileName);
		return new Intent(RuntimeEnvironment.getApplication(), SinglePlayerMode.class).putExtra("level", descriptor);
	}

	/** Starts the game on a level, as the level list does, and resumes it. */
	public static ActivityController<SinglePlayerMode> startLevel(String fileName) {
		return Robolectric.buildActivity(SinglePlayerMode.class, levelIntent(fileName)).setup();
	}

	/** A touch at camera-screen coordinates (where the HUD lies). */
	public static void touch(BaseGameActivity activity, int action, float x, float y) {
		View view = activity.getRenderSurfaceView();
		Camera camera = activity.getEngine().getCamera();
		float px = view.getWidth() > 0 ? x / camera.getBaseWidth() * view.getWidth() : x;
		float py = view.getHeight() > 0 ? y / camera.getBaseHeight() * view.getHeight() : y;
		send(view, action, px, py);
	}

	/** Holds the left (x 32) or right (x 768) button for the given time. */
	public static void hold(BaseGameActivity activity, float x, float seconds) {
		touch(activity, MotionEvent.ACTION_DOWN, x, 448);
		advance(seconds);
		touch(activity, MotionEvent.ACTION_UP, x, 448);
	}

	/** A touch at scene coordinates, through the camera's current position and zoom. */
	public static void touchScene(BaseGameActivity activity, int action, float x, float y) {
		Camera camera = activity.getEngine().getCamera();
		touch(activity, action, (x - camera.getMinX()) / camera.getWidth() * camera.getBaseWidth(), (y - camera.getMinY()) / camera.getHeight() * camera.getBaseHeight());
	}

	private static void send(View view, int action, float px, float py) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(BaseGameActivity activity, IShape shape) {
		float x = shape.getSceneCenterCoordinates()[0];
		float y = shape.getSceneCenterCoordinates()[1];
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** Lets game time pass: the engine updates on the main looper. */
	public static void advance(float seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** Waits (at most 10 s) for the game's save thread to end. */
	public static void waitForSave() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			boolean saving = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				saving |= thread.getClass().getName().startsWith(SinglePlayerMode.class.getName() + "$");
			}
			if (!saving) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("save thread still running");
	}

	/** The game's EnvironmentHolder: SinglePlayerMode keeps it private and nothing else exposes it. */
	public static EnvironmentHolder holder(SinglePlayerMode game) throws ReflectiveOperationException {
		Field field = SinglePlayerMode.class.getDeclaredField("holder");
		field.setAccessible(true);
		return (EnvironmentHolder) field.get(game);
	}

	/** The level's bubblemen. */
	public static BubbleMen bubbleMen(SinglePlayerMode game) {
		return find(game.getEngine().getScene(), BubbleMen.class).get(0);
	}

	/** The level's first target. */
	public static Entity target(SinglePlayerMode game) {
		return (Entity) find(game.getEngine().getScene(), TargetLayer.class).get(0).getChild(0);
	}

	/** Every entity of the given type below root, in tree order. */
	public static <T> List<T> find(IEntity root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T> void collect(IEntity entity, Class<T> type, List<T> found) {
		if (type.isInstance(entity)) {
			found.add(type.cast(entity));
		}
		if (entity instanceof Entity) {
			for (int i = 0; i < ((Entity) entity).getChildCount(); i++) {
				collect(entity.getChild(i), type, found);
			}
		}
	}
}
