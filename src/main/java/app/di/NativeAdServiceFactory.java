/*
 * Builds a new NativeAdService from seventeen dependencies each time create is called. The
 * constructor only stores the providers; create resolves them one by one, through the generic get
 * or, for six of them, by casting to a concrete module type and calling provide, while the JSON
 * value is read straight from its module's holder. The resolved values are then passed
 * positionally to the NativeAdService constructor.
 */
package app.di;

import android.content.Context;

import org.json.JSONObject;

import timing.TimeSource;

public final class NativeAdServiceFactory implements Provider {

    public final Dependency<Context> contextProvider;
    public final Dependency<AdTracker> trackerProvider;
    public final Dependency<AdConfiguration> adConfigProvider;
    public final Dependency<ClockSource> clockProvider;
    public final Dependency<AdExecutor> executorProvider;
    public final Dependency<AdCache> cacheProvider;
    public final Dependency<AdTimer> timerProvider;
    public final Dependency<RequestInfo> requestInfoProvider;
    public final Dependency<EventLogger> loggerProvider;
    public final Dependency<TimeSource> threadProvider;
    public final Dependency<Signals> signalsProvider;
    public final Dependency<FeatureFlags> featureProvider;
    public final Dependency<NetworkMonitor> networkProvider;
    public final Dependency<JSONObject> jsonProvider;
    public final Dependency<AdRequestInfo> adRequestProvider;
    public final Dependency<AdSchedule> scheduleProvider;
    public final Dependency<AdSettings> settingsProvider;

    @Override
    public final Object create() {
        Context context = contextProvider.get();
        // These casts fix the concrete class behind several dependencies: for example the clock
        // provider must be a SessionModule and the timer provider a TimerModule, or the cast
        // throws ClassCastException.
        AdRequestInfo adRequest = ((AdRequestModule) adRequestProvider).provide();
        // The JSON object skips the provider call and is taken from the module's holder field,
        // then passed to LazyRegistry.checkNotNull before use.
        JSONObject json = (JSONObject) ((JsonModule) jsonProvider).holder.value;
        LazyRegistry.checkNotNull(json);
        RequestInfo requestInfo = ((RequestInfoModule) requestInfoProvider).provide();
        AdConfiguration adConfig = ((AdConfigurationModule) adConfigProvider).provide();
        Signals signals = signalsProvider.get();
        NetworkMonitor network = networkProvider.get();
        AdSettings settings = settingsProvider.get();
        AdTracker tracker = trackerProvider.get();
        ClockSource clock = ((SessionModule) clockProvider).provide();
        AdTimer timer = ((TimerModule) timerProvider).provide();
        AdSchedule schedule = ((ScheduleModule) scheduleProvider).provide();
        EventLogger logger = loggerProvider.get();
        AdExecutor executor = executorProvider.get();
        TimeSource timeSource = threadProvider.get();
        AdCache cache = cacheProvider.get();
        FeatureFlags features = featureProvider.get();
        // Arguments follow the NativeAdService constructor order: context, ad request, JSON,
        // request info, configuration, signals, network, settings, tracker, clock, timer,
        // schedule, logger, executor, time source, cache and feature flags.
        return new NativeAdService(
                context,
                adRequest,
                json,
                requestInfo,
                adConfig,
                signals,
                network,
                settings,
                tracker,
                clock,
                timer,
                schedule,
                logger,
                executor,
                timeSource,
                cache,
                features);
    }

    /**
     * Parameters come in the same order as the NativeAdService arguments rather than the field
     * declaration order, so code creating this factory must pass the providers positionally in
     * that order.
     */
    public NativeAdServiceFactory(
            Dependency<Context> contextProvider,
            Dependency<AdRequestInfo> adRequestProvider,
            Dependency<JSONObject> jsonProvider,
            Dependency<RequestInfo> requestInfoProvider,
            Dependency<AdConfiguration> adConfigProvider,
            Dependency<Signals> signalsProvider,
            Dependency<NetworkMonitor> networkProvider,
            Dependency<AdSettings> settingsProvider,
            Dependency<AdTracker> trackerProvider,
            Dependency<ClockSource> clockProvider,
            Dependency<AdTimer> timerProvider,
            Dependency<AdSchedule> scheduleProvider,
            Dependency<EventLogger> loggerProvider,
            Dependency<AdExecutor> executorProvider,
            Dependency<TimeSource> threadProvider,
            Dependency<AdCache> cacheProvider,
            Dependency<FeatureFlags> featureProvider) {
        this.contextProvider = contextProvider;
        this.adRequestProvider = adRequestProvider;
        this.jsonProvider = jsonProvider;
        this.requestInfoProvider = requestInfoProvider;
        this.adConfigProvider = adConfigProvider;
        this.signalsProvider = signalsProvider;
        this.networkProvider = networkProvider;
        this.settingsProvider = settingsProvider;
        this.trackerProvider = trackerProvider;
        this.clockProvider = clockProvider;
        this.timerProvider = timerProvider;
        this.scheduleProvider = scheduleProvider;
        this.loggerProvider = loggerProvider;
        this.executorProvider = executorProvider;
        this.threadProvider = threadProvider;
        this.cacheProvider = cacheProvider;
        this.featureProvider = featureProvider;
    }
}
