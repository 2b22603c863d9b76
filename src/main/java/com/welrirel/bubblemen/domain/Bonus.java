/*
 * Represents a level pickup bound to a sprite with a physics body and a BonusType. When a contact
 * begins with a collidable whose collision id is the bubble-player id, it removes the sprite from
 * the scene graph and from the scene's touch areas at once. It then queues destruction of the
 * sprite's physics body and connector through the physics world's postRunnable. Contacts with
 * anything else are ignored.
 */
package com.welrirel.bubblemen.domain;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Contact;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.physics.CollisionManager;
import com.welrirel.bubblemen.physics.ICollidable;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class Bonus implements ICollidable {
	public static enum BonusType {
		Bullet, Spring, Fundament;

		/**
		 * Matches the three names case-insensitively, so "SPRING" gives Spring. Any other string
		 * throws IllegalArgumentException, and a null string throws NullPointerException from the
		 * first comparison.
		 */
		public static BonusType getByName(String type) {
			if (type.equalsIgnoreCase("bullet")) {
				return Bullet;
			}
			if (type.equalsIgnoreCase("spring")) {
				return Spring;
			}
			if (type.equalsIgnoreCase("fundament")) {
				return Fundament;
			}
			throw new IllegalArgumentException();
		}
	}

	private BaseSprite sprite;

	private BonusType type;

	private int counter;

	private EnvironmentHolder holder;

	public Bonus(BaseSprite sprite, BonusType type, int counter, EnvironmentHolder holder) {
		this.sprite = sprite;
		this.type = type;
		this.counter = counter;
		this.holder = holder;
	}

	@Override
	public void beginContact(ICollidable collidable, Contact contact) {
		if (collidable.getCollisionId() == CollisionManager.BUBBLE_PLAYER_COLLISION_ID) {
			// A null parent means the pickup was already collected, so repeated contacts before
			// the body is gone do nothing.
			if (sprite.getParent() != null) {
				sprite.getParent().detachChild(sprite);
				holder.getScene().unregisterTouchArea(sprite);
				// Box2D bodies cannot be destroyed while the world is stepping and reporting
				// contacts, so body removal is deferred to a runnable that the physics world runs
				// later.
				holder.getPhysicsWorld().postRunnable(new Runnable() {

					@Override
					public void run() {
						Log.d(Bonus.class.getSimpleName(), "unregister physics");
						PhysicsWorld physicsWorld = holder.getPhysicsWorld();
						PhysicsConnector physicsConnector = holder.getPhysicsWorld()
								.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
						physicsWorld.destroyBody(physicsConnector.getBody());
						physicsWorld.unregisterPhysicsConnector(physicsConnector);
					}
				});
			}
		}
	}

	@Override
	public void endContact(ICollidable collidable, Contact contact) {

	}

	@Override
	public int getCollisionId() {
		return CollisionManager.BONUS_COLLISION_ID;
	}

	public BonusType getType() {
		return type;
	}

}
