/*
 * Decorates a BundleWriter so that getWithTimeout returns the delegate's future, bounded by
 * timeoutMillis on the given scheduler when that value is positive. That future is then passed
 * through FutureUtils.catching with ErrorFallback.instance on the shared callback executor.
 */
package app.di;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutRetryProvider<S extends ResultListener> implements BundleWriter<S> {
    public final BundleWriter<S> delegate;
    public final long timeoutMillis;
    public final ScheduledExecutorService scheduler;

    public TimeoutRetryProvider(BundleWriter<S> delegate, long timeoutMillis, ScheduledExecutorService scheduler) {
        this.delegate = delegate;
        this.timeoutMillis = timeoutMillis;
        this.scheduler = scheduler;
    }

    @Override
    public final ResultFuture<S> getWithTimeout() {
        ResultFuture<S> delegateResult = delegate.getWithTimeout();

        // A non-positive timeout leaves the delegate's result without a deadline.
        if (timeoutMillis > 0) {
            delegateResult = FutureUtils.withTimeout(
                    delegateResult,
                    timeoutMillis,
                    TimeUnit.MILLISECONDS,
                    scheduler);
        }

        // Applied on both paths, so the Throwable handling covers delegate failures as well as any
        // timeout added above.
        return FutureUtils.catching(
                delegateResult,
                Throwable.class,
                ErrorFallback.instance,
                SharedExecutors.callbackExecutor);
    }
}
