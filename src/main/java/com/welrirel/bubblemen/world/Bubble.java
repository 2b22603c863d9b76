/*
 * Game bubble that is either a joint or a bullet; bullets ignore contacts, while joints freeze on
 * obstacles and, with the Spring bonus, launch the player. A bubble starts from a cloned tiled
 * region, gets its body from bindToPhysicEngine and reads its bonus from the binder. Annihilation
 * removes the body through the physics queue, animates, then detaches through the scene queue and
 * tells the owner. writeOuputStream and readFromStream share one five-value layout.
 */
package com.welrirel.bubblemen.world;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.controllers.PlayerController;
import com.welrirel.bubblemen.domain.Bonus;
import com.welrirel.bubblemen.entity.BubbleGroup;
import com.welrirel.bubblemen.entity.JointLine;
import com.welrirel.bubblemen.physics.CollisionManager;
import com.welrirel.bubblemen.physics.ICollidable;
import com.welrirel.bubblemen.sprites.BubbleGameSprite;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Joint or bullet bubble with a body, a bonus-specific tile and joint lines to other bubbles.
 */
public class Bubble extends BubbleGameSprite implements ICollidable {

	/**
	 * Bubble type codes; any value other than TYPE_JOINT reports the bullet collision id.
	 */
	public static final int TYPE_JOINT = 0;

	public static final int TYPE_BULLET = 1;

	/**
	 * Tile indices into the bubble's region; tile 0 is the starting tile and tiles 1 to 4 are the
	 * annihilation frames.
	 */
	private static final int JOINT_TILE_INDEX = 5;

	private static final int FREEZED_TILE_INDEX = 6;

	private static final int SPRING_TILE_INDEX = 7;
	
	private static final int SPRING_UNARMED_TILE_INDEX = 8;

	private int bubbleType;

	private PlayerController owner;

	private Body body;

	private List<JointLine> joints;

	/**
	 * Holds the bonus type and is null after the five-argument constructor until setBonusType
	 * runs; isSpring, joint contacts and writeOuputStream need it set.
	 */
	private PlayerController.PropertyBinder binder;

	private EnvironmentHolder holder;
	private PhysicsWorld physicsWorld;

	private BubbleGroup bubbleGroup;

	public Bubble(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			EnvironmentHolder holder, int bubbleType, PlayerController.PropertyBinder binder) {
		// The region is cloned because the current tile index is kept on the region, so bubbles
		// sharing one would change tiles together.
		super(pX, pY, pTiledTextureRegion.clone(), null);
		this.holder = holder;
		physicsWorld = holder.getPhysicsWorld();

		this.bubbleType = bubbleType;
		super.setCurrentTileIndex(0);
		this.binder = binder;
	}

	public Bubble(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			EnvironmentHolder holder, int bubbleType) {
		this(pX, pY, pTiledTextureRegion, holder, bubbleType, null);
	}

	public void setBonusType(PlayerController.PropertyBinder binder) {
		this.binder = binder;
		// Bullet shows the joint tile; any other bonus type keeps the current tile.
		switch (binder.getBonusType()) {
		case Bullet:
			setCurrentTileIndex(JOINT_TILE_INDEX);
			break;
		case Spring:
			setCurrentTileIndex(SPRING_TILE_INDEX);
			break;
		case Fundament:
			setCurrentTileIndex(FREEZED_TILE_INDEX);
			break;
		default:
			break;
		}
	}
	
	public boolean isSpring() {
		return getBinder().getBonusType() == Bonus.BonusType.Spring;
	}

	public void bindToPhysicEngine() {
		// Must run before getBody, setLinearVelocity, joint contacts or writeOuputStream, which
		// use body. The body's user data points back here so contacts can be mapped to this
		// bubble.
		body = physicsProperties.createBody(this, physicsWorld);
		body.setFixedRotation(true);
		body.setUserData(this);
		physicsWorld.registerPhysicsConnector(physicsProperties
				.createConnector(body, this));
	}

