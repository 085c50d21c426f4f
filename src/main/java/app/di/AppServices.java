/*
 * Wires a graph of providers that ends in a future signal result. The constructor builds each
 * provider from the app-level providers in AppConfig, from the module arguments, and from
 * providers made earlier in the same constructor. Pipeline listeners for stages, the signal
 * reporter, batching and csi are merged into one set behind a fan-out that the pipeline runner
 * uses. Thirty-two signal sources are collected into a set for the signal aggregator, and the
 * request assembler combines its output with package and settings data. getConfig asks the final
 * signal result provider, which joins the runner, the identifier result and the assembler.
 */
package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppServices {
    /**
     * Supplies the app-level providers the graph below draws on, such as the application context,
     * clocks, executors, settings and adapter data.
     */
    public final AppConfig appComponent;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<String> packageNameProvider;
    public final InstanceProvider<RequestParams> requestParamsProvider;
    public final InstanceProvider<String> defaultStringProvider;
    public final InstanceProvider<RequestInfo> requestInfoProvider;
    public final InstanceProvider<StageConfig> signalsStageProvider;
    public final InstanceProvider<StageConfig> rendererStageProvider;
    public final InstanceProvider<Map<PipelineStage, StageConfig>> stageMapProvider;
    public final InstanceProvider<StageRegistry> stageRegistryProvider;
    public final InstanceProvider<Set<ListenerEntry<PipelineListener>>> stageListenersProvider;
    public final InstanceProvider<DeviceInfo> deviceInfoProvider;
    public final InstanceProvider<SignalCollector> signalCollectorProvider;
    public final InstanceProvider reporterDefaultsProvider;
    public final InstanceProvider<SignalReporter> signalReporterProvider;
    public final InstanceProvider monitorDefaultsProvider;
    public final InstanceProvider<EventLogger> eventLoggerProvider;
    public final InstanceProvider<EventMonitor> eventMonitorProvider;
    public final InstanceProvider<ListenerEntry<PipelineListener>> reporterListenerProvider;
    public final InstanceProvider<BatchConfig> batchConfigProvider;
    public final InstanceProvider<Set<ListenerEntry<PipelineListener>>> batchListenersProvider;
    public final InstanceProvider<CsiConfig> csiConfigProvider;
    public final InstanceProvider<CsiReporter> csiReporterProvider;
    public final InstanceProvider<ListenerEntry<PipelineListener>> csiListenerProvider;
    public final InstanceProvider<Set<ListenerEntry<PipelineListener>>> pipelineListenersProvider;
    public final InstanceProvider listenerFanOutProvider;
    public final InstanceProvider<PipelineRunner> pipelineRunnerProvider;
    public final InstanceProvider<IdentifierSource> identifierSourceProvider;
    public final InstanceProvider<IdentifierFetcher> identifierFetcherProvider;
    public final InstanceProvider<IdentifierSignal> identifierSignalProvider;
    public final InstanceProvider<signalgen.IdentifierResult> identifierResultProvider;
    public final InstanceProvider<Context> requestContextProvider;
    public final InstanceProvider<ApplicationInfo> applicationInfoProvider;
    public final InstanceProvider<PackageInfo> packageInfoProvider;
    public final InstanceProvider<FutureResult<String>> asyncPackageStringProvider;
    public final InstanceProvider<util.SettingsStore> settingsStoreProvider;
    public final InstanceProvider<RequestOptions> requestOptionsProvider;
    public final InstanceProvider<AppStateInfo> appStateInfoProvider;
    public final InstanceProvider<AppState> appStateProvider;
    public final InstanceProvider<String> requestStringProvider;
    public final InstanceProvider<DeviceState> deviceStateProvider;
    public final InstanceProvider<AppInfoSignalSource> appInfoSignalProvider;
    public final InstanceProvider<ConfigSignalSource> configSignalProvider;
    public final InstanceProvider<ClockSignalSource> clockSignalProvider;
    public final InstanceProvider<Set<String>> stringSetProvider;
    public final InstanceProvider<CapabilitySignalSource> capabilitySignalProvider;
    public final InstanceProvider<NetworkSignalSource> networkSignalProvider;
    public final InstanceProvider<ContextSignalSource> contextSignalProvider;
    public final InstanceProvider setSignalProvider;
    public final InstanceProvider<Bundle> extrasBundleProvider;
    public final InstanceProvider<BundleExtrasSignalSource> bundleExtrasSignalProvider;
    public final InstanceProvider<StringSignalSource> stringSignalProvider;
    public final InstanceProvider<InfoSignalSource> infoSignalProvider;
    public final InstanceProvider<OptionalInput> optionalInputProvider;
    public final InstanceProvider<BundleSignalSource> bundleSignalProvider;
    public final InstanceProvider<DeviceSignalSource> deviceSignalProvider;
    public final InstanceProvider<ContextualSignalSource> contextualSignalProvider;
    public final InstanceProvider<FutureResult<String>> asyncStringProvider;
    public final InstanceProvider<AsyncStringSignalSource> asyncStringSignalProvider;
    public final InstanceProvider<DisplaySignalSource> displaySignalProvider;
    public final InstanceProvider<ResourceSignalSource> resourceSignalProvider;
    public final InstanceProvider<ExecutorSignalSource> executorSignalProvider;
    public final InstanceProvider<StorageSignalSource> storageSignalProvider;
    public final InstanceProvider<SimpleSignalSource> simpleSignalProvider;
    public final InstanceProvider<FeatureSignalSource> featureSignalProvider;
    public final InstanceProvider<TimingSignalSource> timingSignalProvider;
    public final InstanceProvider<String> queryStringProvider;
    public final InstanceProvider<AdapterRegistry> adapterRegistryProvider;
    public final InstanceProvider<AdapterSignalSource> adapterSignalProvider;
    public final InstanceProvider<AppContextSignalSource> appContextSignalProvider;
    public final InstanceProvider<OptionalSettings> optionalSettingsProvider;
    public final InstanceProvider<OptionalSettingsSignalSource> optionalSettingsSignalProvider;
    public final InstanceProvider<String> defaultStringValueProvider;
    public final InstanceProvider<StringSignalSource> secondaryStringSignalProvider;
    public final InstanceProvider<PreferenceSignalSource> preferenceSignalProvider;
    public final InstanceProvider<MemorySignalSource> memorySignalProvider;
    public final InstanceProvider<ScheduledSignalSource> scheduledSignalProvider;
    public final InstanceProvider<RequestSignalSource> requestSignalProvider;
    public final InstanceProvider<ContextStateSignalSource> contextStateSignalProvider;
    public final InstanceProvider<Set<BundleWriter<? extends ResultListener<Bundle>>>> signalSourcesProvider;
    public final InstanceProvider<SignalAggregator> signalAggregatorProvider;
    public final InstanceProvider<RequestAssembler> requestAssemblerProvider;
    public final InstanceProvider<FutureResult<signalgen.SignalResult>> signalResultProvider;

    /**
     * Fields are assigned in dependency order, and each factory is given fields assigned above it.
     * A final field read before its assignment is still null, so moving a line above its inputs
     * passes null into a factory.
     */
    public AppServices(AppConfig appComponent, signalgen.SignalModule signalModule, androidx.lifecycle.b0_2 lifecycleModule,
            ListenerModule listenerModule, RequestModule requestModule, inject.ContextModule contextModule,
            OptionalInput optionalInput, OptionalSettings optionalSettings) {
        this.appComponent = appComponent;
        // Built from contextModule and the app context. The package name, request context, device
        // state and many signal sources all read this one provider.
        this.contextProvider = new ContextFactory(contextModule, appComponent.applicationContextProvider);
        this.packageNameProvider = new PackageNameFactory(this.contextProvider);
        // signalModule is read by three factories here: request params, the string set and the
        // query string. Each is built with 0 and each is cached.
        signalgen.RequestParamsFactory requestParamsFactory = new signalgen.RequestParamsFactory(signalModule, 0);
        Object uninitialized = CachedProvider.UNINITIALIZED;
        // This check-then-wrap recurs throughout: a factory goes into a CachedProvider unless it
        // already is one, so no provider is wrapped twice. Providers left unwrapped, such as
        // packageNameProvider or csiReporterProvider, are passed on as plain factories.
        requestParamsProvider = (Object) requestParamsFactory instanceof CachedProvider
                ? requestParamsFactory : new CachedProvider<>(requestParamsFactory);
        InstanceProvider defaultString = DefaultProviders.stringValue;
        defaultStringProvider = !(defaultString instanceof CachedProvider) ? new CachedProvider<>(defaultString) : defaultString;
        // Request info combines the app context, package name, app settings, request params and
        // the default string.
        InstanceProvider requestInfo = new RequestInfoFactory(appComponent.applicationContextProvider, this.packageNameProvider,
                appComponent.appSettingsProvider, requestParamsProvider, defaultStringProvider);
        requestInfoProvider = !(requestInfo instanceof CachedProvider) ? new CachedProvider<>(requestInfo) : requestInfo;
        InstanceProvider signalsStage = androidx.lifecycle.b0_2.J;
        this.signalsStageProvider = !(signalsStage instanceof CachedProvider) ? new CachedProvider<>(signalsStage) : signalsStage;
        InstanceProvider rendererStage = RendererStageProviders.rendererStage;
        rendererStageProvider = !(rendererStage instanceof CachedProvider) ? new CachedProvider<>(rendererStage) : rendererStage;
        int capacityHint = ProviderMap.capacityHint;
        // Sized for two entries. LinkedHashMap keeps SIGNALS before RENDERER in iteration order,
        // and ProviderMap hands the map to the stage registry alongside request info.
        LinkedHashMap map = new LinkedHashMap<>(inject.CapacityMath.capacityFor(2));
        map.put(PipelineStage.SIGNALS, this.signalsStageProvider);
        map.put(PipelineStage.RENDERER, rendererStageProvider);
        this.stageMapProvider = new ProviderMap<>(map);
        this.stageRegistryProvider = new StageRegistryFactory(requestInfoProvider, this.stageMapProvider);
        BackgroundProvider background = internal.SharedExecutors.background;
        // Stage listeners come from the stage registry with the shared background executor.
        // PairedFactory is built again below, with 2, for the batch config from other inputs.
        InstanceProvider stageListeners = new PairedFactory(background, this.stageRegistryProvider, 1);
        this.stageListenersProvider = !(stageListeners instanceof CachedProvider) ? new CachedProvider<>(stageListeners) : stageListeners;
        // Device info is shared by the signal collector, app state info, device state and the
        // device signal source.
        this.deviceInfoProvider = new DeviceInfoFactory(contextModule, appComponent.timeSourceProvider);
        InstanceProvider signalCollector = new SignalCollectorFactory(appComponent.collectorConfigProvider, this.deviceInfoProvider);
        signalCollectorProvider = !(signalCollector instanceof CachedProvider) ? new CachedProvider<>(signalCollector) : signalCollector;
        int sizeHint = ProviderSet.sizeHint;
        // Holds one single entry, the reporter default, and no collection providers.
        // monitorDefaults below follows the same shape.
        ArrayList reporterDefaults = new ArrayList<>(1);
        List noReporterCollections = Collections.emptyList();
        reporterDefaults.add(ReporterDefaults.defaultEntry);
        reporterDefaultsProvider = new ProviderSet<>(reporterDefaults, noReporterCollections);
        // The reporter is built from the signal collector, the default reporter entries and the
        // clock.
        InstanceProvider signalReporter = new SignalReporterFactory(signalCollectorProvider, reporterDefaultsProvider,
                appComponent.clockProvider, 1);
        this.signalReporterProvider = !(signalReporter instanceof CachedProvider) ? new CachedProvider<>(signalReporter) : signalReporter;
        ArrayList monitorDefaults = new ArrayList<>(1);
        List noMonitorCollections = Collections.emptyList();
        monitorDefaults.add(common.MonitorDefaults.defaultEntry);
        monitorDefaultsProvider = new ProviderSet<>(monitorDefaults, noMonitorCollections);
        // The event logger and the request info both receive the same cached default string
        // provider.
        InstanceProvider eventLogger = new EventLoggerFactory(defaultStringProvider, 1);
        this.eventLoggerProvider = !(eventLogger instanceof CachedProvider) ? new CachedProvider<>(eventLogger) : eventLogger;
        InstanceProvider eventMonitor = new EventMonitorFactory(monitorDefaultsProvider, this.eventLoggerProvider);
        eventMonitorProvider = !(eventMonitor instanceof CachedProvider) ? new CachedProvider<>(eventMonitor) : eventMonitor;
        // Combines the reporter, the background executor and the event monitor into one listener
        // entry, which is added to the pipeline set below.
        InstanceProvider reporterListener = new ListenerEntryFactory(this.signalReporterProvider, background, eventMonitorProvider, 0);
        this.reporterListenerProvider = !(reporterListener instanceof CachedProvider) ? new CachedProvider<>(reporterListener) : reporterListener;
        InstanceProvider batchConfig = new PairedFactory(appComponent.batchSettingsProvider, appComponent.backgroundExecutorProvider, 2);
        batchConfigProvider = !(batchConfig instanceof CachedProvider) ? new CachedProvider<>(batchConfig) : batchConfig;
        // listenerModule builds the batch listener set from the batch config, which is itself
        // built from batch settings and the background executor.
        this.batchListenersProvider = new ListenerSetBuilder(listenerModule, batchConfigProvider, (InstanceProvider) background);
        InstanceProvider csiConfig = DefaultProviders.csiConfig;
        csiConfigProvider = !(csiConfig instanceof CachedProvider) ? new CachedProvider<>(csiConfig) : csiConfig;
        // Left unwrapped; only the csi listener built on it is cached.
        this.csiReporterProvider = new CsiReporterFactory(csiConfigProvider);
        InstanceProvider csiListener = new CsiListenerFactory(this.csiReporterProvider, background, 1);
        csiListenerProvider = !(csiListener instanceof CachedProvider) ? new CachedProvider<>(csiListener) : csiListener;
        // Single listeners and listener sets are kept in separate lists.
        ArrayList individualListeners = new ArrayList<>(2);
        ArrayList listenerCollections = new ArrayList<>(2);
        // The adds interleave, but each list keeps its own order. The collections are stage then
        // batch listeners, and the singles are reporter then csi listener.
        listenerCollections.add(this.stageListenersProvider);
        individualListeners.add(this.reporterListenerProvider);
        listenerCollections.add(this.batchListenersProvider);
        individualListeners.add(csiListenerProvider);
        // The result holds two single listeners and two listener sets, and it feeds the fan-out on
        // the next line.
        this.pipelineListenersProvider = new ProviderSet<>(individualListeners, listenerCollections);
        // The fan-out takes the merged listener set. The pipeline runner takes the fan-out with
        // the background executor and the scheduler. The async package string, the request
        // assembler and the signal result all share that runner.
        this.listenerFanOutProvider = new ListenerFanOutFactory(this.pipelineListenersProvider);
        InstanceProvider pipelineRunner = new PipelineRunnerFactory(background, appComponent.schedulerProvider,
                this.listenerFanOutProvider, 1);
        pipelineRunnerProvider = !(pipelineRunner instanceof CachedProvider) ? new CachedProvider<>(pipelineRunner) : pipelineRunner;
        // In the identifier chain, the source and the fetcher read the app context, and the
        // fetcher also takes several app executors and registries. The identifier signal combines
        // both with the scheduler. The identifier result feeds only the signal result.
        identifierSourceProvider = new IdentifierSourceFactory(this.appComponent.applicationContextProvider);
        identifierFetcherProvider = new IdentifierFetcherFactory(this.appComponent.applicationContextProvider,
                this.appComponent.executorProvider, IdentifierDefaults.factory, this.appComponent.identifierExecutorProvider,
                this.appComponent.resultRegistryProvider, this.appComponent.pendingRequestsProvider, FetcherDefaults.provider);
        identifierSignalProvider = new IdentifierSignalFactory(this.appComponent.schedulerProvider, background,
                identifierSourceProvider, identifierFetcherProvider);
        identifierResultProvider = new signalgen.IdentifierResultFactory((InstanceProvider) background, identifierSignalProvider);
        // The request context is cached and feeds application info, package info, the async
        // package string, the context signal, the adapter signal and the scheduled signal.
        InstanceProvider requestContext = new RequestContextFactory(requestModule, this.contextProvider, 1);
        requestContextProvider = !(requestContext instanceof CachedProvider) ? new CachedProvider<>(requestContext) : requestContext;
        applicationInfoProvider = new ApplicationInfoFactory(requestContextProvider);
        InstanceProvider packageInfo = new ContextDependentFactory(requestContextProvider, applicationInfoProvider, 1);
        packageInfoProvider = !(packageInfo instanceof CachedProvider) ? new CachedProvider<>(packageInfo) : packageInfo;
        // Built from the pipeline runner and the request context with 0. StringResultFactory with
        // 1 builds stringSignalProvider below from the context and the background executor.
        InstanceProvider asyncPackageString = new StringResultFactory(pipelineRunnerProvider, requestContextProvider, 0);
        asyncPackageStringProvider = !(asyncPackageString instanceof CachedProvider)
                ? new CachedProvider<>(asyncPackageString) : asyncPackageString;
        // The settings store is passed only to the request assembler.
        settingsStoreProvider = new SettingsStoreFactory(contextModule, this.appComponent.timeSourceProvider);
        requestOptionsProvider = new RequestOptionsFactory(requestModule);
        // App state info, app state and the request string form a chain. The clock, device info
        // and request options give app state info. That, with the clock, gives app state. App
        // state, with requestModule, gives the request string.
        InstanceProvider appStateInfo = new AppStateInfoFactory(this.appComponent.clockProvider, this.deviceInfoProvider,
                requestOptionsProvider);
        appStateInfoProvider = !(appStateInfo instanceof CachedProvider) ? new CachedProvider<>(appStateInfo) : appStateInfo;
        AppStateFactory appStateFactory = new AppStateFactory(this.appComponent.clockProvider, appStateInfoProvider, 1);
        appStateProvider = (Object) appStateFactory instanceof CachedProvider ? appStateFactory : new CachedProvider<>(appStateFactory);
        requestStringProvider = new RequestStringFactory(requestModule, appStateProvider);
        // Device state is used only by the app info signal source.
        DeviceStateFactory deviceStateFactory = new DeviceStateFactory(this.contextProvider, this.deviceInfoProvider, 3);
        deviceStateProvider = (Object) deviceStateFactory instanceof CachedProvider
                ? deviceStateFactory : new CachedProvider<>(deviceStateFactory);
        // From here each signal source is built from providers above, with the shared background
        // executor where needed, and added to the set near the end. None of these sources is
        // wrapped in CachedProvider, though several of their inputs are.
        appInfoSignalProvider = new AppInfoSignalSourceFactory(requestStringProvider, this.appComponent.versionNameProvider,
                appStateProvider, deviceStateProvider, requestOptionsProvider);
        configSignalProvider = new ConfigSignalSourceFactory(this.appComponent.cachedSignalSourceProvider, requestOptionsProvider,
                this.contextProvider, this.appComponent.timeSourceProvider);
        clockSignalProvider = new ClockSignalSourceFactory(this.appComponent.clockProvider, requestOptionsProvider, 2);
        // The string set from signalModule is cached and shared by the capability and set signal
        // sources.
        InstanceProvider stringSet = new signalgen.StringSetFactory(signalModule, 0);
        stringSetProvider = !(stringSet instanceof CachedProvider) ? new CachedProvider<>(stringSet) : stringSet;
        capabilitySignalProvider = new CapabilitySignalSourceFactory(background, this.contextProvider, stringSetProvider, 1);
        NetworkSignalSourceFactory networkSignalFactory = new NetworkSignalSourceFactory(background,
                this.appComponent.adapterConfigProvider, this.appComponent.networkMonitorProvider,
                this.appComponent.networkSignalCacheProvider, 1);
        // Assigned directly, with no CachedProvider check.
        networkSignalProvider = networkSignalFactory;
        contextSignalProvider = new ContextDependentFactory(requestContextProvider, background, 2);
        setSignalProvider = new SetSignalSourceFactory(stringSetProvider, 4);
        // requestModule feeds the request context, request options, the request string and this
        // extras bundle.
        extrasBundleProvider = new ExtrasBundleFactory(requestModule);
        bundleExtrasSignalProvider = new BundleExtrasSignalSourceFactory(background, extrasBundleProvider, 1);
        stringSignalProvider = new StringResultFactory(this.contextProvider, background, 1);
        this.infoSignalProvider = new InfoSignalSourceFactory(applicationInfoProvider, packageInfoProvider, 3);
        // Wraps the constructor's optionalInput argument as a provider for the bundle signal
        // source.
        optionalInputProvider = NullableInstance.of(optionalInput);
        bundleSignalProvider = new BundleSignalSourceFactory(optionalInputProvider, 1);
        this.deviceSignalProvider = new DeviceSignalSourceFactory(background, requestOptionsProvider,
                this.appComponent.appSettingsProvider, this.deviceInfoProvider);
        this.contextualSignalProvider = new ContextualSignalSourceFactory(background, this.contextProvider, 1);
        // The async string future is cached before the async string signal source uses it.
        InstanceProvider asyncString = new AsyncStringFactory(this.appComponent.asyncStringSourceProvider, this.contextProvider,
                background, 0);
        asyncStringProvider = !(asyncString instanceof CachedProvider) ? new CachedProvider<>(asyncString) : asyncString;
        asyncStringSignalProvider = new AsyncStringSignalSourceFactory(asyncStringProvider, background);
        this.displaySignalProvider = new DisplaySignalSourceFactory(background, this.contextProvider,
                this.appComponent.appSettingsProvider, 2);
        // InfoSignalSourceFactory is reused with different inputs: with 3 over application and
        // package info for infoSignalProvider, and with 4 over the background executor and context
        // here.
        resourceSignalProvider = new InfoSignalSourceFactory(background, this.contextProvider, 4);
        executorSignalProvider = new ExecutorSignalSourceFactory(background, 1);
        storageSignalProvider = new StorageSignalSourceFactory(this.appComponent.storageStatsProvider, background, this.contextProvider);
        simpleSignalProvider = new SimpleSignalSourceFactory(background, 3);
        this.featureSignalProvider = new FeatureSignalSourceFactory(background, this.appComponent.featureFlagsProvider, 2);
        this.timingSignalProvider = new TimingSignalSourceFactory(background, this.appComponent.timeSourceProvider, 2);
        // The cached query string is shared by the adapter, preference and scheduled signal
        // sources.
        signalgen.QueryStringFactory queryStringFactory = new signalgen.QueryStringFactory(signalModule, 0);
        this.queryStringProvider = (Object) queryStringFactory instanceof CachedProvider
                ? queryStringFactory : new CachedProvider<>(queryStringFactory);
        // The adapter registry and the adapter config both feed the adapter signal source, along
        // with the scheduler, query string, adapter status, request context and request options.
        AdapterRegistryFactory adapterRegistryFactory = new AdapterRegistryFactory(this.appComponent.adapterConfigProvider);
        adapterRegistryProvider = (Object) adapterRegistryFactory instanceof CachedProvider
                ? adapterRegistryFactory : new CachedProvider<>(adapterRegistryFactory);
        adapterSignalProvider = new AdapterSignalSourceFactory(background, this.appComponent.schedulerProvider, this.queryStringProvider,
                this.appComponent.adapterStatusProvider, requestContextProvider, requestOptionsProvider, adapterRegistryProvider,
                this.appComponent.adapterConfigProvider);
        appContextSignalProvider = new AppContextSignalSourceFactory(background, this.contextProvider, 1);
        // optionalSettings is wrapped the same way as optionalInput.
        optionalSettingsProvider = NullableInstance.of(optionalSettings);
        this.optionalSettingsSignalProvider = new OptionalSettingsSignalSourceFactory(optionalSettingsProvider, 2);
        InstanceProvider defaultStringValue = DefaultStrings.provider;
        defaultStringValueProvider = !(defaultStringValue instanceof CachedProvider)
                ? new CachedProvider<>(defaultStringValue) : defaultStringValue;
        // Built from both cached default string providers.
        this.secondaryStringSignalProvider = new StringSignalSourceFactory(defaultStringProvider, defaultStringValueProvider, 4);
        this.preferenceSignalProvider = new PreferenceSignalSourceFactory(background, this.appComponent.preferenceReaderProvider,
                requestOptionsProvider, this.queryStringProvider, 1);
        this.memorySignalProvider = new MemorySignalSourceFactory(background, this.appComponent.memoryMonitorProvider, 1);
        scheduledSignalProvider = new ScheduledSignalSourceFactory(background, this.appComponent.schedulerProvider,
                this.queryStringProvider, requestContextProvider, requestOptionsProvider, this.appComponent.backgroundExecutorProvider);
        requestSignalProvider = new RequestSignalSourceFactory(background, requestOptionsProvider, 1);
        contextStateSignalProvider = new ContextStateSignalSourceFactory(this.contextProvider, 2);
        // The first argument, 32, equals the single providers added below.
        util.SetBuilder signalSetBuilder = new util.SetBuilder(32, 0);
        // Thirty of these sources are built above, while the cached and extra signal sources come
        // from appComponent. Adding or removing a source changes that count.
        signalSetBuilder.addProvider(appInfoSignalProvider);
        signalSetBuilder.addProvider(configSignalProvider);
        signalSetBuilder.addProvider(clockSignalProvider);
        signalSetBuilder.addProvider(capabilitySignalProvider);
        signalSetBuilder.addProvider(networkSignalProvider);
        signalSetBuilder.addProvider(contextSignalProvider);
        signalSetBuilder.addProvider(setSignalProvider);
        signalSetBuilder.addProvider(bundleExtrasSignalProvider);
        signalSetBuilder.addProvider(stringSignalProvider);
        signalSetBuilder.addProvider(this.infoSignalProvider);
        signalSetBuilder.addProvider(bundleSignalProvider);
        signalSetBuilder.addProvider(this.deviceSignalProvider);
        signalSetBuilder.addProvider(this.contextualSignalProvider);
        signalSetBuilder.addProvider(asyncStringSignalProvider);
        signalSetBuilder.addProvider(this.displaySignalProvider);
        signalSetBuilder.addProvider(this.appComponent.cachedSignalSourceProvider);
        signalSetBuilder.addProvider(resourceSignalProvider);
        signalSetBuilder.addProvider(this.appComponent.extraSignalSourceProvider);
        signalSetBuilder.addProvider(executorSignalProvider);
        signalSetBuilder.addProvider(storageSignalProvider);
        signalSetBuilder.addProvider(simpleSignalProvider);
        signalSetBuilder.addProvider(this.featureSignalProvider);
        signalSetBuilder.addProvider(this.timingSignalProvider);
        signalSetBuilder.addProvider(adapterSignalProvider);
        signalSetBuilder.addProvider(appContextSignalProvider);
        signalSetBuilder.addProvider(this.optionalSettingsSignalProvider);
        signalSetBuilder.addProvider(this.secondaryStringSignalProvider);
        signalSetBuilder.addProvider(this.preferenceSignalProvider);
        signalSetBuilder.addProvider(this.memorySignalProvider);
        signalSetBuilder.addProvider(scheduledSignalProvider);
        signalSetBuilder.addProvider(requestSignalProvider);
        signalSetBuilder.addProvider(contextStateSignalProvider);
        // Supplies the 32 single sources.
        signalSourcesProvider = signalSetBuilder.build();
        // The aggregator takes the whole source set together with the background executor.
        signalAggregatorProvider = new SignalAggregatorFactory<>((InstanceProvider) background, signalSourcesProvider);
        // The assembler joins the pipeline runner, app settings, package name, application and
        // package info, the async package string, the settings store, the default string,
        // ResultDefaults.factory and the signal aggregator.
        requestAssemblerProvider = new RequestAssemblerFactory(pipelineRunnerProvider, this.appComponent.appSettingsProvider,
                applicationInfoProvider, this.packageNameProvider, ResultDefaults.factory, packageInfoProvider,
                asyncPackageStringProvider, settingsStoreProvider, defaultStringProvider, signalAggregatorProvider);
        // This is the cached root of the graph. It combines the pipeline runner, the identifier
        // result and the request assembler.
        InstanceProvider signalResult = new signalgen.SignalResultFactory(pipelineRunnerProvider, identifierResultProvider,
                requestAssemblerProvider);
        signalResultProvider = !(signalResult instanceof CachedProvider) ? new CachedProvider<>(signalResult) : signalResult;
    }

    /**
     * Asks the cached root provider for the result future. Every provider behind it was assigned
     * in the constructor.
     */
    public final FutureResult<signalgen.SignalResult> getConfig() {
        return signalResultProvider.get();
    }
}
