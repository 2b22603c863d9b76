/*
 * CollisionManager casts each contacting body's user data to this type and notifies both sides.
 */
package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.Contact;

public interface ICollidable {
	public int getCollisionId();

	public void beginContact(ICollidable collidable, Contact collisionState);
	public void endContact(ICollidable collidable, Contact collisionState);
}
