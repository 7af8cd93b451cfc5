/*
 * Empty class with no fields or methods.
 */
package com.melsaro.relax.rain.sounds.model;

public class Media {

}
