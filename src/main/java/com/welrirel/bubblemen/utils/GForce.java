/*
 * Declares an empty class with no fields or methods.
 */
package com.welrirel.bubblemen.utils;

public class GForce {

}
