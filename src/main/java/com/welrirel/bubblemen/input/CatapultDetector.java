package com.welrirel.bubblemen.input;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;

/**
 * Slingshot gesture. Touch down fixes the anchor; every move reports the pull (distance from the
 * anchor to the finger, capped at the maximum distance, and its angle in degrees in screen axes,
 * y down); release reports the shot, opposite to the pull (pull angle + 180).
 */
public class CatapultDetector extends BaseDetector {
	public interface ICatapultDetectorListener {
		void onCharge(CatapultDetector pCatapultDetector, TouchEvent pTouchEvent, float pDistance, float pAngle);

		void onShoot(CatapultDetector pCatapultDetector, TouchEvent pTouchEvent, float pDistance, float pAngle);
	}

	private float maxDistance;
	private ICatapultDetectorListener listener;
	private float anchorX, anchorY;
	private float distance, angle;

	public CatapultDetector(float maxDistance, ICatapultDetectorListener listener) {
		this.maxDistance = maxDistance;
		this.listener = listener;
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown()) {
			anchorX = pSceneTouchEvent.getX();
			anchorY = pSceneTouchEvent.getY();
			distance = 0;
			angle = 0;
			return true;
		}
		if (pSceneTouchEvent.isActionMove()) {
			updatePull(pSceneTouchEvent);
			listener.onCharge(this, pSceneTouchEvent, distance, angle);
			return true;
		}
		// A cancelled gesture ends like a release; the listener decides whether to throw.
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside()) {
			updatePull(pSceneTouchEvent);
			listener.onShoot(this, pSceneTouchEvent, distance, angle + 180);
			return true;
		}
		return false;
	}

	private void updatePull(TouchEvent pTouchEvent) {
		float dx = pTouchEvent.getX() - anchorX;
		float dy = pTouchEvent.getY() - anchorY;
		distance = Math.min((float) Math.sqrt(dx * dx + dy * dy), maxDistance);
		angle = (float) Math.toDegrees(Math.atan2(dy, dx));
	}
}
