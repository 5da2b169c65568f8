/*
 * Wraps the platform's deprecated orientation sensor in static methods and forwards each event's
 * values 0, 1 and 2 as azimuth, pitch and roll to one OrientationListener. startListening stores
 * the listener and, only while not running, registers the single shared SensorEventListener for
 * the first orientation sensor at game rate; stopListening clears the flag and unregisters it. All
 * state is static, so there is one listener per process. Each lookup of the SensorManager goes
 * through GameActivity.getContext().
 */
package com.zenmenia.speeder.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenmenia.speeder.GameActivity;

import java.util.List;

/**
 * Listens to the orientation sensor and hands each azimuth, pitch and roll to one
 * OrientationListener.
 */
@SuppressWarnings("deprecation")
public class OrientationManager {

    /** The manager that the listener is registered with. */
    private static SensorManager sensorManager;
    private static OrientationListener listener;
    /**
     * Holds the result of registerListener, so a failed registration leaves it false and the next
     * startListening tries again.
     */
    private static boolean running = false;

    private static SensorEventListener sensorEventListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            // Reads whichever listener was stored last, so a listener swapped in by startListening
            // gets the next event.
            listener.onOrientationChanged(event.values[0], event.values[1], event.values[2]);
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Asks the device each time, so a sensor that comes or goes is seen.
     */
    public static boolean isSupported() {
        return !getSensorManager().getSensorList(Sensor.TYPE_ORIENTATION).isEmpty();
    }

    public static boolean isListening() {
        return running;
    }

    public static void startListening(OrientationListener orientationListener) {
        // Replaced even while running, without a second registration, so a repeated call only
        // changes who receives events.
        listener = orientationListener;
        if (!running) {
            sensorManager = getSensorManager();
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
            if (!sensors.isEmpty()) {
                // Only the first sensor of the list is used.
                running = sensorManager.registerListener(sensorEventListener, sensors.get(0), SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public static void stopListening() {
        // Cleared before unregistering, so isListening reports false at once and the next
        // startListening registers again.
        running = false;
        sensorManager.unregisterListener(sensorEventListener);
    }

    private static SensorManager getSensorManager() {
        return (SensorManager) GameActivity.getContext().getSystemService(Context.SENSOR_SERVICE);
    }
}
