/*
 * Fans ad lifecycle events out to up to six listeners. Each listener sits in its own
 * AtomicReference, so it can be set or replaced from any thread and is read fresh at every event.
 * Every event method first checks delegate: when one is set, the event is forwarded to it alone
 * and nothing is dispatched locally, so a chain of delegates ends at the last instance without
 * one. Otherwise events go through ListenerUtil.dispatch or through direct calls that log
 * RemoteException and NullPointerException instead of throwing them, so one failing listener does
 * not stop later notifications.
 */
package app.di;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

import app.ads.RequestCall;
import app.common.ListenerUtil;
import app.overlay.OverlayListener;
import app.util.AdLog;

public final class DelegatingListener implements AdFailureListener, VideoEventListener, Delegating, OverlayListener, AdLifecycleListener, AppEventSource, ImpressionListener {
    public final Gateway gateway;
    public final AtomicReference<AdEventListener> adListener;
    public final AtomicReference<VideoCallback> videoListener;
    public final AtomicReference<RewardCallback> rewardListener;
    public final AtomicReference<VideoEventListener> adLoadedListener;
    public final AtomicReference<OverlayListener> appListener;
    public final AtomicReference<AppEventHandler> nativeListener;
    /**
     * Set through setDelegate; while it is non-null, every event is forwarded here instead of
     * reaching this instance's listeners.
     */
    public DelegatingListener delegate;

    public DelegatingListener(Gateway gateway) {
        this.adListener = new AtomicReference<>();
        this.videoListener = new AtomicReference<>();
        this.rewardListener = new AtomicReference<>();
        this.adLoadedListener = new AtomicReference<>();
        this.appListener = new AtomicReference<>();
        this.nativeListener = new AtomicReference<>();
        this.delegate = null;
        this.gateway = gateway;
    }

    @Override
    public final void onAdClosed() {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onAdClosed();
            return;
        }
        // The reward listener is read at call time; if none is set, the close event is simply
        // dropped.
        RewardCallback rewardCallback = (RewardCallback) this.rewardListener.get();
        if (rewardCallback != null) {
            try {
                rewardCallback.onClosed();
            } catch (RemoteException e) {
                AdLog.remoteError("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(AdError error) {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onAdFailedToLoad(error);
            return;
        }
        // The ad listener receives two separate calls for one failure, the ErrorCall first and
        // then the FailureCall.
        ListenerUtil.dispatch(this.adListener, new ErrorCall(error, 5));
        ListenerUtil.dispatch(this.adListener, new FailureCall(error, 1));
    }

    @Override
    public final void onAdFailedToShow(AdError error) {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onAdFailedToShow(error);
        } else {
            ListenerUtil.dispatch(this.rewardListener, new ShowFailureCall(error, 0));
        }
    }

    @Override
    public final void onAdImpression() {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onAdImpression();
        } else {
            ListenerUtil.dispatch(this.appListener, (ListenerAction<OverlayListener>) OverlayListener::onAdImpression);
        }
    }

    @Override
    public final void onAdLeftApplication() {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onAdLeftApplication();
        } else {
            ListenerUtil.dispatch(this.appListener, (ListenerAction<OverlayListener>) OverlayListener::onAdLeftApplication);
        }
    }

    /**
     * Not an interface override; before any listener, it notifies the gateway's RemoteHandle if
     * one is present.
     */
    public final void onAdLoaded() {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onAdLoaded();
            return;
        }
        RemoteHandle handle = this.gateway.handle;
        if (handle != null) {
            handle.onLoaded();
        }
        VideoCallback videoCallback = (VideoCallback) this.videoListener.get();
        if (videoCallback != null) {
            try {
                // A failure in this transaction is only logged, so the reward listener below is
                // still told of the load.
                videoCallback.transact(1, videoCallback.obtainData());
            } catch (RemoteException e) {
                AdLog.remoteError("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
        RewardCallback rewardCallback = (RewardCallback) this.rewardListener.get();
        if (rewardCallback != null) {
            try {
                rewardCallback.onLoaded();
            } catch (RemoteException e3) {
                AdLog.remoteError("#007 Could not call remote method.", e3);
            } catch (NullPointerException e4) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e4);
            }
        }
    }

    @Override
    public final void onAdOpened() {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onAdOpened();
            return;
        }
        // The app listener hears of the open first; then the reward listener gets onShown, and
        // after that onOpened.
        ListenerUtil.dispatch(this.appListener, SharedInstances.OPENED_ACTION);
        ListenerUtil.dispatch(this.rewardListener, (ListenerAction<RewardCallback>) RewardCallback::onShown);
        RewardCallback rewardCallback = (RewardCallback) this.rewardListener.get();
        if (rewardCallback != null) {
            try {
                rewardCallback.onOpened();
            } catch (RemoteException e) {
                AdLog.remoteError("#007 Could not call remote method.", e);
            } catch (NullPointerException e2) {
                AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", e2);
            }
        }
    }

    @Override
    public final void onRewardAmount(int i) {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onRewardAmount(i);
        } else {
            // The reward amount goes to the app listener slot, not to the reward listener.
            ListenerUtil.dispatch(this.appListener, new RewardCall(i));
        }
    }

    @Override
    public final void setDelegate(Delegating delegating) {
        // Because of the cast, only another DelegatingListener can be a delegate; any other
        // Delegating throws ClassCastException. Passing null stops forwarding.
        this.delegate = (DelegatingListener) delegating;
    }

    @Override
    public final void onVideoEnd() {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onVideoEnd();
        } else {
            ListenerUtil.dispatch(this.adLoadedListener, (ListenerAction<VideoEventListener>) VideoEventListener::onVideoEnd);
        }
    }

    /**
     * Pause and play events are ignored: they are neither forwarded to a delegate nor dispatched.
     */
    @Override
    public final void onVideoPause() {
    }

    @Override
    public final void onVideoPlay() {
    }

    @Override
    public final void onAppEvent(AppEvent appEvent) {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.onAppEvent(appEvent);
        } else {
            ListenerUtil.dispatch(this.nativeListener, new EventCall(appEvent, 3));
        }
    }

    /**
     * Not an interface override; the request info goes to the ad listener, or to the delegate when
     * one is set.
     */
    public final void setAdRequest(AdRequestInfo requestInfo) {
        DelegatingListener target = this.delegate;
        if (target != null) {
            target.setAdRequest(requestInfo);
        } else {
            ListenerUtil.dispatch(this.adListener, new RequestCall(requestInfo, 6));
        }
    }
}
