/*
 * Callback for a sample being prepared, with its EventInfo, and for its integer state changing.
 */
package app.di;

public interface SampleEventListener<S> {
    void onPrepared(S sample, EventInfo info);
    void onStateChanged(S sample, int state);
}
