/*
 * Pairs a loaded object with its name from XML, in the form the font loader returns.
 */
package com.welrirel.bubblemen.loader;

public class NamedObject<T> {
	public String name;
	public T object;
	
	public NamedObject(String name, T object)
	{
		this.name = name;
		this.object = object;
	}
}
