/* Stand-in for AndEngine (GLES1): something that changes an entity over time, driven by the entity's update. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public interface IEntityModifier {
	public void onUpdate(final float pSecondsElapsed, final IEntity pEntity);

	/** A finished modifier is dropped by its entity. */
	public boolean isFinished();
}
