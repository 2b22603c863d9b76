/* Stand-in for AndEngine (GLES1): owner of the music; holds nothing. Not the original library; no audio device is used. */
package org.anddev.andengine.audio.music;

public class MusicManager {
}
