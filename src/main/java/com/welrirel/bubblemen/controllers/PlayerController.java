/*
 * Drives one player's BubbleMen. It builds the HUD: left and right buttons, a footer, one radio
 * button per bonus type showing its count, and an enemy counter. Button presses become sprite
 * moves plus messages to a PlayerActionListener. Collisions score hits, play sounds and count
 * picked-up bonuses. Moves end the game through SinglePlayerMode when the sprite enters a reach
 * area (win) or leaves the camera bounds (loss). getBubbleMen lazily creates the sprite and must
 * run before moving, throwing, saving or move checks, and setActivity must be called before a move
 * can end the game. Bonus counts and position are written to a stream and read back.
 */
package com.welrirel.bubblemen.controllers;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.SinglePlayerMode;
import com.welrirel.bubblemen.domain.Bonus;
import com.welrirel.bubblemen.domain.Bonus.BonusType;
import com.welrirel.bubblemen.domain.BubbleMenProperties;
import com.welrirel.bubblemen.domain.Level;
import com.welrirel.bubblemen.entity.Color;
import com.welrirel.bubblemen.hud.AbstractButton;
import com.welrirel.bubblemen.hud.Button;
import com.welrirel.bubblemen.hud.Label;
import com.welrirel.bubblemen.hud.ProgressBar;
import com.welrirel.bubblemen.hud.RadioButton;
import com.welrirel.bubblemen.hud.RadioGroup;
import com.welrirel.bubblemen.math.Direction;
import com.welrirel.bubblemen.math.Rect;
import com.welrirel.bubblemen.multiplayer.IGameMessageConstants;
import com.welrirel.bubblemen.physics.CollisionManager;
import com.welrirel.bubblemen.physics.ICollidable;
import com.welrirel.bubblemen.utils.TextureRegionHolder;
import com.welrirel.bubblemen.world.Bubble;
import com.welrirel.bubblemen.world.BubbleMen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.collision.RectangularShapeCollisionChecker;
import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.opengl.font.Font;

public class PlayerController implements ICollidable {

	/**
	 * Ties one bonus type's count to its radio button. Each change rewrites the label as "x" plus
	 * the count, and the button's user data points back here so getSelectedBonus can reach the
	 * binder.
	 */
	public static class PropertyBinder {
		private int value;
		private BonusType bonusType;
		private RadioButton presenter;

		public PropertyBinder(BonusType bonusType, RadioButton rButton) {
			this.bonusType = bonusType;
			this.presenter = rButton;
			presenter.setUserData(this);
			// value is still 0 here, so the button starts as "x0" and disabled.
			setValue(value);
		}

		public void decreaseValue() {
			setValue(value - 1);
		}

		public void increaseValue() {
			setValue(value + 1);
		}

		/**
		 * Only exactly zero disables the button; decreaseValue from 0 gives -1, shown as "x-1",
		 * and enables it.
		 */
		public void setValue(int value) {
			this.value = value;
			presenter.setText("x" + value);
			if (value == 0) {
				presenter.disable();
			} else {
				presenter.enable();
			}
		}

		public int getValue() {
			return value;
		}

		public BonusType getBonusType() {
			return bonusType;
		}
	}

	private BubbleMen sprite;
	private boolean player = true;
	private int hitCount;
	/**
	 * Taken from GameSettings and never changed in this class.
	 */
	private int maxJointsInGroup = GameSettings.getStartupJointsInGroup();
	/**
	 * Cleared by throwBubble; set again by setAbleToThrow or onThrowingBulletDeath.
	 */
	private boolean isAbleToThrow = true;
	private Map<BonusType, PropertyBinder> propertiesMap;
	private RadioGroup rGroup;

	private Layer bottomPanel;
	private BaseSprite panelBGD;
	/**
	 * Height of the tallest panel child; it is the y offset that slides the panel out of view.
	 */
	private float bottomPanelTop;

	/**
	 * Receives an IGameMessageConstants action code and an optional vector, which is null for
	 * THROW_BUBBLE.
	 */
	public interface PlayerActionListener {
		public void playerStateChaned(int actionCode, Vector2 data);
	}

	private PlayerActionListener playerListener;
	private SinglePlayerMode activity;

