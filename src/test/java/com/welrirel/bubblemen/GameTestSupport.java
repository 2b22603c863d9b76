package com.welrirel.bubblemen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.RuntimeEnvironment;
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

	public static void touch(BaseGameActivity activity, int action, float x, float y) {
		View view = activity.getRenderSurfaceView();
		Camera camera = activity.getEngine().getCamera();
		float px = view.getWidth() > 0 ? x / camera.getBaseWidth() * view.getWidth() : x;
		float py = view.getHeight() > 0 ? y / camera.getBaseHeight() * view.getHeight() : y;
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

	public static void advance(float seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
	}
}
