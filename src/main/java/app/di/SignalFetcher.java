/*
 * Produces a flagged signal under a flag-set timeout, or completes with null when collection is
 * off.
 */
package app.di;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SignalFetcher implements BundleWriter<FlaggedSignal> {
    public final boolean enabled;
    public final AsyncExecutor executor;
    public final TimeSource clock;
    public final ScheduledExecutorService scheduler;

    public SignalFetcher(TimeSource clock, boolean enabled, SignalInfo signalInfo, AsyncExecutor executor, String adUnitId,
            ScheduledExecutorService scheduler) {
        this.clock = clock;
        this.enabled = enabled;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    @Override
    public final FutureResult<FlaggedSignal> produce() {
        // Work is skipped only when both the global collection flag and this instance's enabled
        // are false.
        if (!SignalFlags.collectionEnabled.current().booleanValue() && !enabled) {
            return FutureUtils.immediate(null);
        }
        // The mapper runs on executor over an already-complete null input. If it takes longer than
        // the flag's timeout, say 500 ms, that failure, or any other Exception, is replaced by
        // FlaggedSignalFallback's result.
        FutureResult transformed = FutureUtils.transform(FutureUtils.immediate(null), FlaggedSignalMapper.INSTANCE, executor);
        long longValue = SignalFlags.timeoutMillis.current().longValue();
        return FutureUtils.catching(FutureUtils.withTimeout(transformed, longValue, TimeUnit.MILLISECONDS, scheduler),
                Exception.class, new FlaggedSignalFallback(this), executor);
    }
}
