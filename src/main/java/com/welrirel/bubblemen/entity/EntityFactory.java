/*
 * Creates game objects from the holder's item templates, texture regions and fonts. Bullet and
 * joint bubbles come back unbound and unattached. The player figure, hit-count texts and buttons
 * are bound or attached here, so callers must not attach them again.
 */
package com.welrirel.bubblemen.entity;

import com.badlogic.gdx.math.Vector2;
import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.GameSettings;
import com.welrirel.bubblemen.hud.Button;
import com.welrirel.bubblemen.loader.ItemProperties;
import com.welrirel.bubblemen.world.Bubble;
import com.welrirel.bubblemen.world.BubbleMen;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class EntityFactory {
	private EnvironmentHolder holder;

	public EntityFactory(EnvironmentHolder holder) {
		this.holder = holder;
	}

	public Bubble getBullet(Vector2 startPoint) {
		// The "toss" template supplies the texture name and physics properties. The tiled region
		// is cloned so this bubble does not share the region object kept by the texture holder.
		ItemProperties properties = holder.getTemplates().get("toss");
		Bubble bullet = new Bubble(startPoint.x, startPoint.y, holder.getTextureRegionHolder()
				.getTiledTextureRegion(properties.textureName).clone(), holder, Bubble.TYPE_BULLET);
		bullet.setPhysicsProperties(properties.physicsProperties);
		return bullet;
	}
	
	public Bubble getJoint(Vector2 startPoint) {
		ItemProperties properties = holder.getTemplates().get("joint");
		Bubble joint = new Bubble(startPoint.x, startPoint.y, holder.getTextureRegionHolder()
				.getTiledTextureRegion(properties.textureName).clone(), holder, Bubble.TYPE_JOINT);
		joint.setPhysicsProperties(properties.physicsProperties);
		return joint;
	}

	public BubbleMen getBubbleMen(float initialPositionX, float initialPositionY, Color playerColor) {
		ItemProperties properties = holder.getTemplates().get("bubbleMen");
		BubbleMen bubbleMen = new BubbleMen(initialPositionX, initialPositionY, holder
				.getTextureRegionHolder().getTiledTextureRegion(properties.textureName), holder);
		bubbleMen.setPhysicsProperties(properties.physicsProperties);
		// Unlike the bubbles, the player is bound to physics, coloured and attached to the scene
		// root here.
		bubbleMen.bindToPhysicsEngine();
		playerColor.applyTo(bubbleMen);
		holder.getScene().attachChild(bubbleMen);
		return bubbleMen;
	}

	public ChangeableText getPlayerHitCountText() {
		return getHitCountText(GameSettings.PLAYER_COLOR);
	}

	public ChangeableText getChangeableText(String fontName, Color color) {
		// Starts empty at (0,0) and unattached. Only red, green and blue are set from the colour.
		ChangeableText text = new ChangeableText(0, 0, holder.getFonts().get(fontName), "");
		text.setColor(color.r, color.g, color.b);
		return text;
	}

	private ChangeableText getHitCountText(Color color) {
		// Shown on the HUD bottom layer with the starting text "0" at the top-left corner.
		ChangeableText text = new ChangeableText(0, 0, holder.getFonts().get("default"), "0");
		holder.getEngine().getCamera().getHUD().getBottomLayer().attachChild(text);
		color.applyTo(text);
		return text;
	}

	public ChangeableText getOpponentHitCountText() {
		ChangeableText text = getHitCountText(GameSettings.OPPONENT_COLOR);
		// Right-aligned with a 20-pixel margin, using the width of the starting "0". A camera 480
		// wide and a text 30 wide give x = 430.
		float postionX = holder.getEngine().getCamera().getWidth() - text.getWidth() - 20;
		text.setPosition(postionX, 0);
		return text;
	}
	
	public Sprite getSprite(String key){
		return new Sprite(0,0,holder.getTextureRegionHolder().getTextureRegion(key));
	}
	
	public AnimatedSprite getAnimatedSprite(String key){
		return new AnimatedSprite(0,0,holder.getTextureRegionHolder().getTiledTextureRegion(key));
	}
	
	public Button getButton(String key,float x,float y,HorizontalAlign hAlign,VerticalAlign vAlign, IEntity parent){
		Button button = new Button(x,y,holder.getTextureRegionHolder().getTiledTextureRegion(key));
		// (x, y) is an anchor. Horizontal CENTER and RIGHT shift the button left by half or all of
		// its scaled width, and vertical CENTER and BOTTOM shift it up by half or all of its
		// scaled height. Example: x = 400 with width 100 gives 350 for CENTER and 300 for RIGHT.
		// LEFT and TOP keep the anchor as the corner.
		float pX = x,pY = y;
		switch (hAlign) {
            case CENTER:
                    pX = x - (button.getWidthScaled() / 2);
                    break;
            case RIGHT:
                    pX = x - (button.getWidthScaled());
                    break;
            case LEFT: default:
                    break;
		}

		switch (vAlign) {
            case TOP:
                    break;
            case BOTTOM:
                    pY = y - (button.getHeightScaled());
                    break;
            case CENTER:
                    pY = y - (button.getHeightScaled() / 2);
                    break;
            default: break;
		}
		
		button.setPosition(pX, pY);
		// The button is attached to the given parent before it is returned, so the caller does not
		// attach it.
		parent.attachChild(button);

		return button;

	}

}
