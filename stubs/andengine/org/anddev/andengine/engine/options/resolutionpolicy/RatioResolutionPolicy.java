/* Stand-in for AndEngine (GLES1): a resolution policy keeping a width-to-height ratio; nothing is rendered. Not the original library. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
