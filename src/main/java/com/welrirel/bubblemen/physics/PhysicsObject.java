package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/***************************************************************************
 *                          class that handles physics events and notifications 
 *                           		on the level
 *                class that encapsulate game object level with physics logic.                
 ****************************************************************************
 * 
 ****************************************************************************
 */
public class PhysicsObject {
	private FixtureDef properties;
	private BaseSprite sprite;
	private PhysicsWorld world;
	
	/**
	 * Only stores the world reference; no body is created here.
	 */
	public void bindToPhysicsWorld(PhysicsWorld physics_world){
		world = physics_world;
	}
	
	/**
	 * Does nothing; no reaction to the collision happens here.
	 */
	public void collisionDetected(PhysicsObject object){
		
	}
}
