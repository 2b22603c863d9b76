package com.welrirel.bubblemen.math;

/**
 * Walking direction. The value is the sign of the horizontal speed.
 */
public enum Direction {
	LEFT(-1), RIGHT(1);

	private final int value;

	private Direction(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * LEFT for a negative x, RIGHT otherwise (zero included).
	 */
	public static Direction getDirection(float x) {
		return x < 0 ? LEFT : RIGHT;
	}
}
