/*
 * Checks that SplashActivity shows an ImageView as its content, then starts SinglePlayerMode and
 * finishes.
 */
package com.welrirel.bubblemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void opensWithItsLayoutAndHandsOverToTheGame() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
		// The loader runs in the background, then hands over on the main thread.
		Intent next = null;
		// The loop sleeps 10 ms and idles the main looper up to 200 times, about 2 s, until a
		// started activity appears; without idling, the hand-over posted to the main thread would
		// not run.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(SinglePlayerMode.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
