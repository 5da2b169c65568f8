/*
 * Describes a pickup by its type, effect, value and duration, and scrolls its rectangle down the
 * screen on each move call. The three constructors differ only in whether they take value and
 * duration. When omitted, value defaults to 0 and duration to 1.
 */
package com.zenmenia.speeder.gameobjects;

import android.graphics.Rect;

public class PowerUp {

    int type;
    int value; //amount to increase/decrease
    int effect; //what to effect

    //optional fields
    int duration; //how long to last, 1 by default
    int lane;

    Rect powerUpRect;

    public PowerUp(int type, int effect) {
        this.type = type;
        this.effect = effect;
        value = 0;
        duration = 1;
    }

    public PowerUp(int type, int effect, int value) {
        this.type = type;
        this.effect = effect;
        this.value = value;
        duration = 1;
    }

    public PowerUp(int type, int effect, int value, int duration) {
        this.type = type;
        this.effect = effect;
        this.value = value;
        this.duration = duration;
    }

    /**
     * Shifts top and bottom down by laneHeight and keeps left and right unchanged; setPowerUpRect
     * must be called first. For example, top 0, bottom 40 and laneHeight 40 give top 40 and bottom
     * 80.
     */
    public void move(int laneHeight) {
        powerUpRect = new Rect(powerUpRect.left, powerUpRect.top + laneHeight,
                powerUpRect.right, powerUpRect.bottom + laneHeight);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public Rect getPowerUpRect() {
        return powerUpRect;
    }

    public void setPowerUpRect(Rect powerUpRect) {
        // Keeps the caller's Rect itself, but move later replaces it with a new Rect.
        this.powerUpRect = powerUpRect;
    }
}
