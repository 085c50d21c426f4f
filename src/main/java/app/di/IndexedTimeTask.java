/*
 * Runnable that hands a stored index and timestamp to the dispatcher's current listener, cast to
 * IndexedTimeListener.
 */
package app.di;

import events.ListenerDispatcher;

public final class IndexedTimeTask implements Runnable {
    public final ListenerDispatcher owner;
    public final int index;
    public final long timestamp;

    @Override
    public final void run() {
        ListenerDispatcher dispatcher = owner;
        // The listener is read when the task runs, not when it was built. A listener of any other
        // type makes the cast throw.
        IndexedTimeListener listener = (IndexedTimeListener) dispatcher.listener;
        int sdkInt = BuildVersion.sdkInt;
        listener.onIndexedTime(index, timestamp);
    }

    public IndexedTimeTask(ListenerDispatcher dispatcher, int index, long timestamp) {
        this.owner = dispatcher;
        this.index = index;
        this.timestamp = timestamp;
    }
}
