/*
 * Client for a bound cache service. It names the bind action and the interface descriptor, turns a
 * binder into a proxy, lists the API features it supports, and reports whether the gapless cache
 * feature may be used.
 */
package app.di;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CacheServiceClient extends client.ServiceClient {

    /**
     * True only when the flag is on and the connected service advertised the cache feature. Before
     * any connection info exists, the feature array passed on is null.
     */
    public final boolean isGaplessEnabled() {
        connection.ConnectionInfo info = this.connectionInfo;
        feature.ApiFeature[] features = info == null ? null : info.features;
        return FlagRegistry.instance.reader.get(ConfigFlags.cacheFeatureCheckEnabled).booleanValue()
                && common.FeatureArrays.contains(features, internal.CacheFeatures.cacheFeature);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        CacheServiceProxy proxy;
        if (iBinder == null) {
            proxy = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.cache.ICacheService");
            // A local interface that is already a CacheServiceProxy is reused as is; any other
            // result gets a new proxy over the binder.
            proxy = queryLocalInterface instanceof CacheServiceProxy ? (CacheServiceProxy) queryLocalInterface : new CacheServiceProxy(iBinder);
        }
        return proxy;
    }

    @Override
    public final feature.ApiFeature[] getApiFeatureList() {
        return internal.CacheFeatures.allFeatures;
    }

    @Override
    public final String getInterfaceDescriptor() {
        return "com.google.android.gms.ads.internal.cache.ICacheService";
    }

    @Override
    public final String getServiceAction() {
        return "com.google.android.gms.ads.service.CACHE";
    }

    public CacheServiceClient(Context context, Looper looper, connection.ServiceCallbacks.ConnectionListener connectionListener,
            connection.ServiceCallbacks.FailureListener failureListener) {
        super(ClientContexts.resolve(context), looper, 123, connectionListener, failureListener);
    }
}
