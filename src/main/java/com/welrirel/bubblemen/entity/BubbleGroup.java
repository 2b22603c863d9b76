/*
 * Builds and tracks one connected group of bubbles. Each added bubble is bound to the physics
 * engine and pushed on a history stack. It is linked to the chosen neighbours by a thin dynamic
 * box body held by two revolute joints, with a JointLine drawn on a layer beneath the bubbles. The
 * history stack drives undo through removeLast. It also fixes the bubble indices that
 * writeToStream and readFromStream use to rebuild the same bubbles and connections.
 */
package com.welrirel.bubblemen.entity;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.physics.CollisionManager;
import com.welrirel.bubblemen.physics.DefaultCollisionConnector;
import com.welrirel.bubblemen.world.Bubble;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Stack;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.util.MathUtils;

public class BubbleGroup extends Entity {
	private EnvironmentHolder holder;

	private PhysicsWorld physicsWorld;

	private Layer bubblesLayer;

	private Layer jointLinesLayer;

	/**
	 * One fixture definition, shared by the connecting body of every connection in every group.
	 */
	private static final FixtureDef jointBodyFixtureDef = PhysicsFactory.createFixtureDef(0.5f,
			0.5f, 0.5f);

	/**
	 * Bottom-to-top order is the order in which bubbles were added. removeLast pops the newest,
	 * and the stream format stores connections as indices into this order.
	 */
	private Stack<Bubble> bubbleHistory;

	public BubbleGroup(EnvironmentHolder holder) {
		this.holder = holder;
		this.physicsWorld = holder.getPhysicsWorld();
		jointLinesLayer = new Layer();
		// Attached before the bubble layer, so connection lines are drawn beneath the bubbles.
		this.attachChild(jointLinesLayer);
		bubblesLayer = new Layer();
		this.attachChild(bubblesLayer);
		bubbleHistory = new Stack<Bubble>();
	}

	public void addBubble(Bubble bubble, List<Bubble> joinedBubbles) {
		// Binding comes first because createConnection needs the new bubble's body.
		bubble.bindToPhysicEngine();
		bubbleHistory.add(bubble);
		for (int i = 0; i < joinedBubbles.size(); i++) {
			final Bubble jointBubble = joinedBubbles.get(i);

			createConnection(bubble, jointBubble);
		}
		bubblesLayer.attachChild(bubble);
	}

	private void createConnection(Bubble bubble1, Bubble bubble2) {
		Rectangle rect = getConnectingBody(bubble1, bubble2);
		final Body jointBody = PhysicsFactory.createBoxBody(physicsWorld, rect,
				BodyDef.BodyType.DynamicBody, jointBodyFixtureDef);
		jointBody.setUserData(new DefaultCollisionConnector(CollisionManager.EDGE_COLLISION_ID));

		final RevoluteJointDef joint = new RevoluteJointDef();

		// Keeps the connecting body from colliding with the bubbles it is jointed to.
		joint.collideConnected = false;

		// The same definition is initialised twice: first it pins the connector to bubble1 at
		// bubble1's centre, then to bubble2 at bubble2's centre. Each createJoint call happens
		// before the definition is overwritten.
		joint.initialize(bubble1.getBody(), jointBody, bubble1.getBody().getWorldCenter());
		physicsWorld.createJoint(joint);

		joint.initialize(bubble2.getBody(), jointBody, bubble2.getBody().getWorldCenter());
		physicsWorld.createJoint(joint);
		JointLine jointLine = new JointLine(bubble1, bubble2, 6, jointBody, physicsWorld);
		jointLinesLayer.attachChild(jointLine);
	}

	/**
	 * Builds the connector shape: a rectangle 5 pixels tall whose top-left corner sits at
	 * bubble2's centre. It is as long as the distance between the two centres and is rotated about
	 * its left edge toward bubble1. Example: bubble2 at (100,100) and bubble1 at (100,200) give
	 * direction (0,100), length 100 and rotation atan2(100,0) = 90 degrees.
	 */
	private Rectangle getConnectingBody(Bubble bubble1, Bubble bubble2) {
		Vector2 vec1 = new Vector2(bubble1.getSceneCenterCoordinates()[0],
				bubble1.getSceneCenterCoordinates()[1]);
		Vector2 vec2 = new Vector2(bubble2.getSceneCenterCoordinates()[0],
				bubble2.getSceneCenterCoordinates()[1]);
		Vector2 direction = vec1.cpy().sub(vec2);

		float distance = MathUtils.distance(vec1.x, vec1.y, vec2.x, vec2.y);

		Rectangle jointLine = new Rectangle(vec2.x, vec2.y, distance, 5) {

			@Override
			public void setPosition(float pX, float pY) {
				super.setPosition(pX, pY);
				Log.d("Rectangle", "x " + pX + "  y " + pY);
			}
		};
		jointLine.setRotationCenterX(0);
		jointLine.setRotation(MathUtils.radToDeg(MathUtils.atan2(direction.y, direction.x)));

		Log.d("Tag", "x= " + jointLine.getSceneCenterCoordinates()[0]
				+ " y= " + jointLine.getSceneCenterCoordinates()[1]);
		Log.d("Rectangle", "Positon ==>" + vec2.toString());
		Log.d("Angle", MathUtils.radToDeg(MathUtils.atan2(direction.y, direction.x)) + "  ");
		return jointLine;
	}

