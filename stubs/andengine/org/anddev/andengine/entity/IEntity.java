/* Stand-in for AndEngine (GLES1): what the game (and the other stand-ins) call on any entity. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.util.Transformation;

/**
 * Extends IUpdateHandler, so Entity updates each child through the same onUpdate it calls on its
 * handlers.
 */
public interface IEntity extends IUpdateHandler {
	public IEntity getParent();

	public void setParent(final IEntity pEntity);

	public void attachChild(final IEntity pEntity);

	public boolean detachChild(final IEntity pEntity);

	public IEntity getChild(final int pIndex);

	public void sortChildren();

	public int getZIndex();

	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public float getRotation();

	public void setRotation(final float pRotation);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);

	public float[] getSceneCenterCoordinates();

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

	public Transformation getLocalToSceneTransformation();

	public void onDraw(final GL10 pGL, final Camera pCamera);
}
