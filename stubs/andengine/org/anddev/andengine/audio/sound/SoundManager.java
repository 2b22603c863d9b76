/* Stand-in for AndEngine (GLES1): owner of the sounds; holds nothing. Not the original library; no audio device is used. */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
