/*
 * Pans a SmoothCamera by touch scrolling: the ScrollDetector built here calls onScroll, which
 * moves the centre against the drag. Touch events must be passed to the detector returned by
 * getScollDetector.
 */
package com.welrirel.bubblemen.controllers;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;

public class CameraContoller implements ScrollDetector.IScrollDetectorListener {
	private SmoothCamera camera;
	private ScrollDetector scrollDetector;
	float aspect;

	public CameraContoller(SmoothCamera camera) {
		this.camera = camera;
		scrollDetector = new ScrollDetector(this);
		this.aspect = camera.getWidth() / camera.getHeight();
	}

	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {
		// Subtracting makes the view follow the finger; a drag of 10 to the right moves the centre
		// 10 to the left.
		camera.setCenter(camera.getCenterX() - pDistanceX, camera.getCenterY()
				- pDistanceY);
	}

	public ScrollDetector getScollDetector() {
		return scrollDetector;
	}

}
