/*
 * Unit tests of PlayerCar on its own, without the engine: sideways movement from speed, angle and
 * tilt speed, clamping to the screen's left and right edges, and the limits kept on health, car
 * speed and tilt speed.
 */
package com.zenmenia.speeder.gameobjects;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerCarTest {

    @Test
    public void theCarSlidesBySpeedAngleAndTiltAndStaysOnScreen() {
        Rect screen = new Rect(0, 0, 600, 1000);
        PlayerCar car = new PlayerCar();
        car.setCarRect(new Rect(100, 800, 170, 905));
        car.setSpeed(3);
        car.adjustTiltSpeed(1);
        car.moveCar(screen);
        // After adjustTiltSpeed(1), speed 3 at angle 0 moves the car 6 to the right; the top and
        // bottom do not change.
        assertEquals(new Rect(106, 800, 176, 905), car.getCarRect());

        car.setAngle(Math.PI);
        car.setSpeed(100);
        car.moveCar(screen);
        // Angle pi points left, and a move of speed 100 would pass x 0, so the left edge is
        // clamped to 0.
        assertEquals(0, car.getCarRect().left);
        car.setAngle(0);
        for (int i = 0; i < 3; i++) {
            car.moveCar(screen);
        }
        // Three moves to the right at speed 100 reach the edge and stop with right at 600.
        assertEquals(new Rect(530, 800, 600, 905), car.getCarRect());
    }

    @Test
    public void healthSpeedAndTiltKeepTheirLimits() {
        PlayerCar car = new PlayerCar();
        car.adjustHealth(5);
        // Health is capped at 10 going up but has no floor going down: 10 - 12 gives -2.
        assertEquals(10, car.getHealth());
        car.adjustHealth(-12);
        assertEquals(-2, car.getHealth());
        car.adjustCarSpeed(-20);
        // Car speed has a floor of 5: taking 20 ends at 5, and adding 30 then gives 35.
        assertEquals(5, car.getCarSpeed());
        car.adjustCarSpeed(30);
        assertEquals(35, car.getCarSpeed());
        car.adjustTiltSpeed(5);
        assertEquals(2, car.getTiltSpeed());
        car.adjustTiltSpeed(-3);
        // Tilt speed is capped at 2, and taking 3 from 2 gives -1.
        assertEquals(-1, car.getTiltSpeed());
    }
}
