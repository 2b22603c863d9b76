/*
 * Draws a line between the scene centres of two bubbles and keeps it stretched between them as
 * they move, while also owning the physics body that links them. The constructor registers the
 * line with both bubbles. Each frame it moves its end points to the current centres. On removal,
 * unregeisterFromOwners releases the bubbles and the physics objects, and unregisterFromParent
 * detaches the line from the scene graph.
 */
package com.welrirel.bubblemen.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.welrirel.bubblemen.world.Bubble;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class JointLine extends Line
{
	private Bubble entity1, entity2;
	private Body body;
	private PhysicsWorld world;

	public JointLine(Bubble entity1, Bubble entity2, float width, Body body, PhysicsWorld world)
	{
		super(entity1.getSceneCenterCoordinates()[0], entity1.getSceneCenterCoordinates()[1],
				entity2.getSceneCenterCoordinates()[0], entity2.getSceneCenterCoordinates()[1], width);

		// A z-index of -1 sorts the line behind siblings at the default z-index once the parent
		// sorts its children, so it appears to run under the bubbles.
		super.setZIndex(-1);

		this.entity1 = entity1;
		this.entity2 = entity2;

		// Both bubbles keep a reference to this line; unregeisterFromOwners must remove it from
		// both again.
		this.entity1.addJoint(this);
		this.entity2.addJoint(this);

		this.body = body;
		this.world = world;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		// The end points are reset before the base update so this frame renders from the bubbles'
		// current centres.
		super.setPosition(entity1.getSceneCenterCoordinates()[0], entity1.getSceneCenterCoordinates()[1],
						  entity2.getSceneCenterCoordinates()[0], entity2.getSceneCenterCoordinates()[1]);

		super.onManagedUpdate(pSecondsElapsed);
	}

	public void unregeisterFromOwners()
	{
		this.entity1.removeJoint(this);
		this.entity2.removeJoint(this);

		// The joint list is read again on every pass, so the loop stops once the world reports no
		// joints left on the body. All joints are destroyed before the body itself.
		while (this.body.getJointList().size > 0)
			world.destroyJoint(this.body.getJointList().get(0).joint);

		this.world.destroyBody(this.body);
	}

	public void unregisterFromParent()
	{
		// A line that is not attached to any parent is left as it is.
		if (getParent() != null)
			getParent().detachChild(this);
	}

	public Bubble getBubble1()
	{
		return entity1;
	}

	public Bubble getBubble2()
	{
		return entity2;
	}
}
