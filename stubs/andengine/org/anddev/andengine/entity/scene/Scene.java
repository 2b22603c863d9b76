/* Stand-in for AndEngine (GLES1): the root entity; layers, touch areas and their dispatch, posted runnables, background. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final Layer mBottomLayer;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IBackground mBackground;
	private boolean mOnAreaTouchTraversalFrontToBack;
	private boolean mProcessObscuredTouchAreas = true;

	/** Attaches pLayerCount new layers as children. */
	public Scene(final int pLayerCount) {
		for (int i = 0; i < pLayerCount; i++) {
			this.attachChild(new Layer());
		}
		this.mBottomLayer = pLayerCount > 0 ? (Layer) this.getChild(0) : null;
	}

	/** The first of the layers made by the constructor. */
	public Layer getBottomLayer() {
		return this.mBottomLayer;
	}

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	// ===========================================================
	// Runnables
	// ===========================================================

	/** Runs pRunnable at the start of a later update of this scene. */
	public void postRunnable(final Runnable pRunnable) {
		synchronized (this.mRunnables) {
			this.mRunnables.add(pRunnable);
		}
	}

	/** First the runnables posted before this update, then as Entity (modifiers, handlers, children). */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (this.mRunnables) {
			runnables = this.mRunnables.toArray(new Runnable[0]);
			this.mRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	// ===========================================================
	// Touch
	// ===========================================================

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** From now on the touch areas registered last are offered touches first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalFrontToBack = true;
	}

	/** With false, the first touch area containing the point takes the touch, whether or not it handled it. */
	public void setProcessObscuredTouchAreas(final boolean pProcessObscuredTouchAreas) {
		this.mProcessObscuredTouchAreas = pProcessObscuredTouchAreas;
	}

	/**
	 * pSceneTouchEvent is in this scene's coordinates. Offers it to the touch areas containing the
	 * point (with local coordinates) until one handles it, then to the scene touch listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ITouchArea[] areas = this.mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = 0; i < areas.length; i++) {
			final ITouchArea area = areas[this.mOnAreaTouchTraversalFrontToBack ? areas.length - 1 - i : i];
			if (area.contains(x, y)) {
				final float[] local = area.convertSceneToLocalCoordinates(x, y);
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1]) || !this.mProcessObscuredTouchAreas) {
					return true;
				}
			}
		}
		if (this.mOnSceneTouchListener != null) {
			return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	// ===========================================================
	// Inner interfaces
	// ===========================================================

	public static interface ITouchArea {
		/** pX, pY in scene coordinates. */
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}

	public static interface IOnAreaTouchListener {
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}
}
