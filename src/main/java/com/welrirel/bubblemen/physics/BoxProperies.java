package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/***************************************************************************
 *                              Box Properies
 ****************************************************************************
 * This class the inheritor of ShapeProperties. It uses by PhysicsProperties
 * class to create box body in Physics Word. Uses 
 * class PhysicsFactory for create the box shape.
 *                   
 * 
 ****************************************************************************
 */
public class BoxProperies extends ShapeProperties{
	
	/* (non-Javadoc)
	 * @see com.welrirel.bubblemen.physics.ShapeProperties#createBody(org.anddev.andengine.entity.shape.IShape, org.anddev.andengine.extension.physics.box2d.PhysicsWorld, com.welrirel.bubblemen.physics.PhysicsProperties)
	 ****************************************************************************
	 * Create a box body to specified physic world. 
	 ****************************************************************************
	 */
	@Override
	public Body createBody(IShape shape, PhysicsWorld physics_world,
			PhysicsProperties properties) {
		// The box is sized from the shape's own width and height. Body type and fixture come from
		// properties, so its FixtureDef must be set before this runs.
		return PhysicsFactory.createBoxBody(physics_world, shape,  properties.getBodyType(), properties.getFixtureDef());
		
	}

}
