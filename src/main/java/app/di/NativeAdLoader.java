/*
 * Collects the images of a native ad source, or relays the outcome of an ad load, depending on the
 * constructor used. The three fields change type with the constructor: the one-argument form
 * stores an image list, the source and its id, and the three-argument form stores the environment,
 * listener and load context that both callbacks cast back to.
 */
package app.di;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import errors.ErrorConverter;
import logging.AdLog;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdLoader implements ErrorListener {

    public final Object images;
    public final Object listener;
    public Object session;

    public NativeAdLoader(NativeAdSource adSource) {
        this.images = new ArrayList();
        this.listener = adSource;
        try {
            this.session = adSource.getId();
        } catch (RemoteException e) {
            AdLog.error("", e);
            // An id that cannot be read leaves the session as an empty string, so construction
            // still succeeds.
            this.session = "";
        }
        try {
            for (Object next : adSource.getImages()) {
                NativeImage image = null;
                // Entries that are not binders are skipped; a binder whose local interface is
                // already a NativeImage is used directly, and any other binder is wrapped in a
                // proxy.
                if (next instanceof IBinder) {
                    IBinder binder = (IBinder) next;
                    if (binder != null) {
                        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                        if (queryLocalInterface instanceof NativeImage) {
                            image = (NativeImage) queryLocalInterface;
                        } else {
                            image = new NativeImageProxy(binder);
                        }
                    }
                }
                if (image != null) {
                    ((List) this.images).add(new NativeImageWrapper(image));
                }
            }
        } catch (RemoteException e2) {
            // A remote failure while listing ends the loop but keeps the images already added.
            AdLog.error("", e2);
        }
    }

    public NativeAdLoader(AdLoadContext loadContext, AdLoadListener loadListener, AdLoadEnvironment environment) {
        this.session = loadContext;
        this.listener = loadListener;
        this.images = environment;
    }

    @Override
    public void onAdLoaded(Object obj) {
        LoadedAd loadedAd = (LoadedAd) obj;
        AdLoadContext loadContext = (AdLoadContext) this.session;
        // The config is applied before the listener hears of the ad, and the follow-up task is
        // queued while the context lock is still held.
        synchronized (loadContext) {
            loadedAd.components.configHolder.apply((LoadConfig) loadContext.request.config);
            ((AdLoadListener) this.listener).onLoaded(loadedAd);
            loadContext.executors.getExecutor().execute(new TaskRunnable(this, 3));
        }
    }

    @Override
    public void onAdFailed(Throwable th) {
        // The error is converted once, then sent to the event sink, queued on the executor,
        // reported, and finally signalled to the listener, in that order.
        AdErrorInfo errorInfo = ErrorConverter.toErrorInfo(th, ((AdLoadEnvironment) this.images).getConfig().errorContext);
        ((AdLoadEnvironment) this.images).getEventSink().onError(errorInfo);
        ((AdLoadContext) this.session).executors.getExecutor().execute(new FailureRunnable(this, errorInfo));
        ErrorReporter.report(errorInfo.details, th, "NativeAdLoader.onFailure");
        ((AdLoadListener) this.listener).onFailed();
    }
}
