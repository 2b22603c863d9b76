/*
 * Names the two outlines a physics body can be built with.
 */
package com.welrirel.bubblemen.physics;

public enum BodyShape {
	BOX, CIRCLE
}
