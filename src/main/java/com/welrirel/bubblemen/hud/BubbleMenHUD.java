/*
 * Builds the game's footer HUD pieces when a camera is assigned, using the holder's entity factory
 * and texture registry. setCamera reads the camera size and creates an enemy icon, a red counter
 * text, a footer sprite and left and right pointer buttons. It also measures the space the icon
 * and counter need together.
 */
package com.welrirel.bubblemen.hud;

import com.welrirel.bubblemen.EnvironmentHolder;
import com.welrirel.bubblemen.entity.Color;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;

public class BubbleMenHUD extends HUD
{
	private EnvironmentHolder holder;

	private Button leftButton;
	private Button rightButton;

	private ProgressBar bar;

	public BubbleMenHUD(EnvironmentHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void setCamera(Camera pCamera)
	{
		super.setCamera(pCamera);

		// Sizes come from the camera given here, so the pieces are built only after setCamera is
		// called.
		float height = pCamera.getHeight();
		float centerX = pCamera.getWidth() / 2;

		//Add ui footer panel
		Sprite enemySprite = holder.getEntityFactory().getSprite("EYE_C");
		ChangeableText text = holder.getEntityFactory().getChangeableText("default", new Color(1.0F, 0.0F, 0.0F));
		// The sample text "000x" gives the counter a width to measure.
		text.setText("000x");

		// Width is the icon plus the text with a 5-unit gap between them; the height is the taller
		// of the two scaled heights.
		float bubbleLabelWidth = LayoutUtils.getOverallWidth(5, enemySprite, text);
		float labelHeight = LayoutUtils.getMaximumHeight(enemySprite, text);

		Sprite footer = new Sprite(0, 0, holder.getTextureRegionHolder().getTextureRegion("footer"));
		// A z-index of -2 places the footer behind siblings with a higher z-index once children
		// are sorted.
		footer.setZIndex(-2);

		this.leftButton = new Button(0, 0, holder.getTextureRegionHolder().getTiledTextureRegion("leftpointer"));

		this.rightButton = new Button(0, 0, holder.getTextureRegionHolder().getTiledTextureRegion("rightpointer"));
	}
}
