/*
 * Entity that lays out an image followed by a text in one row and reports the row's size as its
 * own. The constructor creates a plain sprite or an animated sprite depending on the texture
 * region type, attaches both children and lays them out. setText relayouts so width and height
 * follow the text. Colour changes are pushed down to every child.
 */
package com.welrirel.bubblemen.hud;

import android.util.Log;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class Label extends Entity implements IShape
{
	private ChangeableText textRenderer;
	private BaseSprite image;

	/**
	 * Cached results of doLayout, which must run again after any change in child size.
	 */
	private float width, height;

	public Label(String text, Font font, BaseTextureRegion texture)
	{
		textRenderer = new ChangeableText(0, 0, font, text);

		if (texture instanceof TextureRegion)
		{
			// The plain sprite override only logs each setPosition call before moving the sprite
			// as usual.
			image = new Sprite(0, 0, (TextureRegion) texture)
			{
				@Override
				public void setPosition(float pX, float pY)
				{
					Log.d("Positio", "Position is set");
					super.setPosition(pX, pY);
				}
			};
		}
		else if (texture instanceof TiledTextureRegion)
		{
			image = new AnimatedSprite(0, 0, (TiledTextureRegion) texture);
		}

		// Children are attached before doLayout, which positions them relative to this entity.
		attachChild(textRenderer);
		attachChild(image);
		doLayout();
	}

	@Override
	public boolean collidesWith(IShape pOtherShape)
	{
		return false;
	}

	@Override
	public float getBaseHeight()
	{
		return getHeight();
	}

	@Override
	public float getBaseWidth()
	{
		return getWidth();
	}

	@Override
	public float getHeight()
	{
		return height;
	}

	@Override
	public float getHeightScaled()
	{
		return height * getScaleY();
	}

	@Override
	public float getWidth()
	{
		return width;
	}

	@Override
	public float getWidthScaled()
	{
		return width * getScaleX();
	}

	@Override
	public boolean isCullingEnabled()
	{
		return false;
	}

	@Override
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction)
	{

	}

	@Override
	public void setCullingEnabled(boolean pCullingEnabled)
	{

	}

	@Override
	public boolean contains(float pX, float pY)
	{
		// True when any shape child contains the point, so a touch on either the image or the text
		// counts as inside.
		for (int i = 0; i < getChildCount(); i++)
		{
			IEntity child = getChild(i);

			if (child instanceof IShape)
			{
				IShape shapeChild = (IShape) child;

				if (shapeChild.contains(pX, pY))
					return true;
			}
		}

		return false;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Touches are never consumed by the label itself.
		return false;
	}

	public void setText(String text)
	{
		textRenderer.setText(text);
		// Relayout is needed because the new text may change the row width and height.
		doLayout();
	}

	private void doLayout()
	{
		// The image is placed at x 0 and the text right after it with no gap, both centred
		// vertically. Example: a 32x32 image and 60x20 text put the image at (0,0) and the text at
		// (32,6); width becomes 92 and height 32.
		LayoutUtils.doHorizontalLayout(0, 0, 0, HorizontalAlign.LEFT, VerticalAlign.CENTER, image, textRenderer);
		width = LayoutUtils.getOverallWidth(0, textRenderer, image);
		height = LayoutUtils.getMaximumHeight(textRenderer, image);
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha)
	{
		super.setColor(pRed, pGreen, pBlue, pAlpha);
		// Children are tinted too, since the label has no vertices of its own and setting its
		// colour alone would change nothing visible.
		for (int i = 0; i < getChildCount(); i++)
		{
			getChild(i).setColor(pRed, pGreen, pBlue, pAlpha);
		}
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue)
	{
		super.setColor(pRed, pGreen, pBlue);
		for (int i = 0; i < getChildCount(); i++)
		{
			getChild(i).setColor(pRed, pGreen, pBlue);
		}
	}

	public BaseSprite getImage()
	{
		return image;
	}
}
