/*
 * PhysicsProperties.createBody delegates here, passing itself so subclasses can read its body type
 * and fixture definition.
 */
package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public abstract class ShapeProperties{
	public abstract Body createBody(IShape shape,
			PhysicsWorld physics_world, PhysicsProperties properties);
}
