/*
 * Shows the splash layout while a background task runs. When the task finishes, its result is
 * stored in GameApplication.holder, SinglePlayerMode is started and the splash activity finishes.
 */
package com.welrirel.bubblemen;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

public class SplashActivity extends Activity {

	private AsyncLevelLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.splash_screen);
		loader = new AsyncLevelLoader();
		loader.execute((Void[]) null);

	}

	private class AsyncLevelLoader extends AsyncTask<Void, Void, EnvironmentHolder> {

		@Override
		protected void onPostExecute(EnvironmentHolder result) {
			super.onPostExecute(result);
			((GameApplication) getApplication()).holder = result;
			startActivity(new Intent(SplashActivity.this, SinglePlayerMode.class));
			// Finishing removes the splash screen from the back stack, so pressing back does not
			// return to it.
			finish();
		}

		@Override
		protected EnvironmentHolder doInBackground(Void... params) {
			return null;
		}

	}

}
