/* Stand-in for AndEngine (GLES1): a sound loaded from an asset; play() only records that it was played. Not the original library; no audio device is used. */
package org.anddev.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;
	private int mPlayCount;

	Sound() {
	}

	public void play() {
		this.mPlaying = true;
		this.mPlayCount++;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
