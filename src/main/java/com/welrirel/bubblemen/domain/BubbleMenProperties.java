/*
 * Mutable holder of three integer settings, each starting at zero.
 */
package com.welrirel.bubblemen.domain;

public class BubbleMenProperties {
	public int volume = 0;
	public int shotVolumeLoss = 0;
	public int pumpVolumeLoss = 0;
}
