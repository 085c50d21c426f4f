/*
 * Adapts one stored target object to several callback interfaces, casting target to whatever each
 * callback needs: an AdapterRequest, a SessionHolder, a label string, a TimerHost or a
 * WindowManager. Which methods are meaningful depends on what target was passed in, and calling
 * one that expects another type throws ClassCastException. The kind value matters only in
 * onSuccessResult, where kind 1 ignores the result.
 */
package app.di;

import android.view.WindowManager;

import java.util.concurrent.ScheduledFuture;

import app.ads.AdServices;
import app.ads.PauseListener;

public final class CallbackAdapter implements AdapterCallback, ErrorListener, PauseListener, SubscriptionListener, DisplayConsumer {
    public final Object target;
    public final int kind;

    @Override
    public void onAdapterResult(Object result) {
        // Target is the pending request; the result is the object that performs the load with that
        // request's params and label.
        final AdapterRequest request = (AdapterRequest) this.target;
        AdapterTarget adapterTarget = (AdapterTarget) result;
        final AdapterParams params = (AdapterParams) request.params;
        final String label = request.label;
        adapterTarget.load(params, label);
    }

    @Override
    public void onSuccessResult(Object result) {
        switch (this.kind) {
            case 1:
                return;
            default:
                Session session = (Session) result;
                // The swap happens under the holder's lock, as clearSubscription's does. This
                // keeps stopping the old session, storing the new one and starting it as one step,
                // so only one session runs at a time.
                synchronized (((SessionHolder) this.target)) {
                    if (((SessionHolder) this.target).session != null) {
                        ((SessionHolder) this.target).session.stop();
                    }
                    ((SessionHolder) this.target).session = session;
                    ((SessionHolder) this.target).session.start();
                }
                return;
        }
    }

    @Override
    public void onFailure(Throwable th) {
        ReporterConfig config = AdServices.instance.reporterConfig;
        String label = (String) this.target;
        ErrorReporter.forContext(config.context, config.versionInfo).report(th, label);
    }

    @Override
    public void onComplete() {
    }

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void clearSubscription() {
        synchronized (((SessionHolder) this.target)) {
            ((SessionHolder) this.target).session = null;
        }
    }

    @Override
    public void pauseTimer() {
        AdTimer timer = ((TimerHost) this.target).timer;
        synchronized (timer) {
            if (!timer.paused) {
                ScheduledFuture scheduledFuture = timer.future;
                // With no live future there is nothing to resume, so -1 makes resumeTimer skip
                // rescheduling, because it requires remaining > 0.
                if (scheduledFuture == null || scheduledFuture.isCancelled()) {
                    timer.remaining = -1L;
                } else {
                    timer.future.cancel(true);
                    // Saves the time left for resumeTimer to schedule later, e.g. deadline 10000
                    // and now 7000 give 3000.
                    timer.remaining = timer.deadline - timer.clock.now();
                }
                timer.paused = true;
            }
        }
    }

    @Override
    public void resumeTimer() {
        AdTimer timer = ((TimerHost) this.target).timer;
        synchronized (timer) {
            // The paused flag makes repeated resume or pause calls in the same state change
            // nothing.
            if (timer.paused) {
                if (timer.remaining > 0 && timer.future.isCancelled()) {
                    timer.scheduleAfter(timer.remaining);
                }
                timer.paused = false;
            }
        }
    }

    @Override
    public void applyDisplay(DisplayTarget displayTarget) {
        displayTarget.setDisplay(((WindowManager) this.target).getDefaultDisplay());
    }
}
