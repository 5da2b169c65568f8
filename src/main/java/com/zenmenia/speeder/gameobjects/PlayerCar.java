/*
 * Holds the player car's rectangle, motion values and stats, and moves the car sideways inside a
 * bounding box. setCarRect must be called before moveCar, because moveCar reads the rectangle's
 * size and position. The adjust methods add a delta and then clamp the result, while the plain
 * setters store values unchecked.
 */
package com.zenmenia.speeder.gameobjects;

import android.graphics.Rect;

/**
 * The player character
 */
public class PlayerCar {

    private double speed;
    private double angle;
    Rect carRect;
    private int carSpeed;
    private int tiltSpeed;
    private int health;

    /**
     * The horizontal step is cos(angle) * speed * tiltSpeed, and the result is clamped to the box
     * width. For example, with angle 0, speed 2 and tiltSpeed 3, left moves from 100 to 106. With
     * box width 200 and car width 50, an x of 160 becomes 150.
     */
    public void moveCar(Rect boundingBox) {

        int carwidth = carRect.width();
        int carheight = carRect.height();

        double x, y;
        int xMultiplier = 1;
        int yMultiplier = 1;

        //set the next position of the car; only horizontal movement
        x = (Math.cos(angle) * speed) * tiltSpeed;
        y = 0;
        x = carRect.left + x * xMultiplier;
        y = carRect.top + y * yMultiplier;

        //fix the boundaries (left, width, top, height)
        if (x < 0)
            x = 0;
        else if (x + carwidth > boundingBox.width())
            x = boundingBox.width() - carwidth;
        if (y < 0)
            y = 0;
        else if (y  > boundingBox.height())
            y = boundingBox.height();

        // A new Rect replaces the old one, so a Rect taken earlier from getCarRect keeps the old
        // position.
        carRect = new Rect((int)x, (int)y, (int)x+carwidth, (int)y+carheight);
    }

    /**
     * Only the top is capped; negative amounts lower health with no floor.
     */
    public void adjustHealth(int amount) {
        health += amount;
        if (health > Constants.MAX_HEALTH)
            health = Constants.MAX_HEALTH;
    }

    /**
     * Only a floor of 5 is applied.
     */
    public void adjustCarSpeed(int amount) {
        carSpeed += amount;
        if (carSpeed < 5)
            carSpeed = 5;
    }

    public void adjustTiltSpeed(int amount) {
        tiltSpeed += amount;
        if (tiltSpeed > Constants.MAX_TILT)
            tiltSpeed = Constants.MAX_TILT;
    }

    public PlayerCar() {
        speed = 0;
        angle = 0;
        carSpeed = Constants.BASE_SPEED;
        tiltSpeed = Constants.BASE_TILT;
        health = Constants.MAX_HEALTH;
    }

    public Rect getCarRect() {
        return carRect;
    }

    /**
     * Stores a copy, so later changes to the caller's Rect do not move the car.
     */
    public void setCarRect(Rect carRect) {
        this.carRect = new Rect(carRect);
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setCarSpeed(int speed) {
        this.carSpeed = speed;
    }

    public int getCarSpeed() {
        return carSpeed;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getHealth() {
        return health;
    }

    public int getTiltSpeed() {
        return tiltSpeed;
    }

    public void setTiltSpeed(int tiltSpeed) {
        this.tiltSpeed = tiltSpeed;
    }
}
