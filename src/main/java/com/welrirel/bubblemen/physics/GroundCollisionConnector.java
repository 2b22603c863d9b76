/*
 * Collision participant that always reports the world-obstacle id and ignores every contact
 * notification.
 */
package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.Contact;

public class GroundCollisionConnector implements ICollidable {
	
	/**
	 * One shared instance is enough here, since the class keeps no fields and so all instances
	 * behave the same.
	 */
	public static final GroundCollisionConnector defaultConnector = new GroundCollisionConnector();
	

	@Override
	public int getCollisionId() {
		return CollisionManager.WORLD_OBSTACLE_COLLISION_ID;
	}

	@Override
	public void beginContact(ICollidable collidable, Contact contact) {

	}

	@Override
	public void endContact(ICollidable collidable, Contact contact) {

	}

	public void setPhysicsProperties(PhysicsProperties properties){
		
	}
}
