/*
 * A single callback, fired once for each detected shake.
 */
package app.keyboard.ui;

/**
 * What SensorController tells of a shake; the default callback does nothing.
 */
public interface ActionCallback {
    void onShake();
}
