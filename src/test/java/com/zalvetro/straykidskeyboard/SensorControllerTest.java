/*
 * Feeds hand-built accelerometer readings to SensorController.ShakeListener and counts how often
 * the static callback hears of a shake. The callback is a static field, so the test sets it and
 * zeroes the counter before any reading reaches the listener.
 */
package com.zalvetro.straykidskeyboard;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.keyboard.ui.ActionCallback;
import app.keyboard.ui.SensorController;

@RunWith(RobolectricTestRunner.class)
public class SensorControllerTest {

    static int shakes;

    static SensorEvent reading(long timestamp, float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setTimestamp(timestamp).setValues(new float[]{x, y, z}).build();
    }

    @Test
    public void aSharpChangeOfTheSummedAxesIsAShake() {
        shakes = 0;
        SensorController.callback = new ActionCallback() {
            @Override
            public void onShake() {
                shakes++;
            }
        };
        SensorController.ShakeListener listener = new SensorController.ShakeListener();
        listener.onSensorChanged(reading(1, 0, 0, 9.8f));
        listener.onSensorChanged(reading(2, 1, 0, 10f));
        assertEquals(0, shakes);
        // The summed axes go 9.8, 11, then 28: the step of 1.2 must not count as a shake, while
        // the step of 17 must count exactly once.
        listener.onSensorChanged(reading(3, 9, 9, 10f));
        assertEquals(1, shakes);
    }
}