	private MenuScene statusBar;
	private Label hitCountText;
	private EnvironmentHolder holder;
	private Level level;

	private BubbleMenProperties properties;

	private ProgressBar volumeLevel;

	public PlayerController(EnvironmentHolder holder, boolean isPlayer,
			BubbleMenProperties properties, Level level) {
		this.holder = holder;
		this.player = isPlayer;
		this.level = level;
		this.propertiesMap = new HashMap<BonusType, PropertyBinder>();
		this.properties = properties;

		bottomPanel = new Layer();
		Camera camera = holder.getEngine().getCamera();
		camera.getHUD().attachChild(bottomPanel);

		hitCountText = new Label("x0", holder.getFonts().get("default"),
				holder.getTextureRegionHolder().getTextureRegion("ico_enemy"));
		// Right-aligned at the top using the width of "x0"; the text then becomes the target
		// count, e.g. 3 targets gives "3x".
		hitCountText.setPosition(holder.getEngine().getCamera().getWidth()
				- hitCountText.getWidth(), 0);
		hitCountText.setText(level.targets.size() + "x");
		holder.getEngine().getCamera().getHUD().attachChild(hitCountText);

		rGroup = new RadioGroup(holder.getEngine().getCamera().getHUD());

		Font radioButtonFont = holder.getFonts().get("default");
		TextureRegionHolder trHolder = holder.getTextureRegionHolder();

		
		panelBGD = holder.getEntityFactory().getSprite("footer");
		bottomPanel.attachChild(panelBGD);
		camera.getHUD().setProcessObscuredTouchAreas(false);

		// Footer is centred horizontally and aligned to the bottom edge.
		panelBGD.setPosition((camera.getWidth() - panelBGD.getWidth()) / 2, camera
				.getHeight() - panelBGD.getHeight());

		Button leftButton = new Button(0, 0, holder.getTextureRegionHolder()
				.getTiledTextureRegion("leftpointer"));
		leftButton.setPosition(0, camera.getHeight() - leftButton.getHeight());
		bottomPanel.attachChild(leftButton);
		leftButton.setButtonListener(getLeftButtonListener());
		camera.getHUD().registerTouchArea(leftButton);

		Button rightButton = new Button(0, 0, holder.getTextureRegionHolder()
				.getTiledTextureRegion("rightpointer"));
		// Bottom-aligned using the left button's height.
		rightButton.setPosition(camera.getWidth() - rightButton.getWidth(),
				camera.getHeight() - leftButton.getHeight());
		bottomPanel.attachChild(rightButton);
		rightButton.setButtonListener(getRightButtonListener());
		camera.getHUD().registerTouchArea(rightButton);
		
		
		
		// One radio button per BonusType; a type outside these three cases would get a null
		// texture id.
		for (BonusType type : Bonus.BonusType.values()) {
			String textureId = null;
			switch (type) {
			case Bullet:
				textureId = "btnBullet";
				break;
			case Spring:
				textureId = "btnSpring";
				break;
			case Fundament:
				textureId = "btnRoot";
				break;
			}
			RadioButton rb = new RadioButton("x000", radioButtonFont,
					trHolder.getTiledTextureRegion(textureId));
			PropertyBinder binder = new PropertyBinder(type, rb);
			// Replaces the "x000" placeholder text with "x0".
			binder.setValue(0);
			propertiesMap.put(type, binder);
			rGroup.addRadioButton(rb);
		}
		
		// Layout runs first so the centring below uses the group's final size.
		rGroup.doLayout();
		rGroup.setPosition((camera.getWidth() - rGroup.getWidth()) * 0.5f,
				camera.getHeight() - rGroup.getHeight());
		
		bottomPanel.attachChild(rGroup);
		
		// the tallest child defines how far the panel slides when hidden
		bottomPanelTop = 0;
		// Runs after all children are attached; if the footer is 60 high and the group 80, the
		// panel slides by 80.
		for (int i = 0; i < bottomPanel.getChildCount(); i++) {
			float childHeight = ((IShape) bottomPanel.getChild(i)).getHeight();
			if (childHeight > bottomPanelTop) {
				bottomPanelTop = childHeight;
			}
		}

		camera.getHUD().registerTouchArea(panelBGD);

	}

