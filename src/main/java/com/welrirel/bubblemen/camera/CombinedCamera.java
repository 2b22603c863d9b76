/*
 * Camera that either moves freely or follows a BubbleMen, centring 80 units ahead of it in its
 * facing direction and 40 less on y. The state field picks the mode: setFree drops the chase
 * entity, setTargetDirect snaps to the target and joins at once, and setTarget glides there under
 * the free speed limit until onUpdate finds it within 1 unit and switches to the chase speed
 * limit. Both speed pairs start at zero, so the speed setters should run before these calls.
 */
package com.welrirel.bubblemen.camera;

import android.util.Log;

import com.welrirel.bubblemen.math.Direction;
import com.welrirel.bubblemen.world.BubbleMen;

import org.anddev.andengine.engine.camera.SmoothCamera;

public class CombinedCamera extends SmoothCamera {
	public static final int STATE_JOINED = 0;
	public static final int STATE_FREE = 1;
	public static final int STATE_RESTORE_TO_JOINED = 2;
	private int state = STATE_FREE;
	private BubbleMen bubbleMen;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CombinedCamera(final float pX, final float pY, final float pWidth,
			final float pHeight) {
		// Until a mode method sets a limit, velocity is capped at 16 per axis and zoom change at
		// 1.
		super(pX, pY, pWidth, pHeight, 16, 16, 1);
	}

	private float chaseSpeedX;
	private float chaseSpeedY;
	private float freeSpeedX;
	private float freeSpeedY;

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		// In JOINED and RESTORE_TO_JOINED the centre is shifted, so bubbleMen must be set; e.g.
		// (100, 200) facing RIGHT becomes (180, 160).
		if (state != STATE_FREE) {
			if (bubbleMen.getDirection() == Direction.RIGHT) {
				super.setCenter(pCenterX + 80, pCenterY - 40);
			} else {
				super.setCenter(pCenterX - 80, pCenterY - 40);
			}
		} else {
			super.setCenter(pCenterX, pCenterY);
		}
	}

	public void setTargetDirect(BubbleMen bubbleMen) {
		this.bubbleMen = bubbleMen;
		super.setChaseEntity(bubbleMen);
		if (bubbleMen != null) {
			if (bubbleMen.getDirection() == Direction.RIGHT) {
				super.setCenterDirect(bubbleMen.getX() + 80,
						bubbleMen.getY() - 40);
			} else {
				super.setCenterDirect(bubbleMen.getX() - 80,
						bubbleMen.getY() - 40);
			}
		}
		// This jumps straight to the target, so it goes to JOINED at once (FREE with no target). The
		// chase speeds stay zero until setChaseSpeed is called.
		super.setMaxVelocityX(chaseSpeedX, chaseSpeedY);
		state = bubbleMen != null ? STATE_JOINED : STATE_FREE;
	}

	public void setTarget(BubbleMen bubbleMen) {
		this.bubbleMen = bubbleMen;

		bindToChaseShape();
	}

	public void setFree() {
		setChaseEntity(null);
		state = STATE_FREE;
		super.setMaxVelocityX(freeSpeedX, freeSpeedY);
	}

	public void bindToChaseShape() {
		setChaseEntity(bubbleMen);
		state = STATE_RESTORE_TO_JOINED;
		super.setMaxVelocityX(freeSpeedX, freeSpeedY);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		// Until this check passes the camera moves at the free speed; it counts as arrived when
		// less than 1 unit away.
		if (state == STATE_RESTORE_TO_JOINED
				&& this.distanceToTarget() < 1.0f) {
			Log.d("CombinedCamera", "State Joined" + chaseSpeedX + " =X  "
					+ chaseSpeedY + " =Y  ");
			state = STATE_JOINED;
			super.setMaxVelocityX(chaseSpeedX, chaseSpeedY);
		}
	}

	public void setFreeCamSpeed(float speedX, float speedY) {
		freeSpeedX = speedX;
		freeSpeedY = speedY;
		
	}

	public void setChaseSpeed(float speedX, float speedY) {
		chaseSpeedX = speedX;
		chaseSpeedY = speedY;
	}
}
