/* Stand-in for AndEngine (GLES1): an entity with a size that can be touched. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public interface IShape extends IEntity, Scene.ITouchArea {
	public boolean isCullingEnabled();

	public void setCullingEnabled(final boolean pCullingEnabled);

	public float getWidth();

	public float getHeight();

	public float getBaseWidth();

	public float getBaseHeight();

	public float getWidthScaled();

	public float getHeightScaled();

	public boolean collidesWith(final IShape pOtherShape);

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction);
}
