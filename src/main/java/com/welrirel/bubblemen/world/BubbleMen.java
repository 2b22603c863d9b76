/*
 * Drives an animated player sprite that walks, turns and tosses bubbles on top of a Box2D body.
 * The `state` field (IDLE, MOVING, TOSSING) decides what each call may do: `move` and `stop` do
 * nothing while a toss runs, and the physics connector drives horizontal speed only while MOVING.
 * All animations are ranges of tile indexes, offset by `shift`, which is 0 or 40 and selects an
 * alternate block of frames. `bindToPhysicsEngine` must run before `stop`, `setOwner` or a toss,
 * and the owner must be set before the sprite moves, because `setPosition` notifies it.
 */
package com.welrirel.bubblemen.world;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.controllers.PlayerController;
import com.welrirel.bubblemen.loader.helpers.Size;
import com.welrirel.bubblemen.math.Direction;
import com.welrirel.bubblemen.sprites.BubbleGameSprite;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class BubbleMen extends BubbleGameSprite {
	/**
	 * Offset added to every tile index once `shift()` has run; for example, the tossing range
	 * 16..24 becomes 56..64.
	 */
	private static final int HEADLESS_FRAMES_SHIFT = 40;

	/**
	 * Each `*_INDEX` pair below is the first and last tile of one animation, before `shift` is
	 * added.
	 */
	private static final int START_MOVING_TILE_INDEX = 0;
	private static final int END_MOVING_TILE_INDEX = 9;

	/**
	 * Frame duration passed to `animate` for the turning and walking animations; tossing uses 100
	 * instead.
	 */
	private static final int TURNING_ANIMATION_FRAME_SPEED = 70;

	private static final int START_TURINING_TILE_INDEX = 9;
	private static final int END_TURINING_TILE_INDEX = 16;

	private static final int START_TOSSING_TILE_INDEX = 16;
	private static final int END_TOSSING_TILE_INDEX = 24;

	private static final float BUBBLE_INITIAL_SPEED = 16;

	/**
	 * Facing direction. `setDirection` updates it as soon as a turn starts, not when the turn
	 * animation ends.
	 */
	private Direction direction = Direction.LEFT;
	
	public static final int IDLE = 0;
	public static final int MOVING = 1;
	public static final int TOSSING = 2;
	
	/**
	 * Volatile because the physics connector and the animation-end callbacks both read it.
	 */
	private volatile int state = IDLE;

	/**
	 * True while a turn animation plays, so a new turn starts from the visible frame instead of
	 * snapping back.
	 */
	private boolean isTurning = false;

	private Body body;
	private PhysicsWorld physicsWorld;
	private EnvironmentHolder holder;

	private float bubbleHeight;
	private PlayerController owner;
	
	/**
	 * Current frame offset: 0, or HEADLESS_FRAMES_SHIFT after `shift()`.
	 */
	private int shift = 0;

	public BubbleMen(float pX, float pY, TiledTextureRegion pTiledTextureRegion, EnvironmentHolder holder) {
		super(pX, pY, pTiledTextureRegion, null);
		
		this.holder = holder;
		physicsWorld = holder.getPhysicsWorld();
		
		// Uses the size from the "toss" template when it has one; otherwise it falls back to the
		// height of that template's tiled texture region.
		Size bubbleSize = holder.getTemplates().get("toss").size;
		bubbleHeight = bubbleSize != null?bubbleSize.height:holder.getTextureRegionHolder().getTiledTextureRegion(holder.getTemplates().get("toss").textureName).getHeight();
	}

	/**
	 * Creates the body with rotation locked, so the sprite stays upright however it collides.
	 */
	public void bindToPhysicsEngine() {
		body = physicsProperties.createBody(this, physicsWorld);
		body.setFixedRotation(true);
		// Registers a custom connector so that each physics step also applies the walking speed.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false) {
			private Vector2 velocity = new Vector2();

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Converts the body's centre from meters to pixels, then subtracts the half size
				// to get the sprite's top-left position.
				if (this.mUpdatePosition) {
					final Vector2 position = BubbleMen.this.body.getPosition();

					final float pixelToMeterRatio = this.mPixelToMeterRatio;
					final float x = position.x * pixelToMeterRatio - this.mShapeHalfBaseWidth;
					final float y = position.y * pixelToMeterRatio - this.mShapeHalfBaseHeight;

					BubbleMen.this.setPosition(x, y);
				}

				if (this.mUpdateRotation) {
					final float angle = BubbleMen.this.body.getAngle();
					BubbleMen.this.setRotation(MathUtils.radToDeg(angle));
				}
				// While walking, it replaces only the x velocity with direction times speed and
				// keeps the body's own y velocity, so gravity and jumps still act.
				if ((state == MOVING)) {
					velocity.set(direction.getValue() * physicsProperties.getSpeed(), body.getLinearVelocity().y);
					body.setLinearVelocity(velocity);
				}
			}

		});
	}

	/**
	 * Plays the turn range backwards, from shift+15 down to shift+8, with the texture unflipped.
	 * On the last frame it shows the first walking tile, clears `isTurning` and runs the callback.
	 */
	private void turnLeft(final Runnable executeOnComplete) {
		int fromTile;
		// If a turn is already playing, it continues from the current tile so the reversal looks
		// continuous.
		if (!isTurning) {
			fromTile = shift + END_TURINING_TILE_INDEX-1;
		} else {
			fromTile = super.getCurrentTileIndex();
		}
		this.getTextureRegion().setFlippedHorizontal(false);

		isTurning = true;
		super.animate(TURNING_ANIMATION_FRAME_SPEED, fromTile, shift + START_TURINING_TILE_INDEX-1, 0, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				setCurrentTileIndex(shift+START_MOVING_TILE_INDEX);
				isTurning = false;
				if (executeOnComplete != null) {
					executeOnComplete.run();
				}
			}
		});
	}

	/**
	 * Plays the turn range forwards, from shift+9 to shift+16. A loop count of 0 plays it once.
	 * The texture is flipped horizontally only after the animation ends.
	 */
	private void turnRight(final Runnable executeOnComplete) {
		int fromTile;
		if (!isTurning) {
			fromTile = shift + START_TURINING_TILE_INDEX;
		} else {
			fromTile = super.getCurrentTileIndex();
		}

		// Both turn methods share this flag. Starting one while the other plays makes it pick up
		// at the current frame.
		isTurning = true;
		super.animate(TURNING_ANIMATION_FRAME_SPEED, fromTile, shift + END_TURINING_TILE_INDEX, 0, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				BubbleMen.this.getTextureRegion().setFlippedHorizontal(true);
				setCurrentTileIndex(shift+START_MOVING_TILE_INDEX);
				isTurning = false;
				if (executeOnComplete != null) {
					executeOnComplete.run();
				}
			}
		});
	}

	/**
	 * Starts the matching turn animation and records the new direction right away. A MOVING body
	 * therefore starts moving the new way before the turn frames finish.
	 */
	private void setDirection(Direction direction, Runnable run) {
		if (direction == Direction.LEFT) {
			turnLeft(run);
		} else {
			turnRight(run);
		}
		this.direction = direction;
	}

	/**
	 * Ignored while tossing. During a turn the animation is left running, so the turn still
	 * completes. Zeroing the velocity is needed because the connector stops overriding it once the
	 * state leaves MOVING.
	 */
	public void stop() {
		if (state != TOSSING) {
			if (!isTurning) {
				stopAnimation();
				setCurrentTileIndex(shift+START_MOVING_TILE_INDEX);
			}
			state = IDLE;
			body.setLinearVelocity(new Vector2(0, 0));
		}
	}

	/**
	 * When the direction changes, it turns first, and the callback starts the looping walk
	 * animation (a loop count of -1 loops continuously). Otherwise it starts the walk loop at
	 * once, unless a turn is still playing.
	 */
	public void move(final Direction direction) {
		
		if (state != TOSSING) {
			if (direction != this.direction) {
				setDirection(direction, new Runnable() {
					@Override
					public void run() {
						if (state == MOVING) // If still moving after turn
												// animation complete - turn on
												// moving animation
							animate(TURNING_ANIMATION_FRAME_SPEED, shift+START_MOVING_TILE_INDEX, shift+END_MOVING_TILE_INDEX, -1, null);
					}
				});
			} else if (!isTurning) {
				super.animate(TURNING_ANIMATION_FRAME_SPEED, shift+START_MOVING_TILE_INDEX, shift+END_MOVING_TILE_INDEX, -1, null);
			}
			// This is set after the turn is started, but the turn's callback only runs later, so
			// it sees MOVING unless `stop` ran in the meantime.
			state = MOVING;
		}
	}

	/**
	 * The angle is in degrees, and the launch velocity has magnitude 25. For example, 0° gives
	 * (25, 0) and 90° gives (0, 25).
	 */
	public void throwBubbleNew(float distance, float angle) {
		Log.d("BubbleMen", "Toss bubble" + angle);
		state = TOSSING;

		final Vector2 speedVec = new Vector2((float) (Math.cos(Math.toRadians(angle)) * 25.0), (float) (Math.sin(Math.toRadians(angle)) * 25.0));
		
			final Runnable r = new Runnable() {

				@Override
				public void run() {
					// The bubble is created at (0,0), attached to the same parent and kept hidden.
					// It gets its position and physics body only when the toss animation ends.
					final Bubble bubble = holder.getEntityFactory().getBullet(new Vector2(0, 0));
					BubbleMen.this.getParent().attachChild(bubble);
					bubble.setOwner(BubbleMen.this.owner);
					bubble.setVisible(false);
					// The toss point is captured when the animation starts: the sprite's scene
					// centre x and its top y.
					final Vector2 pos = getBubbleTossPosition();
					final float positionCenterX = pos.x;
					final float positionCenterY = pos.y;

					Log.v("throwBubble", "pCeneterX " + positionCenterX + " pCeneterY " + positionCenterY);

					// Plays the toss tiles 16..24 (plus shift) once, at 100 ms per frame.
					BubbleMen.this.animate(100, shift+START_TOSSING_TILE_INDEX, shift+END_TOSSING_TILE_INDEX, 0, new AnimatedSprite.IAnimationListener() {

						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							// IDLE is set first, so stop() ends a walk the toss began in, and shift()
							// later sets the idle frame directly instead of offsetting a running
							// animation.
							state = IDLE;
							BubbleMen.this.stop();

							// Centres the bubble horizontally on the captured point, then creates
							// its body, launches it and makes it visible.
							bubble.setPosition(positionCenterX - bubble.getWidthScaled() / 2, positionCenterY);
							bubble.bindToPhysicEngine();
							bubble.setLinearVelocity(speedVec);
							bubble.setVisible(true);
							bubble.startTimer();
							
							holder.playSound("toss");
							
							shift();
						}
					});
				}
			};
			// If the velocity's x component calls for the other facing, the toss starts only after
			// the turn animation completes.
			if (Direction.getDirection(speedVec.x) != direction) {
				setDirection(Direction.getDirection(speedVec.x), r);
			} else
				r.run();
		}

	public Direction getDirection() {
		return direction;
	}

	public PlayerController getOwner() {
		return owner;
	}

	/**
	 * Also stores the controller as the body's user data, so collision handling can reach the
	 * owner through the body.
	 */
	public void setOwner(PlayerController playerController) {
		this.owner = playerController;
		body.setUserData(owner);
	}

	public int getState() {
		return state;
	}
	
	/**
	 * Each position update, including the one the physics connector makes on every step, calls
	 * `owner.onSpriteMove()`.
	 */
	@Override
	public void setPosition(float positionX, float positionY) {
		super.setPosition(positionX, positionY);
		owner.onSpriteMove();
	}
	
	/**
	 * The x is the sprite's scene centre and the y is its top edge, which is where bubbles appear.
	 */
	public Vector2 getBubbleTossPosition() {
		return new Vector2(getSceneCenterCoordinates()[0],getY());
	}
	
	/**
	 * When idle, it shows the first walking tile directly. Otherwise it passes -40 to
	 * `shiftFrames` instead of setting a tile.
	 */
	public void unshift() {
		this.shift = 0;
		if (state == IDLE) {
			this.setCurrentTileIndex(shift);
		} else {
			shiftFrames(-HEADLESS_FRAMES_SHIFT);
		}
	}
	
	/**
	 * Mirrors `unshift` with +40. The toss completion sets IDLE before calling this, so it lands
	 * on the idle-frame branch.
	 */
	public void shift() {
		this.shift = HEADLESS_FRAMES_SHIFT;
		if (state == IDLE) {
			this.setCurrentTileIndex(shift);
		} else {
			shiftFrames(HEADLESS_FRAMES_SHIFT);
		}
	}
}
