/*
 * Fetches an async signal on the executor and bounds the wait with a configured timeout, falling
 * back on failure.
 */
package app.di;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutSignalFetcher implements BundleWriter<AsyncSignal> {
    public final ScheduledExecutorService scheduler;
    public final Executor executor;
    public final TimeSource clock;

    @Override
    public final FutureResult<AsyncSignal> produce() {
        // DispatchCallable runs on executor, and AsyncSignalMapper maps its result on the same
        // executor.
        FutureResult pending = FutureUtils.transform(ChainedFuture.from(FutureUtils.submit(new DispatchCallable(this, 5), executor)),
                AsyncSignalMapper.INSTANCE, executor);
        // The timeout is read from the config flag on each call. A timeout or any other Exception
        // from the chain is replaced by SignalFallback's result, which is run with DirectRunner.
        long longValue = (Long) FlagRegistry.instance.reader.get(ConfigFlags.asyncSignalTimeoutMs);
        return FutureUtils.catching((ChainedFuture) FutureUtils.withTimeout(pending, longValue, TimeUnit.MILLISECONDS, scheduler),
                Exception.class, new SignalFallback(this, 1), DirectRunner.INSTANCE);
    }

    public TimeoutSignalFetcher(SignalSettings settings, Context context, TimeSource clock, ScheduledExecutorService scheduler,
            Executor executor, String adUnitId) {
        this.clock = clock;
        this.scheduler = scheduler;
        this.executor = executor;
    }
}
