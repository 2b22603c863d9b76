/*
 * Menu animator that builds no animations and only arranges the menu items in one horizontal row.
 * prepareAnimations centres the row on half the camera width and bottom-aligns the items, spacing
 * them by the animator's configured item spacing.
 */
package com.welrirel.bubblemen.hud;

import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.menu.animator.BaseMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class DefaultMenuAnimator extends BaseMenuAnimator
{
	@Override
	public void buildAnimations(ArrayList<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight)
	{
	}

	@Override
	public void prepareAnimations(ArrayList<IMenuItem> pMenuItems, float pCameraWidth, float pCameraHeight)
	{
		Log.d("fffff", "Prepare animations");
		// The row's x is its centre, and y is the top of the tallest item, set to the camera
		// height; shorter items shift down so that all bottoms line up.
		LayoutUtils.doHorizontalLayout(this.mMenuItemSpacing, pCameraWidth / 2, pCameraHeight, HorizontalAlign.CENTER,
				VerticalAlign.BOTTOM, pMenuItems.toArray(new IMenuItem[pMenuItems.size()]));
	}
}
