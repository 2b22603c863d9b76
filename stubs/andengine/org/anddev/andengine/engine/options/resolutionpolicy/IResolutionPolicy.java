/* Stand-in for AndEngine (GLES1): how the render surface is sized; nothing is rendered. Not the original library. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
