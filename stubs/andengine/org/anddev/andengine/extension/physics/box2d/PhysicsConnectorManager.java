/* Stand-in for the AndEngine Box2D extension: the registry of a world's physics connectors. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.IShape;

import com.badlogic.gdx.physics.box2d.Body;

/** Live registry filled by PhysicsWorld.register/unregisterPhysicsConnector; shapes match by identity. */
public class PhysicsConnectorManager {
	final ArrayList<PhysicsConnector> mConnectors = new ArrayList<PhysicsConnector>();

	PhysicsConnectorManager() {
	}

	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
		for (int i = 0; i < this.mConnectors.size(); i++) {
			final PhysicsConnector connector = this.mConnectors.get(i);
			if (connector.mShape == pShape) {
				return connector;
			}
		}
		return null;
	}

	public Body findBodyByShape(final IShape pShape) {
		final PhysicsConnector connector = this.findPhysicsConnectorByShape(pShape);
		return connector == null ? null : connector.mBody;
	}
}
