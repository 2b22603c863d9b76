/*
 * Tracks how many hits a destructible target has left. Each contact begun by a collidable with the
 * bubble-bullet collision id plays the hit sound and lowers the life level. Reaching zero reports
 * the hit to the Level, removes the sprite and its touch area, and queues removal of the physics
 * body. Any other remainder halves the sprite's alpha. Level.addTarget must have set the level
 * before the last hit lands.
 */
package com.welrirel.bubblemen.domain;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Contact;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.physics.CollisionManager;
import com.welrirel.bubblemen.physics.ICollidable;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class Target implements ICollidable {

	private BaseSprite sprite;

	private PhysicsWorld physicsWorld;

	/**
	 * Starts at the configured health, so with a health of 3 the third bullet contact kills the
	 * target.
	 */
	private int lifeLevel = GameSettings.getTargetHealth();

	private Level level;

	private EnvironmentHolder holder;

	public Target(BaseSprite sprite, EnvironmentHolder holder) {
		this.sprite = sprite;
		this.holder = holder;
		physicsWorld = holder.getPhysicsWorld();
		// Stores this target on the sprite, so code holding only the sprite can reach it.
		sprite.setUserData(this);
	}

	@Override
	public void beginContact(ICollidable collidable, Contact contact) {
		Log.d(Target.class.getSimpleName(), collidable.toString());
		if (collidable.getCollisionId() == CollisionManager.BUBBLE_BULLET_COLLISION_ID) {
			holder.playSound("hit");
			Log.d(Target.class.getSimpleName(), "Shooted");
			lifeLevel--;
			// Only the exact step to zero calls die. Further bullet contacts before the body is
			// destroyed push the level below zero without removing the target twice.
			if (lifeLevel == 0) {
				die();
			} else {
				sprite.setAlpha(0.5f);
			}
		}
	}

	@Override
	public void endContact(ICollidable collidable, Contact contact) {

	}

	@Override
	public int getCollisionId() {
		return CollisionManager.TARGET_COLLISION_ID;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	private void die() {
		level.onTargetHit(this);
		sprite.getParent().detachChild(sprite);
		holder.getScene().unregisterTouchArea(sprite);
		// Removal of the body and connector waits for the physics world's posted runnable, because
		// Box2D forbids destroying bodies during a contact callback.
		physicsWorld.postRunnable(new Runnable() {

			@Override
			public void run() {
				Log.d(Target.class.getSimpleName(), "unregister physics");
				PhysicsConnector physicsConnector = physicsWorld
						.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
				physicsWorld.destroyBody(physicsConnector.getBody());
				physicsWorld.unregisterPhysicsConnector(physicsConnector);

			}
		});

	}

	public int getLifeLevel() {
		return lifeLevel;
	}

	public void setLifeLevel(int lifeLevel) {
		this.lifeLevel = lifeLevel;
		// A life level of 1 fades the sprite further, to 0.25 alpha. Other values leave the alpha
		// unchanged.
		if (lifeLevel == 1) {
			sprite.setAlpha(0.25f);
		}
	}
}
