package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.Contact;

/***************************************************************************
 *                               DefaultCollisionConnector
 ****************************************************************************
 * Default collision listener implementation
 ****************************************************************************
 */
public class DefaultCollisionConnector implements ICollidable {
	/**
	 * Fixed at construction; no setter exists.
	 */
	private int collision_id; // id collidable object
	
	/**
	 * Constructor initializes collision ID
	 * @param id ID of collision object
	 */
	public DefaultCollisionConnector(int id) {
		// Any int is accepted. The callbacks below do nothing, so this object only reports its id.
		collision_id = id;
	}

	/**
	 * return collision ID of collidable object.
	 * 
	 */
	@Override
	public int getCollisionId() {
		return collision_id;
	}

	/**
	 * Notification on collision 
	 * The collision notification
	 * @param collidable contains the collision data.
	 */
	@Override
	public void beginContact(ICollidable collidable, Contact contact) {

	}

	/**
	 * Notification on end collision
	 * @param contact contains the collision data.
	 * Notification on end collision.
	 */
	@Override
	public void endContact(ICollidable collidable, Contact contact) {

	}

}
