/* Stand-in for the AndEngine Box2D extension: a physics world stepped in fixed time steps. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * The elapsed time is accumulated; each update takes as many whole steps as it holds, but at most
 * pMaximumStepsPerUpdate. Leftover time waits for the next update.
 */
public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mStepLength;
	private final int mMaximumStepsPerUpdate;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final int pMaximumStepsPerUpdate, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mStepLength = 1.0f / pStepsPerSecond;
		this.mMaximumStepsPerUpdate = pMaximumStepsPerUpdate;
	}

	@Override
	public synchronized void onUpdate(final float pSecondsElapsed) {
		if (this.isDisposed()) {
			return;
		}
		this.runPostedRunnables();
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		int steps = 0;
		while (this.mSecondsElapsedAccumulator >= this.mStepLength && steps < this.mMaximumStepsPerUpdate) {
			this.mWorld.step(this.mStepLength, this.mVelocityIterations, this.mPositionIterations);
			this.mSecondsElapsedAccumulator -= this.mStepLength;
			steps++;
		}
		this.updateConnectors(pSecondsElapsed);
	}
}
