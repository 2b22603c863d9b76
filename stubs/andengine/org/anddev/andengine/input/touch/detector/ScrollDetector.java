/* Stand-in for AndEngine (GLES1): reports the pointer's movement since the previous touch event. Not the original library. */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Reports each move or up event's offset from the previous event's position; there is no
 * minimum-distance trigger first, unlike AndEngine's detector.
 */
public class ScrollDetector extends BaseDetector {
	private final IScrollDetectorListener mScrollDetectorListener;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		if (pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionUp()) {
			this.mScrollDetectorListener.onScroll(this, pSceneTouchEvent, x - this.mLastX, y - this.mLastY);
		}
		this.mLastX = x;
		this.mLastY = y;
		return true;
	}

	public static interface IScrollDetectorListener {
		public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY);
	}
}
