/*
 * Chooses which signal or source object to build from an integer type set at construction. Types 0
 * and 1 bind a resolved cache or page source to the shared background executor, 2 builds a signal
 * source wrapped with a flag-controlled cache duration, 3 a package signal, 4 a device signal, and
 * any other type a config signal.
 */
package app.di;

import android.content.pm.PackageInfo;

import timing.TimeSource;

public final class ServiceFactory implements Provider {
    public final int type;
    public final Object contextProvider;
    public final Dependency provider;

    /**
     * This form sets type 5, which matches none of the checked values, so create builds a
     * ConfigSignal from provider and never reads the holder stored in contextProvider.
     */
    public ServiceFactory(ComponentHolder holder, Dependency dependency) {
        this.type = 5;
        this.contextProvider = holder;
        this.provider = dependency;
    }

    /**
     * Here the second dependency goes into contextProvider, which types 2, 3 and 4 read as the
     * time source, the package info provider or the app context module.
     */
    public ServiceFactory(Dependency dependency, Dependency secondDependency, int i) {
        this.type = i;
        this.provider = dependency;
        this.contextProvider = secondDependency;
    }

    @Override
    public final Object create() {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return new ConfigSignal((ConfigSource) this.provider.get());
                        }
                        AsyncExecutor executor = AdExecutors.background;
                        LazyRegistry.checkNotNull(executor);
                        return new DeviceSignal(executor, ((AppContextModule) (Dependency) this.contextProvider).provide());
                    }
                    Dependency appInfoProvider = this.provider;
                    return new PackageSignal(((AppInfoModule) appInfoProvider).getApplicationInfo(), (PackageInfo) ((Dependency) this.contextProvider).get());
                }
                SignalSourceModule module = (SignalSourceModule) this.provider;
                module.getClass();
                AsyncExecutor executor2 = AdExecutors.background;
                LazyRegistry.checkNotNull(executor2);
                SignalSource signalSource = new SignalSource(executor2, ((ContextModule) module.contextModule).provide());
                TimeSource timeSource = (TimeSource) ((Dependency) this.contextProvider).get();
                // The signal source is wrapped with the duration from Flags.cacheDuration and the
                // resolved time source.
                return new CachedSignalSource<>(signalSource, Flags.cacheDuration.getValue().longValue(), timeSource);
            }

            PageSource pagingSource = (PageSource) this.provider.get();
            AsyncExecutor dispatcher1 = AdExecutors.background;
            LazyRegistry.checkNotNull(dispatcher1);
            return new ExecutorBoundSource<>(pagingSource, dispatcher1);
        }

        CacheSource cacheSource = (CacheSource) this.provider.get();
        AsyncExecutor dispatcher0 = AdExecutors.background;
        LazyRegistry.checkNotNull(dispatcher0);
        return new ExecutorBoundSource<>(cacheSource, dispatcher0);
    }
}