	public void setActivity(SinglePlayerMode activity) {
		this.activity = activity;
	}

	public void stopBubbleBlowing(Vector2 position) {
		Log.d("Player Controller", "Stop bubble blowing");
		notifyStateChanged(IGameMessageConstants.STOP_BLOWING_BUBBLE, position);
	}

	/**
	 * Blocks further throws until the thrown bubble dies, then notifies the listener with no data.
	 */
	public void throwBubble(float distance, float angle) {
		Log.d("Player Controller", "Throw Bubble");
		isAbleToThrow = false;
		sprite.throwBubbleNew(distance, angle);
		notifyStateChanged(IGameMessageConstants.THROW_BUBBLE, null);
	}

	public void collisionDetected() {
	}

	public void startMoving(Direction direction) {
		// Holding the same direction while already moving sends nothing. Only IDLE or a change
		// of direction sends a move.
		if (sprite.getState() == BubbleMen.IDLE || direction != sprite.getDirection()) {
			Log.d("ssssss", "move message send");
			// The direction goes in x through getValue and y is 0; the listener hears before the
			// sprite moves.
			notifyStateChanged(IGameMessageConstants.PLAYER_MOVE,
					new Vector2(direction.getValue(), 0));
			sprite.move(direction);
		}

	}

	public void stopMoving() {
		Log.d("ssssss", "Stop message send");
		// Sent on every release, even if the sprite is already idle.
		notifyStateChanged(IGameMessageConstants.PLAYER_STOP, new Vector2(0, 0));
		sprite.stop();
	}

	public void notifyStateChanged(int action, Vector2 data) {
		if (playerListener != null) {
			// With no listener set, state changes are only applied locally.
			playerListener.playerStateChaned(action, data);
		}
	}

	public void setStateListener(PlayerActionListener playerListener) {
		this.playerListener = playerListener;
	}

	/**
	 * Package-private so that one controller can credit a hit to the controller that owns a
	 * bubble.
	 */
	void hit() {
		hitCount++;
	}

	public boolean isPlayer() {
		return player;
	}

	@Override
	public void beginContact(ICollidable collidable, Contact contact) {
		// Collision ids other than these three are ignored.
		switch (collidable.getCollisionId()) {
		case CollisionManager.BUBBLE_BULLET_COLLISION_ID: {
			Bubble bubble = (Bubble) collidable;
			// The bubble's owner scores a hit only when the bubble touches a
			// player other than its owner.
			if (!bubble.getOwner().equals(this)) {
				// Owners are compared with equals, so this player's own bubble scores nothing.
				bubble.getOwner().hit();
			}
			break;
		}
		case CollisionManager.ENEMY_ID: {
			holder.playSound("playerToEnemyCollsion");
			break;
		}
		case CollisionManager.BONUS_COLLISION_ID: {
			Bonus b = (Bonus) collidable;
			holder.playSound("bonusPickup");
			// Every BonusType has a binder, so this lookup finds one.
			this.propertiesMap.get(b.getType()).increaseValue();
			break;
		}
		}
	}

	@Override
	public void endContact(ICollidable collidable, Contact contact) {
	}

	@Override
	public int getCollisionId() {
		return CollisionManager.BUBBLE_PLAYER_COLLISION_ID;
	}

	/**
	 * A press starts moving in the bound direction and a release stops; each getter below returns
	 * a new instance.
	 */
	private class ButtonListener implements AbstractButton.IButtonListener {
		private Direction direction;

		public ButtonListener(Direction direction) {
			this.direction = direction;
		}

		@Override
		public void onReleased(AbstractButton button) {
			stopMoving();
		}

		@Override
		public void onPressed(AbstractButton button) {
			startMoving(direction);
		}
	}

	public AbstractButton.IButtonListener getLeftButtonListener() {
		return new ButtonListener(Direction.LEFT);
	}

	public AbstractButton.IButtonListener getRightButtonListener() {
		return new ButtonListener(Direction.RIGHT);
	}

	/**
	 * Both checks run on every move, so one move can post both a win and a loss.
	 */
	public void onSpriteMove() {
		checkAreasReached();
		checkInBounds();
	}

