/*
 * Turns foreground changes into calls on the owning PlaybackMonitor: entering the foreground calls
 * its resume method, and leaving it calls the static PlaybackMonitor.pause with the monitor.
 */
package app.di;

public final class VolumeListener implements ForegroundListener {
    public final PlaybackMonitor owner;

    public VolumeListener(PlaybackMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onForegroundChanged(boolean foreground) {
        PlaybackMonitor monitor = this.owner;
        if (foreground) {
            monitor.resume();
        } else {
            PlaybackMonitor.pause(monitor);
        }
    }
}
