/*
 * Static helpers that measure a set of shapes and place them in a horizontal row or a vertical
 * column around an anchor point. The layout methods first measure the overall length and the
 * largest cross size, shift the start by the chosen alignment, then set each item's position in
 * array order. Overall length sums unscaled sizes, while the largest size and the cross-axis
 * offsets use scaled sizes.
 */
package com.welrirel.bubblemen.hud;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class LayoutUtils 
{
	public static float getMaximumWidth(IShape ... pMenuItems)
	{
		// The loop starts from Float.MIN_VALUE, the smallest positive float, so an empty array
		// returns that value rather than zero.
		float width = Float.MIN_VALUE;
		for(int i = pMenuItems.length - 1; i >= 0; i--)
		{
			IShape menuItem = pMenuItems[i];
			width = Math.max(width, menuItem.getWidthScaled());
		}

		return width;
	}
	
	public static float getMaximumHeight(IShape ... pMenuItems)
	{
		float height = Float.MIN_VALUE;
		for(int i = pMenuItems.length - 1; i >= 0; i--)
		{
			IShape menuItem = pMenuItems[i];
			height = Math.max(height, menuItem.getHeightScaled());
		}

		return height;
	}
	
	public static float getOverallHeight(float mMenuItemSpacing, IShape ... pMenuItems)
	{
		float overallHeight = 0;
		for(int i = pMenuItems.length - 1; i >= 0; i--)
		{
			IShape menuItem = pMenuItems[i];
			overallHeight += menuItem.getHeight();
		}

		// Spacing is counted once between each pair: three items 10 high with spacing 5 give 30 +
		// 2*5 = 40.
		return overallHeight + (pMenuItems.length - 1) * mMenuItemSpacing;
	}
	
	public static float getOverallWidth(float mMenuItemSpacing, IShape ... pMenuItems)
	{
		float overallWidth = 0;
		for(int i = pMenuItems.length - 1; i >= 0; i--)
		{
			IShape menuItem = pMenuItems[i];
			overallWidth += menuItem.getWidth();
		}

		// Spacing is counted once between each pair: widths 40 and 60 with spacing 10 give 110.
		return overallWidth + (pMenuItems.length - 1) * mMenuItemSpacing;
	}
	
	public static void doHorizontalLayout(float itemSpacing, float x, float y, 
			HorizontalAlign hAlign, 
			VerticalAlign vAlign, IShape ... items) 
	{
		float startX = x;
		float startY = y;
		
		float totallWidth = getOverallWidth(itemSpacing, items);
		float maximumHeight = getMaximumHeight(items);
		
		// x is the row's left edge, centre or right edge depending on hAlign. Example: widths 40
		// and 60, spacing 10, x 100 and CENTER start at 45, so the items land at 45 and 95.
		switch(hAlign)
		{
			case LEFT:
				startX = x;
				break;
			case CENTER:
				startX = x - totallWidth / 2;
				break;
			case RIGHT:
				startX = x - totallWidth;
				break;
		}
		
		float offsetX = 0 , offsetY = 0;
		
		for (int i = 0; i < items.length; i++) 
		{
			IShape item = items[i];
			// y is the top of the tallest item; CENTER and BOTTOM push smaller items down by all
			// or half of the height difference.
			switch(vAlign)
			{
				case TOP:
					offsetY = 0;
					break;
				case CENTER:
					offsetY = (maximumHeight - item.getHeightScaled()) * 0.5f;
					break;
				case BOTTOM:
					offsetY = maximumHeight - item.getHeightScaled();
					break;
			}
			
			item.setPosition(startX + offsetX, startY + offsetY);
			// The step uses unscaled width plus spacing, matching getOverallWidth.
			offsetX += item.getWidth() + itemSpacing;
		}
	}
	
	public static void doVerticalLayout(float itemSpacing, float x, float y,
			HorizontalAlign hAlign,
			VerticalAlign vAlign, IShape ... items)
	{
		float startX = x;
		float startY = y;
		
		float totallHeight = getOverallHeight(itemSpacing, items);
		float maximumWidth = getMaximumWidth(items);
		
		// y is the column's top, centre or bottom depending on vAlign, counted over the unscaled
		// total height.
		switch(vAlign)
		{
			case TOP:
				startY = y;
				break;
			case CENTER:
				startY = y - totallHeight / 2;
				break;
			case BOTTOM:
				startY = y - totallHeight;
				break;
		}
		
		float offsetX = 0 , offsetY = 0;
		
		for (int i = 0; i < items.length; i++) 
		{
			IShape item = items[i];
			// x is the left edge, centre line or right edge of each item, using its scaled width.
			switch(hAlign)
			{
				case LEFT:
					offsetX = 0;
					break;
				case CENTER:
					offsetX = -item.getWidthScaled() * 0.5f;
					break;
				case RIGHT:
					offsetX = -item.getWidthScaled();
					break;
			}

			item.setPosition(startX + offsetX, startY + offsetY);
			// The step uses unscaled height plus spacing, matching getOverallHeight.
			offsetY += item.getHeight() + itemSpacing;
		}
	}
}
