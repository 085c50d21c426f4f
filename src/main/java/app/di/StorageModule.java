/*
 * Builds the providers for a storage repository. The context, settings and name are wrapped as
 * fixed instances, while the clock, task runner, store and repository come from factories wrapped
 * in CachedSource. Construction order matters, because each factory takes the providers built
 * before it, ending with the repository factory, which depends on all of them.
 */
package app.di;

import android.content.Context;

import java.util.concurrent.Executor;

public final class StorageModule {
    public final ValueSource<Clock> clockProvider;
    public final ValueSource<Context> contextProvider;
    public final ValueSource<TaskRunner> executorProvider;
    public final ValueSource<String> nameProvider;
    public final ValueSource<SdkSettings> settingsProvider;
    public final ValueSource<Store> storeProvider;
    public final ValueSource<Repository> repositoryProvider;

    public StorageModule(AppConfig appConfig, Context context, String str, SdkSettings settings) {
        this.contextProvider = InstanceSource.of(context);
        this.settingsProvider = InstanceSource.of(settings);
        this.nameProvider = InstanceSource.of(str);
        ValueSource<Config> configSource = appConfig.configSource;
        ClockFactory clockFactory = new ClockFactory(configSource, 2);
        Object obj = CachedSource.UNSET;
        // Wraps the factory in CachedSource unless it already is one, so no source is wrapped
        // twice; the same pattern repeats for each factory below.
        this.clockProvider = (Object) clockFactory instanceof CachedSource ? clockFactory : new CachedSource<>(clockFactory);
        ValueSource<Gateway> gatewaySource = appConfig.gatewaySource;
        RunnerFactory runnerFactory = new RunnerFactory(gatewaySource, 2);
        this.executorProvider = (Object) runnerFactory instanceof CachedSource ? runnerFactory : new CachedSource<>(runnerFactory);
        ValueSource<Executor> executorSource = appConfig.executorSource;
        ValueSource<Flags> flagsSource = appConfig.flagsSource;
        TimeSource timeSource = SharedInstances.DEFAULT_TIMER;
        // The store uses the same clock and task runner providers as the repository below, so both
        // draw from the same sources.
        StoreFactory storeFactory = new StoreFactory(this.contextProvider, executorSource, flagsSource, this.clockProvider, this.executorProvider, timeSource);
        this.storeProvider = (Object) storeFactory instanceof CachedSource ? storeFactory : new CachedSource<>(storeFactory);
        ValueSource repositorySource = new RepositoryFactory(this.contextProvider, this.settingsProvider, this.nameProvider, this.storeProvider, this.clockProvider, this.executorProvider);
        this.repositoryProvider = !(repositorySource instanceof CachedSource) ? new CachedSource<>(repositorySource) : repositorySource;
    }
}
