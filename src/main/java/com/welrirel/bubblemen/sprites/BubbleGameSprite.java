package com.welrirel.bubblemen.sprites;

import com.badlogic.gdx.physics.box2d.Body;
import com.welrirel.bubblemen.physics.PhysicsProperties;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/***************************************************************************
 *                         This is the base and the presentation sprite
 *                               for the game 
 ****************************************************************************
 * 
 ****************************************************************************
 */
public class BubbleGameSprite extends AnimatedSprite{
	/**
	 * physicsWorld is null until bindToPhysics is called; unbindFromPhysics depends on it being
	 * set.
	 */
	protected PhysicsWorld physicsWorld;
	protected Body body;
	protected PhysicsProperties physicsProperties;
	protected PhysicsConnector physicsConnector;
		
	/**
	 * Constructor that initializes the sprite position and object's sprite
	 * tile textures and physics properties.
	 * 
	 * @param  Sprite position into the scrollable container pX
	 * @param  Sprite position into the scrollable container pY
	 * @param  tiled texture region pTiledTextureRegion
	 * @param  Physics properties to create a physics body. physicsProperties
	 */
	public BubbleGameSprite(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,
			PhysicsProperties physicsProperties) {
		// The texture region is cloned so changing this sprite's tile does not change other
		// sprites built from the same region.
		super(pX, pY, pTiledTextureRegion.clone());
		this.physicsProperties = physicsProperties;
	}
	
	/**
	 * Constructor that initializes the sprite position and object's sprite
	 * tile textures and physics properties.
	 * 
	 * @param  Sprite position into the scrollable container pX
	 * @param  Sprite position into the scrollable container pY
	 * @param  tile width of texture pTileWidth
	 * @param  tile height of texture pTileHeight
	 * @param  tiled texture region pTiledTextureRegion
	 * @param  Physics properties to create a physics body. physicsProperties
	 */

	public BubbleGameSprite(float pX, float pY, float pTileWidth,
			float pTileHeight, TiledTextureRegion pTiledTextureRegion,
			PhysicsProperties physicsProperties) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion.clone());

		this.physicsProperties = physicsProperties; 
	}

	/**
	 * Animated sprite drawing logic
	 * Plays the tiles from pStartTileIndex towards pEndTileIndex (the end tile
	 * itself excluded), forwards or backwards depending on their order.
	 */
	public AnimatedSprite animate(	long pFrameDuration, final int pStartTileIndex, final int pEndTileIndex, final int pLoopCount, IAnimationListener pAnimationListener) {
		// For start 2 and end 5 the frames are 2, 3, 4; for start 5 and end 2 they are 5, 4, 3.
		// Equal indices give no frames.
		final int frameCount = Math.abs(pEndTileIndex - pStartTileIndex);

		final long[] frameDurations = new long[frameCount];
		Arrays.fill(frameDurations, pFrameDuration);

		final int[] frames = new int[frameCount];
		for(int i=0;i<frames.length;i++) {
			if(pStartTileIndex < pEndTileIndex) {
				frames[i] = pStartTileIndex + i;
			} else {
				frames[i] = pStartTileIndex - i;
			}
		}

		return animate(frameDurations, frames, pStartTileIndex, pLoopCount, pAnimationListener);
	}

	/**
	 * Bind current sprite physics
	 * 
	 * We should bind current sprite to physics world to interract it.
	 * At first step we will create a physics body and then
	 * the physics connector is created to link the sprite positions
	 * with his body.
	 * 
	 * @param physics_world is a current scene physics world that is used for 
	 * body creation. 
	 */
	public void bindToPhysics(PhysicsWorld physics_world){
		physicsWorld = physics_world;
		
		// Body creation is deferred to the physics update through postRunnable, since Box2D cannot
		// add bodies while the world is stepping. Until the runnable runs, body and
		// physicsConnector stay null.
		physicsWorld.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				//first step body creating
				body =	physicsProperties.createBody(BubbleGameSprite.this, physicsWorld);
				//second connecting body to this sprite
				physicsConnector =	physicsProperties.createConnector(body, BubbleGameSprite.this); 
				physicsWorld.registerPhysicsConnector(physicsConnector);
			}
		}); 
	}
	
	/**
	 * Unbind current sprite physics
	 * We should unbind current sprite to physics world.
	 */
	public void unbindFromPhysics(){
		// bindToPhysics must have been called first, or physicsWorld is null here.
		physicsWorld.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				// The connector is unregistered before its body is destroyed, so no connector
				// reads a destroyed body.
				physicsWorld.unregisterPhysicsConnector(physicsConnector);
				physicsWorld.destroyBody(body);
				// References are cleared so later code sees the sprite as unbound.
				physicsConnector = null;
				body = null;
			}
		});
	}
	
	/**
	 * Setter physics properties
	 */
	public void setPhysicsProperties(PhysicsProperties physicsProperies){
		// Only affects bodies created by later bindToPhysics calls; an existing body is left as it
		// is.
		physicsProperties = physicsProperies;
	}
}
