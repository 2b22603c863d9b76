/*
 * Text entity that counts down whole seconds and shows what is left as minutes and seconds. start
 * registers a one-second repeating timer on a scene, and each tick calls onTimePassed. That method
 * lowers the count and redraws the text. When the count drops below zero it hides the text and
 * tells the optional listener.
 */
package com.welrirel.bubblemen.hud;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class CountDownTimer extends ChangeableText implements ITimerCallback
{
	/**
	 * Starts at maxSeconds and is lowered by one per timer tick.
	 */
	private int secondsLeft;
	private final int maxSeconds;
	private ICountDownTimerListener listener;

	public CountDownTimer(float pX, float pY, Font pFont, int maxSeconds)
	{
		super(pX, pY, pFont, "sdsdsds");

		this.maxSeconds = maxSeconds;
		this.secondsLeft = this.maxSeconds;

		// The placeholder text is replaced right away with the formatted start value.
		super.setText(convertToString());
	}

	public void onTimePassed(TimerHandler pTimerHandler)
	{
		secondsLeft--;

		// The check is against -1, so "0:00" stays on screen for a full tick. With 3 seconds the
		// display goes 3, 2, 1, 0, and the listener fires on the fourth tick.
		if (secondsLeft == -1)
		{
			setVisible(false);

			if (listener != null)
				listener.onTimePassed();
		}
		else
			setText(convertToString());
	}

	public void start(Scene scene)
	{
		// Each call registers another repeating one-second handler on the scene.
		scene.registerUpdateHandler(new TimerHandler(1, true, this));
	}

	private String convertToString()
	{
		// Example: 75 seconds gives minutes "1" and seconds "15" and shows "1:15"; 65 gives
		// seconds "5", which is padded to "05".
		String minutes = String.valueOf(secondsLeft / 60);

		String seconds = String.valueOf(secondsLeft % 60);

		if (seconds.length() == 1)
			seconds = "0" + seconds;

		return minutes + ":" + seconds;
	}

	public void setCountDownTimerListener(CountDownTimer.ICountDownTimerListener listener)
	{
		this.listener = listener;
	}

	public interface ICountDownTimerListener
	{
		void onTimePassed();
	}
}
