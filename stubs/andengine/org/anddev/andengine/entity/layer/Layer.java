/* Stand-in for AndEngine (GLES1): a plain entity used to group children (the scene's layers). Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.layer;

import org.anddev.andengine.entity.Entity;

public class Layer extends Entity {
	public Layer() {
	}
}
