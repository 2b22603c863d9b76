package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/***************************************************************************
 *                           Createing physics world body of a circle form.
 ****************************************************************************
 * This class the inheritor of ShapeProperties. It uses by PhysisProperies. 
 * PhysicsProperies can use this class to create shape of a circle in the 
 * physics world. 
 *                   
 * 
 ****************************************************************************
 */
public class CircleProperies extends ShapeProperties{
	
	/**
	 * -1 means no override: the circle keeps the radius PhysicsFactory derives from the shape's
	 * size.
	 */
	private int radius=-1; // radius of a circle
	
	/* (non-Javadoc)
	 * @see com.welrirel.bubblemen.physics.ShapeProperties#createBody(org.anddev.andengine.entity.shape.IShape, org.anddev.andengine.extension.physics.box2d.PhysicsWorld, com.welrirel.bubblemen.physics.PhysicsProperties)
	 ************************************************************************************
	 * Creating  a body for a circle form.  Using radius of a circle properies, bodytype,
	 * FixtureDef to create a props of a circle  on a physics world. 
	 ************************************************************************************
	 */
	@Override
	public Body createBody(IShape shape, PhysicsWorld physics_world,
			PhysicsProperties properties) {
		Body body = PhysicsFactory.createCircleBody(physics_world, shape,  properties.getBodyType(), properties.getFixtureDef());
		// Only the first fixture is changed. createCircleBody makes a single circle fixture, so
		// the cast holds.
		if(radius != -1){  // then rewrite physics properties of the circle body.
			// The radius is in pixels and divided by 32, AndEngine's default pixels-per-meter
			// ratio. A radius of 16 becomes 0.5 m.
			CircleShape physics_shape = (CircleShape)(body.getFixtureList().get(0).getShape());
			//		 set custom purpose properties radius of a circle
			physics_shape.setRadius(radius/32f);	
		}
		
		return body;
		
	}
	
	/**
	 * Setting radius of a circle for physics body.
	 *
	 */
	public void setRadius(int radius) {
		// Applies only to bodies created after this call. Passing -1 restores the shape-derived
		// radius.
		this.radius = radius;
	}

}
