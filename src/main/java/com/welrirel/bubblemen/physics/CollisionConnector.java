package com.welrirel.bubblemen.physics;

import org.anddev.andengine.entity.shape.IShape;

/***************************************************************************
 *                          this class can be used by a game sprite 
 *                          who has a collision listener.                 
 ****************************************************************************
 * 
 ****************************************************************************
 */
public class CollisionConnector {
	/**
	 * Both fields are set once in the constructor and have no setters.
	 */
	private int collisionId;
	private IShape shape;  
	
	/**
	 * Constructor who initializes a collision ID and shape of a sprite who has a collision
	 */
	public CollisionConnector(IShape shape, int collisionId) {
		this.collisionId = collisionId;
		this.shape = shape;
	}
	/**
	 * returns a sprite id
	 * This id is used by a collision detection logic to interract right
	 * 
	 */
	public int getCollisionId() {
		// Compared against the ids in CollisionManager to decide how sprites react to each other.
		return collisionId;
	}
	/**
	 * returns a sprite shape used in collision detection logic
	 */
	public IShape shape() {
		return shape;
	}
	
}
