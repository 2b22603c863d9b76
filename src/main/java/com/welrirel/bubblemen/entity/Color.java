package com.welrirel.bubblemen.entity;

import org.anddev.andengine.entity.IEntity;

/**
 * Colour of a player's entities, each component 0..1.
 */
public class Color {
	public float r, g, b;

	public Color(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public void applyTo(IEntity entity) {
		entity.setColor(r, g, b);
	}
}