	public void startTimer() {
		// Annihilates after 5 seconds; clearUpdateHandlers removes this timer with all other
		// handlers, so it fires once.
		registerUpdateHandler(new TimerHandler(5, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				startAnnihilation();
				clearUpdateHandlers();
			}
		}));
	}

	public int getBubbleType() {
		return bubbleType;
	}

	public void startAnnihilation() {
		// Body removal goes through the physics world's queue because Box2D cannot destroy bodies
		// during a step; a missing connector means the body is already gone.
		physicsWorld.postRunnable(new Runnable() {
			public void run() {
				PhysicsConnector physicsConnector = physicsWorld
						.getPhysicsConnectorManager()
						.findPhysicsConnectorByShape(Bubble.this);
				if (physicsConnector != null) {
					physicsWorld.unregisterPhysicsConnector(physicsConnector);
					physicsWorld.destroyBody(physicsConnector.getBody());
				}
			}
		});
		// 200 ms per frame over tiles 1 to 4 with no repeat, 800 ms in all; detaching and the
		// owner callback then run on the scene's queue, so owner must be set.
		super.animate(200, 1, 4, 0, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				holder.getScene().postRunnable(new Runnable() {
					@Override
					public void run() {
						getParent().detachChild(Bubble.this);
						owner.onThrowingBulletDeath();
					}
				});
			}
		});
		
		holder.playSound("bullet_missed");
	}

	public void setOwner(PlayerController player) {
		this.owner = player;
	}

	public PlayerController getOwner() {
		return this.owner;
	}

	@Override
	public void beginContact(final ICollidable collidable, Contact contact) {
		Log.d("Collides with", String.valueOf(collidable.getCollisionId()));
		// Bullets never react to contacts.
		if (bubbleType == TYPE_BULLET) {
			return;
		}
		// Joints without the Bullet bonus freeze on a world obstacle; the type change is queued
		// because Box2D forbids it inside a contact callback.
		if (collidable.getCollisionId() == CollisionManager.WORLD_OBSTACLE_COLLISION_ID
				&& binder.getBonusType() != Bonus.BonusType.Bullet) {
			physicsWorld.postRunnable(new Runnable() {
				public void run() {
					body.setType(BodyDef.BodyType.StaticBody);
				}
			});
		}

		// the bubblemen touching the spring
		if (collidable.getCollisionId() == CollisionManager.BUBBLE_PLAYER_COLLISION_ID
				&& binder.getBonusType() == Bonus.BonusType.Spring) {
			Body bubblemen;
			Body spring;
			
			// The body whose user data is the colliding object is the player; the other is the
			// spring.
			if (contact.getFixtureA().getBody().getUserData() == collidable) {
				bubblemen = contact.getFixtureA().getBody();
				spring = contact.getFixtureB().getBody();
			} else {
				spring = contact.getFixtureA().getBody();
				bubblemen = contact.getFixtureB().getBody();
			}

			Vector2 spingPos = spring.getWorldCenter();
			Vector2 bubblemenPos = bubblemen.getWorldCenter();
			
			Vector2 diff = spingPos.sub(bubblemenPos);
			// atan2(x, y) measures from the y axis: diff (0, 2) gives 0° and (1, 1) gives 45°, so
			// only contacts within the configured angle of that axis launch.
			float angle =  (float) Math.toDegrees(Math.atan2(diff.x, diff.y));
			
			if (angle < GameSettings.getSpringJumpAngle() && angle > -GameSettings.getSpringJumpAngle()) {
				holder.playSound("springJump");
				// Horizontal velocity is kept; vertical velocity becomes the jump velocity.
				bubblemen.setLinearVelocity(new Vector2(bubblemen.getLinearVelocity().x, GameSettings.getSpringJumpVelocity()));
				setCurrentTileIndex(SPRING_UNARMED_TILE_INDEX);
				// Shows the unarmed tile for 0.3 s; the handler unregisters itself so the spring
				// rearms once.
				registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						setCurrentTileIndex(SPRING_TILE_INDEX);
						unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}
	}

	@Override
	public void endContact(ICollidable collidable, Contact contact) {
	}

	@Override
	public int getCollisionId() {
		return this.bubbleType == TYPE_JOINT ? CollisionManager.BUBBLE_OBSTACLE_COLLISION_ID
				: CollisionManager.BUBBLE_BULLET_COLLISION_ID;
	}

	public void setLinearVelocity(Vector2 linearVelocity) {
		body.setLinearVelocity(linearVelocity);
	}

	public Body getBody() {
		return body;
	}

	public void setJoints(List<JointLine> joints) {
		this.joints = joints;
	}

	public void setBubbGroup(BubbleGroup group) {
		this.bubbleGroup = group;
	}

	public void addJoint(JointLine joint) {
		if (this.joints == null) {
			this.joints = new ArrayList<JointLine>();
		}
		this.joints.add(joint);
	}

	public void removeJoint(JointLine joint) {
		// Expects addJoint or setJoints to have created the list.
		joints.remove(joint);
	}

	public int getJointsCount() {
		return joints == null ? 0 : joints.size();
	}

	public List<JointLine> getJointList() {
		return this.joints;
	}

	public PlayerController.PropertyBinder getBinder() {
		return binder;
	}

	public void writeOuputStream(DataOutputStream pDOS) throws IOException {
		// Layout: float x, float y, int bubble type, int bonus ordinal, int body type ordinal, 20
		// bytes in all; readFromStream reads in the same order.
		Log.d(this.toString(), "write bubble");
		pDOS.writeFloat(getX());
		Log.d(this.toString(), "write bubble x" + getX());
		pDOS.writeFloat(getY());
		Log.d(this.toString(), "write bubble y" + getY());
		pDOS.writeInt(bubbleType);
		Log.d(this.toString(), "write bubble type" + bubbleType);
		pDOS.writeInt(binder.getBonusType().ordinal());
		Log.d(this.toString(),
				"write bonus type" + binder.getBonusType().ordinal());
		pDOS.writeInt(body.getType().ordinal());
	}

	public static Bubble readFromStream(DataInputStream pDIS,
			EnvironmentHolder holder) throws IOException {
		float pX = pDIS.readFloat();
		float pY = pDIS.readFloat();
		// bubble type, not used when restoring
		pDIS.readInt();
		Bonus.BonusType pType = Bonus.BonusType.values()[pDIS.readInt()];

		// The restored bubble comes from the factory's getJoint at the saved position, whatever
		// type was stored.
		Bubble bubble = holder.getEntityFactory().getJoint(
				new Vector2(pX, pY));
		// Replaced with a clone so setBodyType changes this bubble's copy, not the properties
		// object the factory supplied.
		bubble.physicsProperties = bubble.physicsProperties.clone();
		bubble.physicsProperties.setBodyType(BodyDef.BodyType.values()[pDIS.readInt()]);
		// The binder is found on the player controller by the saved bonus type, and setBonusType
		// may change the tile.
		bubble.setBonusType(holder.getPlayerController().getPropertyByType(pType));
		return bubble;
	}
}
