/*
 * Global game configuration kept in static fields, so every caller in the process shares one copy.
 * Fixed constants cover the connection identifiers, the default font key, the player colors and
 * bubble tuning. Mutable tuning values have static setters. Primitive fields read zero until their
 * setter runs. The soundOn flag starts true, is read by the playback methods in EnvironmentHolder
 * and is changed by the menu's sound toggle.
 */
package com.welrirel.bubblemen;

import com.welrirel.bubblemen.entity.Color;

import java.util.UUID;

/**
 * This class contains predefined settings for the game
 */
public class GameSettings {

	public static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	public static final String BT_SERVICE_NAME = "bubble";

	public static final String DEFAULT_FONT = "font";

	public static final int SERVER_PORT = 4444;
	
	public static final Color PLAYER_COLOR = new Color(1.0f, 0,0);
	
	public static final Color OPPONENT_COLOR = new Color(0, 1.0f, 0);
	
	public static final Color SINGLE_MODE_COLOR = new Color(1.0f, 1.0f, 1.0f);

	/**
	 * None of these has an initializer or a range check, so each getter returns 0 or 0.0f until
	 * the matching setter has been called.
	 */
	private static long durationBetweenToss;
	private static int maxJoints;
	private static int startupJointsInGroup;
	private static float maxTriggerDistance;
	private static float springJumpAngle;
	private static float springJumpVelocity;
	private static int targetHealth;
	private static float targetScalePerHit;
	private static float targettingZoomFactor;
	private static float zoomChangeSpeed;
	private static float buildingZoomFactor;

	/**
	 * Starts true, so sound plays by default until setSound(false) is called, and the change
	 * applies to the whole process.
	 */
	private static boolean soundOn = true;
	
	public static final float BUBBLE_MAX_SIZE = 3.0f;
	
	public static final float BUBBLE_SCALE_STEP = 0.1f;
	
	public static final float BUBBLE_DECRAESE_MULTIPLIER = 0.25f;
	
	public static final float BUBBLE_MEN_SPEED_MULTIPLIER = 6.0f;
	
	public static final float BUBBLE_BLOWING_DURATION = 3.0f;

	/**
	 * The value is stored as a long but returned as a float, which is exact only up to 16,777,216.
	 * For example, 16,777,217 comes back as 16,777,216.
	 */
	public static float getDurationBetweenToss() {
		return GameSettings.durationBetweenToss;
	}

	public static void setDurationBetweenToss(long durationBetweenToss) {
		GameSettings.durationBetweenToss = durationBetweenToss;
	}

	public static int getMaxJoints() {
		return GameSettings.maxJoints;
	}

	public static void setMaxJoints(int maxJoints) {
		GameSettings.maxJoints = maxJoints;
	}

	public static int getStartupJointsInGroup() {
		return GameSettings.startupJointsInGroup;
	}

	public static void setStartupJointsInGroup(int startupJointsInGroup) {
		GameSettings.startupJointsInGroup = startupJointsInGroup;
	}

	public static void setMaxTriggerDistance(float maxTriggerDistance) {
		GameSettings.maxTriggerDistance = maxTriggerDistance;
	}

	public static float getMaxTriggerDistance() {
		return GameSettings.maxTriggerDistance;
	}

	public static float getSpringJumpAngle() {
		return GameSettings.springJumpAngle;
	}

	public static void setSpringJumpAngle(float springJumpAngle) {
		GameSettings.springJumpAngle = springJumpAngle;
	}

	public static float getSpringJumpVelocity() {
		return GameSettings.springJumpVelocity;
	}

	public static void setSpringJumpVelocity(float springJumpSpeed) {
		GameSettings.springJumpVelocity = springJumpSpeed;
	}

	public static int getTargetHealth() {
		return GameSettings.targetHealth;
	}

	public static void setTargetHealth(int targetHealth) {
		GameSettings.targetHealth = targetHealth;
	}

	public static float getTargetScalePerHit() {
		return GameSettings.targetScalePerHit;
	}

	public static void setTargetScalePerHit(float targetScalePerHit) {
		GameSettings.targetScalePerHit = targetScalePerHit;
	}

	public static float getTargettingZoomFactor() {
		return GameSettings.targettingZoomFactor;
	}

	public static void setTargettingZoomFactor(float targettingZoomFactor) {
		GameSettings.targettingZoomFactor = targettingZoomFactor;
	}

	public static float getZoomChangeSpeed() {
		return GameSettings.zoomChangeSpeed;
	}

	public static void setZoomChangeSpeed(float zoomChangeSpeed) {
		GameSettings.zoomChangeSpeed = zoomChangeSpeed;
	}

	public static float getBuildingZoomFactor() {
		return GameSettings.buildingZoomFactor;
	}

	public static void setBuildingZoomFactor(float buildingZoomFactor) {
		GameSettings.buildingZoomFactor = buildingZoomFactor;
	}

	public static void setSound(boolean on) {
		soundOn = on;
	}

	public static boolean isSoundOn() {
		return soundOn;
	}

}
