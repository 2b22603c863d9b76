/* Stand-in for AndEngine (GLES1): base of menu animators, holding the item spacing. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.scene.menu.animator;

public abstract class BaseMenuAnimator implements IMenuAnimator {
	protected final float mMenuItemSpacing;

	public BaseMenuAnimator() {
		this.mMenuItemSpacing = 1.0f;
	}
}
