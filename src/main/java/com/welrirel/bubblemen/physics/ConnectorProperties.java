/*
 * Groups a fixture definition, body type and body shape as public, unvalidated fields.
 */
package com.welrirel.bubblemen.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class ConnectorProperties {
	public FixtureDef def;
	public BodyDef.BodyType bodyType;
	public BodyShape bodyShape;
}
