/*
 * An empty class with only a no-argument constructor.
 */
package com.welrirel.bubblemen.hud;

public class TextLabel
{
	public TextLabel()
	{
	}
}
