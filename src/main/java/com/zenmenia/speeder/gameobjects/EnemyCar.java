/*
 * Holds one enemy car's screen rectangle, lane, speed multiplier and passed flag. Its move method
 * shifts the rectangle down the screen.
 */
package com.zenmenia.speeder.gameobjects;

import android.graphics.Rect;

public class EnemyCar {
	Rect carRect;
	int currentLane = 0;
	float speedMultiplier = 1.0f;
	boolean passed = false;	

	public EnemyCar(Rect carRect) {
		this.carRect = carRect;
	}
	
	public EnemyCar(Rect carRect, int currentLane) {
		this.carRect = carRect;
		this.currentLane = currentLane;
	}


	/**
	 * Builds a new Rect instead of changing the old one, so a Rect taken from getCarRect before
	 * the call keeps its old place. For example, top 100 and bottom 150 with speed 10 become 110
	 * and 160. The speed multiplier is not applied here.
	 */
	public void move(int speed) {
		carRect = new Rect(carRect.left, carRect.top + speed, carRect.right,
				carRect.bottom + speed);

	}

	public Rect getCarRect() {
		return carRect;
	}

	public void setCarRect(Rect carRect) {
		this.carRect = carRect;
	}

	public boolean isPassed() {
		return passed;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	public int getCurrentLane() {
		return currentLane;
	}

	public void setCurrentLane(int currentLane) {
		this.currentLane = currentLane;
	}

	public float getSpeedMultiplier() {
		return speedMultiplier;
	}

	public void setSpeedMultiplier(float speedMultiplier) {
		this.speedMultiplier = speedMultiplier;
	}
}
