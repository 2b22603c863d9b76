/* Stand-in for AndEngine (GLES1): reports a pointer held down (onHold every interval) and its release (onHoldFinished). Not the original library. */
package org.anddev.andengine.input.touch.detector;

import android.os.SystemClock;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A hold starts at the first update once the pointer has been down the minimum time without moving
 * farther than the maximum distance from where it went down; onHold is then called at once and every
 * interval with the time held and the current position. Up, cancel or outside after a hold calls
 * onHoldFinished. Times come from SystemClock.uptimeMillis.
 */
public class HoldDetector extends BaseDetector implements IUpdateHandler {
	private final long mTriggerHoldMinimumMilliseconds;
	private final float mTriggerHoldMaximumDistance;
	private final float mTimeBetweenUpdates;
	private final IHoldDetectorListener mHoldDetectorListener;

	private boolean mPointerDown;
	private boolean mMaximumDistanceExceeded;
	private boolean mHolding;
	private long mDownMillis;
	private float mDownX;
	private float mDownY;
	private float mX;
	private float mY;
	private float mSecondsSinceHold;

	public HoldDetector(final long pTriggerHoldMinimumMilliseconds, final float pTriggerHoldMaximumDistance, final float pTimeBetweenUpdates, final IHoldDetectorListener pHoldDetectorListener) {
		this.mTriggerHoldMinimumMilliseconds = pTriggerHoldMinimumMilliseconds;
		this.mTriggerHoldMaximumDistance = pTriggerHoldMaximumDistance;
		this.mTimeBetweenUpdates = pTimeBetweenUpdates;
		this.mHoldDetectorListener = pHoldDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
		this.mX = pSceneTouchEvent.getX();
		this.mY = pSceneTouchEvent.getY();
		if (pSceneTouchEvent.isActionDown()) {
			this.reset();
			this.mPointerDown = true;
			this.mDownMillis = SystemClock.uptimeMillis();
			this.mDownX = this.mX;
			this.mDownY = this.mY;
		} else if (pSceneTouchEvent.isActionMove()) {
			final float dX = this.mX - this.mDownX;
			final float dY = this.mY - this.mDownY;
			if (!this.mHolding && Math.sqrt(dX * dX + dY * dY) > this.mTriggerHoldMaximumDistance) {
				this.mMaximumDistanceExceeded = true;
			}
		} else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside()) {
			final boolean wasHolding = this.mHolding;
			final long heldMillis = SystemClock.uptimeMillis() - this.mDownMillis;
			this.reset();
			if (wasHolding) {
				this.mHoldDetectorListener.onHoldFinished(this, heldMillis, this.mX, this.mY);
			}
		}
		return true;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mPointerDown) {
			return;
		}
		final long heldMillis = SystemClock.uptimeMillis() - this.mDownMillis;
		if (!this.mHolding) {
			if (this.mMaximumDistanceExceeded || heldMillis < this.mTriggerHoldMinimumMilliseconds) {
				return;
			}
			this.mHolding = true;
			this.mSecondsSinceHold = this.mTimeBetweenUpdates;
		} else {
			this.mSecondsSinceHold += pSecondsElapsed;
		}
		if (this.mSecondsSinceHold >= this.mTimeBetweenUpdates) {
			this.mSecondsSinceHold -= this.mTimeBetweenUpdates;
			this.mHoldDetectorListener.onHold(this, heldMillis, this.mX, this.mY);
		}
	}

	@Override
	public void reset() {
		this.mPointerDown = false;
		this.mMaximumDistanceExceeded = false;
		this.mHolding = false;
		this.mSecondsSinceHold = 0;
	}

	public static interface IHoldDetectorListener {
		public void onHold(final HoldDetector pHoldDetector, final long pHoldTimeMilliseconds, final float pHoldX, final float pHoldY);

		public void onHoldFinished(final HoldDetector pHoldDetector, final long pHoldTimeMilliseconds, final float pHoldX, final float pHoldY);
	}
}
