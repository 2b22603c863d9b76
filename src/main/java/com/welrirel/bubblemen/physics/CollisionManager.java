package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/***************************************************************************
 *                this class listen to collisions and send notifications to sprites
 *                who involved in these collisions. 
 *                implements a pattern mediator.               
 ****************************************************************************
 * 
 ****************************************************************************
 */
public class CollisionManager implements ContactListener{
	
	/**
	 * used to define collision objects involved in game on collision event
	 */	
	public static final int WORLD_OBSTACLE_COLLISION_ID = 0;
	public static final int BUBBLE_OBSTACLE_COLLISION_ID = 1;
	public static final int BUBBLE_BULLET_COLLISION_ID = 2;  
	public static final int BUBBLE_PLAYER_COLLISION_ID = 3;
	public static final int TARGET_COLLISION_ID = 4;
	public static final int ENEMY_ID = 5;
	public static final int SPRING_BONUS_COLLISION_ID = 6;
	public static final int JOINT_BONUS_COLLISION_ID = 7;
	public static final int BONUS_COLLISION_ID = 8;
	public static final int EDGE_COLLISION_ID = 9;

	public CollisionManager() {
	}
	
	/**
	 * Notifies on collision
	 * Used to pass the notifications into sprite collision detection logic.
	 * @param collision_state contains collision world state.
	 */
	@Override
	public void beginContact(Contact collision_state) {
		// Every body in a world using this listener must carry an ICollidable as user data. A
		// missing or foreign value fails here with an exception.
		ICollidable collidable1 = (ICollidable) collision_state.getFixtureA().getBody().getUserData();
		ICollidable collidable2 = (ICollidable) collision_state.getFixtureB().getBody().getUserData();
		// Each side is told about the other, A first and then B, with the same Contact object.
		collidable1.beginContact(collidable2, collision_state);
		collidable2.beginContact(collidable1, collision_state);
	}
	
	/**
	 * Notifies on end collision
	 * End collisions are not passed to the sprites.
	 */
	@Override
	public void endContact(Contact collision_state) {
	}
	
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

}
