/* Stand-in for AndEngine (GLES1): what a scene shows behind its children. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