	/**
	 * Appends to nearestCollection without clearing it, so pass an empty list. Collects non-spring
	 * bubbles closer than maxTriggerDistance. Once maxNearestCount is reached, each further
	 * candidate replaces the farthest one.
	 */
	public void getNearestBubbles(float maxTriggerDistance, float[] bubblePosition,
			int maxNearestCount, List<Bubble> nearestCollection) {

		// Spring bubbles are skipped, and a bubble must lie strictly closer than
		// maxTriggerDistance.
		for (int i = 0; i < bubblesLayer.getChildCount(); i++) {
			Bubble child = (Bubble) bubblesLayer.getChild(i);
			if (!child.isSpring()
					&& distance(bubblePosition, child.getSceneCenterCoordinates()) < maxTriggerDistance) {
				if (nearestCollection.size() < maxNearestCount) {
					nearestCollection.add(child);
				} else {
					checkNearest(child, nearestCollection, bubblePosition, maxNearestCount);
				}
			}
		}
	}

	/**
	 * Adds the candidate first, then drops whichever member is now farthest, which may be the
	 * candidate itself. Example with a limit of 2 and members at distances 10 and 30: a candidate
	 * at 20 leaves 10 and 20, while a candidate at 40 is added and removed again.
	 */
	private void checkNearest(Bubble child, List<Bubble> nearestCollection,
			float[] bubblecenterCoordinates, int maxNearestCount) {
		nearestCollection.add(child);
		Bubble farestBubble = null;
		float distance = Float.MIN_VALUE;
		for (Bubble b : nearestCollection) {
			if (distance < distance(b.getSceneCenterCoordinates(), bubblecenterCoordinates)) {
				distance = distance(b.getSceneCenterCoordinates(), bubblecenterCoordinates);
				farestBubble = b;
			}
		}
		if (farestBubble != null) {
			nearestCollection.remove(farestBubble);
		}
	}

	private float distance(float[] point1, float[] point2) {
		return MathUtils.distance(point1[0], point1[1], point2[0], point2[1]);
	}

	public int getBubbleCount() {
		return bubbleHistory.size();
	}

	public void removeLast() {
		// An empty history does nothing, not even the sound.
		if (bubbleHistory.size() > 0) {
			holder.playSound("bubble_removed");
			final Bubble bubble = bubbleHistory.pop();
			// The binder is updated at once, while the physics and scene removal happen later in
			// the posted runnable.
			bubble.getBinder().increaseValue();
			physicsWorld.postRunnable(new Runnable() {

				@Override
				public void run() {
					List<JointLine> collection = bubble.getJointList();
					if (collection != null) {
						// The loop always takes element 0, so it only ends once unregistering the
						// lines has emptied this list.
						while (collection.size() > 0) {
							JointLine line = collection.get(0);
							line.unregeisterFromOwners();
							line.unregisterFromParent();
						}
					}
					PhysicsConnector physicsConnector = physicsWorld
							.getPhysicsConnectorManager().findPhysicsConnectorByShape(bubble);
					// The connector is unregistered before its body is destroyed. A bubble with no
					// connector skips both steps.
					if (physicsConnector != null) {
						physicsWorld.unregisterPhysicsConnector(physicsConnector);
						physicsWorld.destroyBody(physicsConnector.getBody());
					}
					bubble.getParent().detachChild(bubble);
				}
			});
		}
	}

	/**
	 * Stream layout: the bubble count, each bubble in history order, the joint-line count, then
	 * for each line the history indices of its two bubbles. indexOf gives -1 for a bubble not in
	 * the history.
	 */
	public void writeToStream(DataOutputStream dos) throws IOException {
		dos.writeInt(bubbleHistory.size());
		Log.d("SAVE", "Save Group. BubblesCount: " + bubbleHistory.size());
		for (Bubble b : bubbleHistory) {
			b.writeOuputStream(dos);
		}
		dos.writeInt(jointLinesLayer.getChildCount());
		JointLine jointLine;
		for (int i = 0; i < jointLinesLayer.getChildCount(); i++) {
			jointLine = (JointLine) jointLinesLayer.getChild(i);
			dos.writeInt(bubbleHistory.indexOf(jointLine.getBubble1()));
			dos.writeInt(bubbleHistory.indexOf(jointLine.getBubble2()));
		}
	}

	public static BubbleGroup readFromStream(DataInputStream dis, EnvironmentHolder holder)
			throws IOException {
		BubbleGroup group = new BubbleGroup(holder);
		int countBubble = dis.readInt();
		group.bubbleHistory = new Stack<Bubble>();
		Log.d(BubbleGroup.class.getCanonicalName(), "BubbleGroupsCount: " + countBubble);
		// Bubbles are bound, pushed and attached in the saved order. Saved indices therefore name
		// the same bubbles again, and every body exists before any connection needs it.
		for (int i = 0; i < countBubble; i++) {
			Bubble bubble = Bubble.readFromStream(dis, holder);
			bubble.bindToPhysicEngine();
			group.bubbleHistory.push(bubble);
			group.bubblesLayer.attachChild(bubble);

		}
		int jointLineCount = dis.readInt();
		for (int i = 0; i < jointLineCount; i++) {
			int indexOfBubble1 = dis.readInt();
			int indexOfBubble2 = dis.readInt();
			// elementAt throws ArrayIndexOutOfBoundsException for any index outside the loaded
			// bubbles, including -1.
			Bubble b1 = group.bubbleHistory.elementAt(indexOfBubble1);
			Bubble b2 = group.bubbleHistory.elementAt(indexOfBubble2);
			// Each saved pair gets a fresh connector body, two joints and a JointLine, exactly as
			// addBubble creates them.
			group.createConnection(b1, b2);
		}
		return group;
	}

	public int bubblesInGroup() {
		return bubbleHistory.size();
	}
}
