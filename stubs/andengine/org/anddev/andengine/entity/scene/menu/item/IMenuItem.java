/* Stand-in for AndEngine (GLES1): a shape used as a menu item. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.shape.IShape;

public interface IMenuItem extends IShape {
	public int getID();

	public void onSelected();

	public void onUnselected();
}
