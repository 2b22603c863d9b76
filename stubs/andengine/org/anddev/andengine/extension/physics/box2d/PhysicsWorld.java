/* Stand-in for the AndEngine Box2D extension: an update handler around a libGDX Box2D World. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.anddev.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * Each update: the posted runnables run first (outside the step), then the world steps, then every
 * registered connector moves its shape. After dispose() nothing runs any more.
 */
public class PhysicsWorld implements IUpdateHandler {
	protected final World mWorld;
	protected final int mVelocityIterations;
	protected final int mPositionIterations;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
	private final ConcurrentLinkedQueue<Runnable> mRunnables = new ConcurrentLinkedQueue<Runnable>();
	private volatile boolean mDisposed;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	@Override
	public synchronized void onUpdate(final float pSecondsElapsed) {
		if (this.mDisposed) {
			return;
		}
		this.runPostedRunnables();
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		this.updateConnectors(pSecondsElapsed);
	}

	/** Runs the runnables posted before this call, oldest first; later ones wait for the next update. */
	protected void runPostedRunnables() {
		for (int i = this.mRunnables.size(); i > 0; i--) {
			this.mRunnables.poll().run();
		}
	}

	protected void updateConnectors(final float pSecondsElapsed) {
		final ArrayList<PhysicsConnector> connectors = this.mPhysicsConnectorManager.mConnectors;
		for (int i = 0; i < connectors.size(); i++) {
			connectors.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.mRunnables.clear();
	}

	public void postRunnable(final Runnable pRunnable) {
		if (!this.mDisposed) {
			this.mRunnables.add(pRunnable);
		}
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return this.mPhysicsConnectorManager;
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.mConnectors.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.mConnectors.remove(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		this.mPhysicsConnectorManager.mConnectors.clear();
	}

	/** A snapshot: bodies may be destroyed while looping over it. */
	public Array<Body> getBodies() {
		final Array<Body> bodies = new Array<Body>();
		this.mWorld.getBodies(bodies);
		return bodies;
	}

	public Body createBody(final BodyDef pBodyDef) {
		return this.mWorld.createBody(pBodyDef);
	}

	public void destroyBody(final Body pBody) {
		this.mWorld.destroyBody(pBody);
	}

	public Joint createJoint(final JointDef pJointDef) {
		return this.mWorld.createJoint(pJointDef);
	}

	public void destroyJoint(final Joint pJoint) {
		this.mWorld.destroyJoint(pJoint);
	}

	public void setContactListener(final ContactListener pContactListener) {
		this.mWorld.setContactListener(pContactListener);
	}

	public void clearForces() {
		this.mWorld.clearForces();
	}

	/** Waits for a running update to finish; afterwards updates and posted runnables are ignored. */
	public synchronized void dispose() {
		if (!this.mDisposed) {
			this.mDisposed = true;
			this.mRunnables.clear();
			this.mWorld.dispose();
		}
	}

	protected boolean isDisposed() {
		return this.mDisposed;
	}
}
