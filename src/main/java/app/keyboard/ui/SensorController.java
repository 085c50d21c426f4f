/*
 * Detects shakes from accelerometer events and reports them through a replaceable static callback.
 * All state is static and shared, including the single ShakeListener and the SensorManager that
 * stopListening unregisters it from. Each reading's summed axes are compared with the previous
 * accepted reading, and a large enough change calls callback.onShake.
 */
package app.keyboard.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorController {
    public static boolean listening;
    public static Boolean sensorAvailable;
    /**
     * Starts as a no-op, so a shake before a real callback is assigned triggers nothing.
     */
    public static ActionCallback callback = new NullSensorCallback();
    public static SensorManager sensorManager;
    public static Context appContext;
    public static SensorEventListener listener = new ShakeListener();
    public static class ShakeListener implements SensorEventListener {

        public long lastTime = 0L;
        public float prevX = 0;
        public float prevY = 0;
        public float prevZ = 0;
        public long timestamp = 0L;
        public float accelX = 0;
        public float accelY = 0;
        public float accelZ = 0;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            timestamp = event.timestamp;
            accelX = event.values[0];
            accelY = event.values[1];
            accelZ = event.values[2];
            // The first event only seeds the previous values; a lastTime of zero marks that no
            // reading is stored yet.
            if (lastTime == 0) {
                lastTime = timestamp;
                prevX = accelX;
                prevY = accelY;
                prevZ = accelZ;
            } else {
                if ((timestamp - lastTime) > 0) {
                    // For example, previous (0, 9.8, 0) sums to 9.8 and current (12, 9.8, 6) to
                    // 27.8. The total of 18 is above 15, so onShake fires.
                    float total = (accelX + accelY + accelZ) - (prevX + prevY + prevZ);
                    boolean accelerating = Float.compare(Math.abs(total), 15.0f) == 1;
                    lastTime = timestamp;
                    prevX = accelX;
                    prevY = accelY;
                    prevZ = accelZ;
                    if (accelerating) {
                        callback.onShake();
                    }
                }
            }
        }
    }

    public static class NullSensorCallback implements ActionCallback {
        @Override
        public void onShake() {
        }
    }

    public static void stopListening() {
        listening = false;
        // The flag is cleared first. A null manager is skipped, and any exception from
        // unregistering is swallowed.
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(listener);
            }
        } catch (Exception e) {
        }
    }
}
