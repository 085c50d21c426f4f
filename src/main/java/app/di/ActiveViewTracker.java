/*
 * Ties an active view unit to an engine and filters incoming maps by hash. setActiveViewUnit
 * chains the registration of the update and untrack handlers onto the adapter's engine future.
 * matchesHashCode checks a map's hashCode entry against the hash given at construction.
 */
package app.di;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ActiveViewTracker {
    public ActiveViewUnit activeViewUnit;
    public final Executor executor;
    public final String expectedHash;
    public final EngineHolder adapter;
    public final EventHandler<Object> updateListener = new UpdateActiveViewHandler(this);
    public final EventHandler<Object> untrackListener = new UntrackActiveViewHandler(this);

    /**
     * Each call runs prepare, then replaces the engine with a future that performs a handler
     * registration on the background executor, first for /updateActiveView and then for
     * /untrackActiveViewUnit. The unit is stored only after both registrations are chained.
     */
    public final void setActiveViewUnit(ActiveViewUnit unit) {
        EngineHolder holder = adapter;
        EventHandler<Object> updateHandler = updateListener;
        holder.prepare();
        holder.engine = FutureUtils.transformAsync(holder.engine, new HandlerRegistration("/updateActiveView", updateHandler),
                AsyncExecutors.background);
        EngineHolder untrackHolder = adapter;
        EventHandler<Object> untrackHandler = untrackListener;
        untrackHolder.prepare();
        untrackHolder.engine = FutureUtils.transformAsync(untrackHolder.engine,
                new HandlerRegistration("/untrackActiveViewUnit", untrackHandler), AsyncExecutors.background);
        this.activeViewUnit = unit;
    }

    public ActiveViewTracker(String expectedHash, EngineHolder adapter, Executor executor) {
        this.expectedHash = expectedHash;
        this.adapter = adapter;
        this.executor = executor;
    }

    public static boolean matchesHashCode(ActiveViewTracker tracker, Map map) {
        String hash;
        // A null map, a missing key and an empty string all give false. A value under hashCode
        // that is not a String makes the cast throw.
        if (map != null && (hash = (String) map.get("hashCode")) != null && !TextUtils.isEmpty(hash)) {
            return hash.equals(tracker.expectedHash);
        }
        return false;
    }
}
