/*
 * Callback receiving new azimuth, pitch and roll values when orientation changes.
 */
package com.zenmenia.speeder.orientation;

public interface OrientationListener {
	public void onOrientationChanged(float azimuth, float pitch, float roll);
}
