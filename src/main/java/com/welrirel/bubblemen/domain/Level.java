/*
 * Holds a level's targets, start point, reach areas and optional tutorial sprite, and counts the
 * targets still standing. Targets report back through onTargetHit when destroyed, and the
 * remaining count is passed on to a listener.
 */
package com.welrirel.bubblemen.domain;

import com.badlogic.gdx.math.Vector2;
import com.welrirel.bubblemen.math.Rect;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;

public class Level {

	public static interface ILevelStateListener {
		void onTargetHit(int remainTargets);
	}

	public List<Target> targets = new ArrayList<Target>();

	public BubbleMenProperties bubblemenProperties;

	public Vector2 startPoint;

	public List<Rect> reachAreas = new ArrayList<Rect>();

	private int targetsLeft;

	private ILevelStateListener levelStateListener;

	private Sprite tutorial;

	public void addTarget(Target target) {
		targets.add(target);
		// Each added target raises the count and gets this level as its owner, so its later hit
		// lowers the count.
		++targetsLeft;
		target.setLevel(this);
	}

	public void onTargetHit(Target target) {
		// Nothing checks that the target was counted, so two calls for one target lower the count
		// twice.
		--targetsLeft;
		if (levelStateListener != null) {
			levelStateListener.onTargetHit(targetsLeft);
		}
	}

	public void setLevelStateListener(ILevelStateListener listener) {
		this.levelStateListener = listener;
		// Fires at once with the current count so the listener can show the starting number. A
		// null listener throws here.
		listener.onTargetHit(targetsLeft);
	}

	public void addReachArea(Rect rect) {
		reachAreas.add(rect);
	}

	public List<Rect> getReachAreas() {
		return reachAreas;
	}

	
	public void setTutorialSprite(Sprite sprite){
		tutorial = sprite;
	}
	
	public Sprite getTutorial() {
		return tutorial;
	}
	
	public boolean hasTutorial(){
		return tutorial != null;
	}
}
