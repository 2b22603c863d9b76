/* Stand-in for AndEngine (GLES1): a sprite showing one tile of a tiled region, with frame animation driven by the update. Not the original library; nothing is rendered. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends BaseSprite {
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopsLeft;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private long mAnimationProgressNanos;

	/** Sized like one tile. */
	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	/** The tile index is kept in the region. */
	public int getCurrentTileIndex() {
		return this.getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.getTextureRegion().setCurrentTileIndex(pTileIndex);
	}

	/**
	 * Shows pFirstTileIndex at once, then pFrames[i] for pFrameDurations[i] ms each. pLoopCount 0
	 * plays once, n plays n + 1 times, -1 loops until stopped or replaced; at the end the last
	 * frame stays and pAnimationListener (may be null) gets onAnimationEnd. With no frames the
	 * animation ends on the next update. Replaces a running animation.
	 */
	public AnimatedSprite animate(final long[] pFrameDurations, final int[] pFrames, final int pFirstTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations.clone();
		this.mFrames = pFrames.clone();
		this.mLoopsLeft = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationProgressNanos = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
		return this;
	}

	/** Stops without calling the listener; the current tile stays. */
	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	/** Adds pOffset to the frames of the animation (without restarting it) and to the current tile. */
	public void shiftFrames(final int pOffset) {
		if (this.mFrames != null) {
			for (int i = 0; i < this.mFrames.length; i++) {
				this.mFrames[i] += pOffset;
			}
		}
		this.setCurrentTileIndex(this.getCurrentTileIndex() + pOffset);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.advanceAnimation(Math.round(pSecondsElapsed * 1e9));
		}
	}

	private void advanceAnimation(final long pNanosElapsed) {
		long loopNanos = 0;
		for (int i = 0; i < this.mFrames.length; i++) {
			loopNanos += this.mFrameDurations[i] * 1000000L;
		}
		this.mAnimationProgressNanos += pNanosElapsed;
		if (loopNanos <= 0) {
			this.endAnimation();
			return;
		}
		while (this.mAnimationProgressNanos >= loopNanos) {
			if (this.mLoopsLeft == 0) {
				this.setCurrentTileIndex(this.mFrames[this.mFrames.length - 1]);
				this.endAnimation();
				return;
			}
			if (this.mLoopsLeft > 0) {
				this.mLoopsLeft--;
			}
			this.mAnimationProgressNanos -= loopNanos;
		}
		long frameEnd = 0;
		for (int i = 0; i < this.mFrames.length; i++) {
			frameEnd += this.mFrameDurations[i] * 1000000L;
			if (this.mAnimationProgressNanos < frameEnd) {
				this.setCurrentTileIndex(this.mFrames[i]);
				return;
			}
		}
	}

	/** The listener may start a new animation. */
	private void endAnimation() {
		this.mAnimationRunning = false;
		if (this.mAnimationListener != null) {
			this.mAnimationListener.onAnimationEnd(this);
		}
	}

	public static interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}
}