	/**
	 * Posts one end call for each reach area containing the sprite, and again on every later move
	 * while the sprite stays inside.
	 */
	private void checkAreasReached() {
		for (Rect rect : level.getReachAreas()) {
			if (rect.contains(sprite)) {
				// onGameEnd runs on the engine's update thread, not on the thread that reported
				// the move.
				holder.getEngine().runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						activity.onGameEnd(true);
					}
				});
			}
		}
	}

	private void checkInBounds() {
		// The engine camera must be a BoundCamera, or this cast throws.
		BoundCamera camera = (BoundCamera) holder.getEngine().getCamera();
		// The game is lost as soon as the sprite is not contained in the camera bounds.
		if (!RectangularShapeCollisionChecker.checkContains(
				camera.getBoundsMinX(), camera.getBoundsMinY(),
				camera.getBoundsMaxX(), camera.getBoundsMaxY(), sprite)) {
			holder.getEngine().runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					activity.onGameEnd(false);
				}
			});
		}
	}

	public int getMaxJointsInGroup() {
		return maxJointsInGroup;
	}

	public boolean isHaveSpringBubbles() {
		// Always true, whatever Spring bonus count is held.
		return true;
	}

	public BubbleMen getBubbleMen() {
		if (sprite == null) {
			// Created once, at the level start point with a white colour; setOwner lets collisions
			// reach this controller.
			sprite = holder.getEntityFactory().getBubbleMen(level.startPoint.x,
					level.startPoint.y, new Color(1.0f, 1.0f, 1.0f));
			sprite.setOwner(this);
		}
		return sprite;
	}

	public void onTargetHit(int targetsLeft) {
		hitCountText.setText(targetsLeft + "x");
	}

	public PropertyBinder getSelectedBonus() {
		// The selected button's user data is the PropertyBinder set in its constructor; returns
		// null when nothing is selected.
		return rGroup.getSelected() != null ? (PropertyBinder) rGroup
				.getSelected().getUserData() : null;
	}

	public void dropSelection() {
		rGroup.unselectAll();
	}

	public RadioGroup getGroup() {
		return rGroup;
	}

	public PropertyBinder getPropertyByType(BonusType bonusType) {
		return propertiesMap.get(bonusType);
	}

	public void saveTo(DataOutputStream dos) throws IOException {
		// Format: an ordinal and a count for each binder in HashMap order, then x and y as floats;
		// with 3 bonus types that is 3 × 8 + 8 = 32 bytes.
		for (PropertyBinder binder : propertiesMap.values()) {
			dos.writeInt(binder.bonusType.ordinal());
			dos.writeInt(binder.value);
		}

		dos.writeFloat(this.sprite.getX());
		dos.writeFloat(this.sprite.getY());
	}

	public void restore(DataInputStream dis) throws IOException {
		// Reads as many pairs as the map has entries and looks each one up by its ordinal, so the
		// order in which pairs were written does not matter; an unknown ordinal throws.
		for (int i = 0; i < propertiesMap.size(); i++) {
			BonusType type = BonusType.values()[dis.readInt()];
			PropertyBinder binder = propertiesMap.get(type);
			binder.setValue(dis.readInt());
		}
		// The position goes to the level start point rather than to the sprite, so it applies when
		// getBubbleMen creates the sprite.
		this.level.startPoint.x = dis.readFloat();
		this.level.startPoint.y = dis.readFloat();
	}

	public boolean isAbleToThrow() {
		return isAbleToThrow;
	}

	public void setAbleToThrow() {
		this.isAbleToThrow = true;
	}

	public void onThrowingBulletDeath() {
		// Re-enables throwing and calls unshift on the sprite.
		isAbleToThrow = true;
		this.sprite.unshift();
	}

	public void setControllPanelVisible(boolean value) {
		if (value) {
			// Clearing first stops a running slide from competing with the new one; showing always
			// starts from the hidden offset, and hiding starts from the current y, both over 0.5
			// s.
			bottomPanel.clearEntityModifiers();
			bottomPanel.registerEntityModifier(new MoveModifier(0.5f, 0, 0,
					bottomPanelTop, 0));
		} else {
			bottomPanel.clearEntityModifiers();
			bottomPanel.registerEntityModifier(new MoveModifier(0.5f, 0, 0,
					bottomPanel.getY(), bottomPanelTop));
		}
	}

}
