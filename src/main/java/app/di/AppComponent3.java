package app.di;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Dependency graph built eagerly in the constructor: every provider is created once and stored in
 * a final field. The field order matches the order of creation, because each factory may only
 * receive providers assigned before it. Of the overridden accessors, only proxyExecutor() returns
 * a value.
 */
public final class AppComponent3 extends AbstractComponent {

  public final CoreModule coreComponent;
  public final AppConfig appConfig;
  public final LazyRegistry lazyRegistry;
  public final HostModule timeProvider;
  public final LoggingModule logger;
  public final id2<AppData> provideAppDataProvider;
  public final id2<HttpClient> provideHttpClientProvider;
  public final id2<JSONObject> provideFollowersRepositoryProvider;
  public final id2<SessionRepository> profileProvider;
  public final id2<SessionManager> provideSessionManagerProvider;
  public final id2<JSONObject> sessionJsonProvider;
  public final id2<DiskCache> provideDiskCacheProvider;
  public final id2<DiskHandler> diskHandlerProvider;
  public final id2<PageCache> pageCacheProvider;
  public final id2<ProviderQueue> providerQueueProvider;
  public final id2<Set<ListenerBinding<RequestInterceptor>>> globalRequestInterceptorsProvider;
  public final id2 closeProvider;
  public final id2<ListenerBinding<RequestInterceptor>> bindTokenRequestInterceptorProvider;
  public final id2<Set<ListenerBinding<RequestInterceptor>>> provideRequestInterceptorsProvider;
  public final id2<RequestExecutor> requestExecutorProvider;
  public final id2<CloseableHolder> closeableHolderProvider;
  public final id2<ListenerBinding<SetupListener>> managerSetupProvider;
  public final id2<RateLimiter> rateLimiterProvider;
  public final id2<Throttler> throttlerProvider;
  public final id2<EventTracker> eventTrackerProvider;
  public final id2<View> viewProvider;
  public final id2<PageApiLoader> providePageApiLoaderProvider;
  public final id2<ListenerBinding<SetupListener>> interceptorSetupProvider;
  public final id2<Set<ListenerBinding<SetupListener>>> payRequestInterceptorsProvider;
  public final id2<InterceptorManager> manageRequestInterceptorsProvider;
  public final id2<ResultSummaryRepository> provideResultSummaryRepositoryProvider;
  public final id2<ContentRepository> provideContentRepositoryProvider;
  public final id2<ListenerBinding<ActionInterceptor>> pageApiProvider;
  public final id2<ListenerBinding<ActionInterceptor>> loaderInterceptorProvider;
  public final id2<ListenerBinding<ActionInterceptor>> managerInterceptorProvider;
  public final id2<Set<ListenerBinding<ActionInterceptor>>> actionInterceptorsProvider;
  public final id2<Reducer> reducerProvider;
  public final id2<Set<ListenerBinding<RequestObserver>>> loggingRequestObserverProvider;
  public final id2<ListenerBinding<RequestObserver>> loggingObserverProvider;
  public final id2<ListenerBinding<RequestObserver>> cancelHandlerProvider;
  public final id2<ListenerBinding<Ticker>> loggingTickerProvider;
  public final id2<TickClock> clockProvider;
  public final id2<ListenerBinding<Ticker>> clockTickerProvider;
  public final id2<Set<ListenerBinding<Ticker>>> tickerListProvider;
  public final id2<MultiTicker> multiTickerProvider;
  public final id2<ListenerBinding<RequestObserver>> cancelObserverProvider;
  public final id2<ListenerBinding<RequestObserver>> requestQueueProvider;
  public final id2<RequestRegistry> provideRequestRegistryProvider;
  public final id2<Resolver> resolverProvider;
  public final id2<ListenerBinding<RequestObserver>> adapterProvider;
  public final id2<Set<ListenerBinding<RequestObserver>>> dispatchersProvider;
  public final id2<RequestDispatcher> requestDispatcherProvider;
  public final id2<BackendCaller> backendCallerProvider;
  public final id2<ListenerBinding<BackendCaller>> corsProxyBridgeProvider;
  public final id2<Set<ListenerBinding<BackendCaller>>> mailerSetsProvider;
  public final id2<BackendBridge> provideBackendBridgeProvider;
  public final id2<ListenerBinding<LifecycleSink>> lifecycleSinkProvider;
  public final id2<Set<ListenerBinding<LifecycleSink>>> mailerSetableProvider;
  public final id2<BackendTunnel> backendTunnelProvider;
  public final id2<ListenerBinding<RequestHandler>> keepAliveHandlerProvider;
  public final id2<ListenerBinding<RequestHandler>> networkHandlerProvider;
  public final id2<Set<ListenerBinding<RequestHandler>>> requestHandlersProvider;
  public final id2<RequestMediator> requestMediatorProvider;
  public final id2<ResolveHandler> resolveHandlerProvider;
  public final id2<ListenerBinding<connection.ConnectionHandler>> openConnectionHandlerProvider;
  public final id2<ListenerBinding<connection.ConnectionHandler>> closeConnectionHandlerProvider;
  public final id2<Set<ListenerBinding<connection.ConnectionHandler>>> httpClientInterceptorsProvider;
  public final id2<ManagedRequestPool> managedRequestPoolProvider;
  public final id2<Set<ListenerBinding<common.ServiceRegistry.Entry>>> tempEmailServiceProvider;
  public final id2<PasswordGenerationService> passwordGenerationServiceProvider;
  public final id2<ListenerBinding<AuditListener>> auditLoggerProvider;
  public final id2<Set<ListenerBinding<AuditListener>>> auditedTickersProvider;
  public final id2<AudibleTicker> audibleTickerProvider;
  public final id2<ListenerBinding<EventStream>> eventRouterProvider;
  public final id2<ListenerBinding<EventStream>> mailboxProvider;
  public final id2<Set<ListenerBinding<EventStream>>> eventStreamsProvider;
  public final id2<ObservableEvents> observableEventsProvider;
  public final id2<ListenerBinding<EventHandler>> coreEventHandlerProvider;
  public final id2<Set<ListenerBinding<EventHandler>>> eventHandlersProvider;
  public final id2<ObservationStream> observationStreamProvider;
  public final id2<String> tagProvider;
  public final id2<CertificatePinningKey> customCertificatePinningKeyProvider;
  public final id2<Set<ListenerBinding<LogInterceptor>>> assetLinksLogInterceptorProvider;
  public final id2<CertificatePinningHeaders> providerCertificatePinningHeadersProvider;
  public final id2<NetworkClient> provideNetworkClientProvider_Factory;
  public final id2<Fingerprint> fingerprintProvider;
  public final id2<RecordService> recordServiceProvider;
  public final id2<Set<ListenerBinding<Estimator>>> victimEstimatorsProvider;
  public final id2<Set<ListenerBinding<Estimator>>> nonVictimEstimatorsProvider;
  public final id2<BlockStrategy> megaBlockStrategyProvider;
  public final id2<BatchUploader> batchUploaderProvider;
  public final id2<LoggingService> loggingServiceProvider;
  public final id2<DiskCache> provideEventDispatcherProvider;
  public final id2<HttpLogger> provideHttpLoggerProvider;
  public final id2<TunnelCollector> tunnelCollectorProvider;
  public final id2<TunnelPolicyMiddleware> tunnelPolicyMiddlewareProvider;
  public final id2<TunnelingProxy> tunnelingProxyProvider;
  public final id2<RequestLogger> provideRequestLoggerProvider;
  public final id2<RequestEncoder> requestEncoderProvider;
  public final id2<ProxyExecutor> proxyExecutorProvider_Factory;
  public final id2<PrimaryObserver> primaryObserverProvider;
  public final id2<CacheObserver> cacheObserverProvider;
  public final id2<CoreEventObserver> coreEventProvider;
  public final id2<CachedLoop> cachedLoopProvider;
  public final id2<CompositeObserver> observerProvider;
  public final id2<BundleStore> bundleProvider;
  public final id2<CacheFlush> cacheFlushProvider;
  public final id2<BlockStrategy> resultDetailProvider;
  public final id2<LoopRequest> loopRequestProvider;
  public final id2<CacheFlusher> cacheFlusherProvider;

  /**
   * networkModuleParam is not stored. It is only passed to the unwrapped HTTP client, rate
   * limiter, throttler and tag factories, so it is never read again after construction.
   */
  public AppComponent3(
      CoreModule coreModuleParam,
      AppConfig appConfigParam,
      NetworkModule networkModuleParam,
      HostModule timeSourceParam,
      LoggingModule loggingServiceParam) {
    this.coreComponent = coreModuleParam;
    this.appConfig = appConfigParam;
    // This component creates its own LazyRegistry. The token interceptor, keep-alive handler and
    // open-connection handler all receive this same instance.
    this.lazyRegistry = new LazyRegistry();
    this.timeProvider = timeSourceParam;
    this.logger = loggingServiceParam;

    AppDataFactory appDataFactory = new AppDataFactory(this.coreComponent.appDataStoreProvider, 0);
    Object doubleCheckSentinel = yc2.c;
    // Each scoped binding is wrapped in a caching provider unless it already is one.
    this.provideAppDataProvider = (Object) appDataFactory instanceof yc2 ? appDataFactory : new yc2<>(appDataFactory);

    // Left unwrapped. It is passed into most network-facing factories below, so each of those
    // captures this provider rather than a shared client instance.
    this.provideHttpClientProvider = new HttpClientFactory(networkModuleParam);

    this.provideFollowersRepositoryProvider = new JsonConfigFactory(this.logger);

    id2 sessionRepositoryFactory = new SessionRepositoryFactory(this.provideHttpClientProvider, this.provideFollowersRepositoryProvider);
    this.profileProvider = !(sessionRepositoryFactory instanceof yc2) ? new yc2<>(sessionRepositoryFactory) : sessionRepositoryFactory;

    // Left unwrapped even though profileProvider beneath it is wrapped. Only the repository is
    // shared; the manager factory is invoked on each request.
    this.provideSessionManagerProvider = new SessionManagerFactory(this.logger, this.profileProvider);

    SessionJsonFactory sessionJsonFactory = new SessionJsonFactory(this.logger, this.provideSessionManagerProvider);
    this.sessionJsonProvider = (Object) sessionJsonFactory instanceof yc2 ? sessionJsonFactory : new yc2<>(sessionJsonFactory);

    CachePolicy defaultCachePolicy = CachePolicies.DEFAULT;
    DiskCacheFactory diskCacheFactory = new DiskCacheFactory(this.provideHttpClientProvider, this.coreComponent.eventSinkProvider, this.sessionJsonProvider, defaultCachePolicy, 0);
    this.provideDiskCacheProvider = (Object) diskCacheFactory instanceof yc2 ? diskCacheFactory : new yc2<>(diskCacheFactory);

    id2 diskHandlerFactory = new DiskHandlerFactory(this.appConfig.contextProvider, this.provideDiskCacheProvider, 0);
    this.diskHandlerProvider = !(diskHandlerFactory instanceof yc2) ? new yc2<>(diskHandlerFactory) : diskHandlerFactory;

    PageCacheConfig pageCacheConfig = PageCacheConfigs.INSTANCE;
    // PageCacheConfigs.INSTANCE is passed where a provider is expected. If it does not implement
    // id2, this cast throws ClassCastException and the whole component fails to build.
    PageCacheFactory pageCacheFactory = new PageCacheFactory(this.provideDiskCacheProvider, this.provideAppDataProvider, (id2) pageCacheConfig);
    this.pageCacheProvider = (Object) pageCacheFactory instanceof yc2 ? pageCacheFactory : new yc2<>(pageCacheFactory);

    id2 providerQueueFactory = new ProviderQueueFactory(this.provideAppDataProvider, this.diskHandlerProvider, this.coreComponent.executorProvider, this.pageCacheProvider, this.coreComponent.systemClockProvider);
    this.providerQueueProvider = !(providerQueueFactory instanceof yc2) ? new yc2<>(providerQueueFactory) : providerQueueFactory;

    // One executor factory is shared by every listener factory below that takes it.
    ExecutorFactory executorFactory = common.ExecutorModule.EXECUTOR_FACTORY;
    id2 globalInterceptorsFactory = new InterceptorSetFactory(this.providerQueueProvider, executorFactory, this.sessionJsonProvider, 0);
    this.globalRequestInterceptorsProvider = !(globalInterceptorsFactory instanceof yc2) ? new yc2<>(globalInterceptorsFactory) : globalInterceptorsFactory;

    id2 closeFactory = new CloseFactory(this.appConfig.applicationContextProvider, this.provideHttpClientProvider, this.coreComponent.settingsProvider);
    this.closeProvider = !(closeFactory instanceof yc2) ? new yc2<>(closeFactory) : closeFactory;

    id2 tokenInterceptorFactory = new TokenInterceptorFactory(this.lazyRegistry, this.closeProvider, 0);
    this.bindTokenRequestInterceptorProvider = !(tokenInterceptorFactory instanceof yc2) ? new yc2<>(tokenInterceptorFactory) : tokenInterceptorFactory;

    int setFactoryMarker = gd2.c;
    // The two lists passed to gd2 keep single bindings and set bindings apart. The first holds
    // providers of one ListenerBinding each, the second holds providers of whole Sets. A new
    // contribution must go in the list matching its provider's type. Each initial capacity equals
    // the number of adds that follow, here 1 single and 3 sets.
    ArrayList requestInterceptors = new ArrayList<>(1);
    ArrayList requestInterceptorSets = new ArrayList<>(3);
    requestInterceptorSets.add(this.appConfig.requestInterceptorSetProvider);
    requestInterceptorSets.add(this.appConfig.extraRequestInterceptorSetProvider);
    requestInterceptorSets.add(this.globalRequestInterceptorsProvider);
    requestInterceptors.add(this.bindTokenRequestInterceptorProvider);
    this.provideRequestInterceptorsProvider = new gd2<>(requestInterceptors, requestInterceptorSets);

    id2 requestExecutorFactory = new RequestExecutorFactory(this.provideRequestInterceptorsProvider, 0);
    this.requestExecutorProvider = !(requestExecutorFactory instanceof yc2) ? new yc2<>(requestExecutorFactory) : requestExecutorFactory;

    id2 closeableHolderFactory = base.CloseableHolders.PROVIDER;
    this.closeableHolderProvider = !(closeableHolderFactory instanceof yc2) ? new yc2<>(closeableHolderFactory) : closeableHolderFactory;

    id2 managerSetupFactory = new SessionJsonFactory(this.closeableHolderProvider, this.coreComponent.executorProvider, 0);
    this.managerSetupProvider = !(managerSetupFactory instanceof yc2) ? new yc2<>(managerSetupFactory) : managerSetupFactory;

    this.rateLimiterProvider = new RateLimiterFactory(networkModuleParam);

    this.throttlerProvider = new ThrottlerFactory(networkModuleParam);

    // DiskCacheFactory also builds provideDiskCacheProvider above with selector 0. Here, with
    // different arguments and selector 3, it backs EventTracker. The class name does not tell
    // which type a factory yields; the argument list and trailing number do.
    id2 eventTrackerFactory = new DiskCacheFactory(this.coreComponent.stateStoreProvider, this.coreComponent.networkPolicyProvider, this.provideHttpClientProvider, this.throttlerProvider, 3);
    this.eventTrackerProvider = !(eventTrackerFactory instanceof yc2) ? new yc2<>(eventTrackerFactory) : eventTrackerFactory;

    // Left unwrapped, as is the per-request View binding with selector 2.
    this.viewProvider = new ViewFactory(this.timeProvider, 2);

    id2 pageApiLoaderFactory = new PageApiLoaderFactory(this.appConfig.contextProvider, executorFactory, this.coreComponent.executorProvider, this.coreComponent.scheduledExecutorProvider, this.rateLimiterProvider, this.provideHttpClientProvider, this.appConfig.lifecycleTrackerProvider, this.eventTrackerProvider, this.viewProvider, this.coreComponent.preferencesProvider, this.appConfig.deviceStateProvider, this.coreComponent.deviceInfoProvider);
    this.providePageApiLoaderProvider = !(pageApiLoaderFactory instanceof yc2) ? new yc2<>(pageApiLoaderFactory) : pageApiLoaderFactory;

    this.interceptorSetupProvider = new SetupListenerFactory(this.providePageApiLoaderProvider, executorFactory);

    // The capacities are 3 singles and 2 sets. The app-config contributions are added first, then
    // the locally built manager and interceptor setups.
    ArrayList setupListeners = new ArrayList<>(3);
    ArrayList setupListenerSets = new ArrayList<>(2);
    setupListeners.add(this.appConfig.setupListenerProvider);
    setupListenerSets.add(this.appConfig.setupListenerSetProvider);
    setupListenerSets.add(this.appConfig.extraSetupListenerSetProvider);
    setupListeners.add(this.managerSetupProvider);
    setupListeners.add(this.interceptorSetupProvider);
    this.payRequestInterceptorsProvider = new gd2<>(setupListeners, setupListenerSets);

    id2 interceptorManagerFactory = new InterceptorManagerFactory(this.payRequestInterceptorsProvider, 1);
    this.manageRequestInterceptorsProvider = !(interceptorManagerFactory instanceof yc2) ? new yc2<>(interceptorManagerFactory) : interceptorManagerFactory;

    id2 resultSummaryFactory = new ResultSummaryRepositoryFactory(this.appConfig.contextProvider, this.coreComponent.networkStateProvider, this.coreComponent.summaryStoreProvider, this.rateLimiterProvider, this.provideHttpClientProvider, this.coreComponent.stateStoreProvider);
    this.provideResultSummaryRepositoryProvider = !(resultSummaryFactory instanceof yc2) ? new yc2<>(resultSummaryFactory) : resultSummaryFactory;

    id2 contentRepositoryFactory = new ContentRepositoryFactory(this.appConfig.contextProvider, this.coreComponent.networkStateProvider, this.rateLimiterProvider, this.provideHttpClientProvider, this.coreComponent.stateStoreProvider, this.coreComponent.contentPolicyProvider, this.appConfig.identifierProvider, 0);
    this.provideContentRepositoryProvider = !(contentRepositoryFactory instanceof yc2) ? new yc2<>(contentRepositoryFactory) : contentRepositoryFactory;

    id2 pageApiListenerFactory = new PageApiListenerFactory(this.provideResultSummaryRepositoryProvider, executorFactory, this.provideContentRepositoryProvider, 0);
    this.pageApiProvider = !(pageApiListenerFactory instanceof yc2) ? new yc2<>(pageApiListenerFactory) : pageApiListenerFactory;

    id2 loaderListenerFactory = new LoaderListenerFactory(this.closeableHolderProvider, this.coreComponent.executorProvider, 0);
    this.loaderInterceptorProvider = !(loaderListenerFactory instanceof yc2) ? new yc2<>(loaderListenerFactory) : loaderListenerFactory;

    this.managerInterceptorProvider = new ManagerListenerFactory(this.providePageApiLoaderProvider, executorFactory, 0);

    // The capacities are 5 singles and 2 sets; keep them in step with the adds below when a
    // contribution is added or removed.
    ArrayList actionInterceptors = new ArrayList<>(5);
    ArrayList actionInterceptorSets = new ArrayList<>(2);
    actionInterceptors.add(this.appConfig.actionInterceptorProvider);
    actionInterceptors.add(this.appConfig.extraActionInterceptorProvider);
    actionInterceptorSets.add(this.appConfig.actionInterceptorSetProvider);
    actionInterceptorSets.add(this.appConfig.extraActionInterceptorSetProvider);
    actionInterceptors.add(this.pageApiProvider);
    actionInterceptors.add(this.loaderInterceptorProvider);
    actionInterceptors.add(this.managerInterceptorProvider);
    this.actionInterceptorsProvider = new gd2<>(actionInterceptors, actionInterceptorSets);

    id2 reducerFactory = new ReducerFactory(this.actionInterceptorsProvider, 0);
    this.reducerProvider = !(reducerFactory instanceof yc2) ? new yc2<>(reducerFactory) : reducerFactory;

    id2 observerSetFactory = new ObserverSetFactory(this.providerQueueProvider, executorFactory, this.sessionJsonProvider);
    this.loggingRequestObserverProvider = !(observerSetFactory instanceof yc2) ? new yc2<>(observerSetFactory) : observerSetFactory;

    id2 loggingObserverFactory = new LoggingObserverFactory(this.provideResultSummaryRepositoryProvider, executorFactory, this.provideContentRepositoryProvider, 0);
    this.loggingObserverProvider = !(loggingObserverFactory instanceof yc2) ? new yc2<>(loggingObserverFactory) : loggingObserverFactory;

    id2 cancelHandlerFactory = new CancelHandlerFactory(this.closeableHolderProvider, this.coreComponent.executorProvider, 0);
    this.cancelHandlerProvider = !(cancelHandlerFactory instanceof yc2) ? new yc2<>(cancelHandlerFactory) : cancelHandlerFactory;

    id2 tickerListenerFactory = new TickerListenerFactory(this.closeableHolderProvider, this.coreComponent.executorProvider);
    this.loggingTickerProvider = !(tickerListenerFactory instanceof yc2) ? new yc2<>(tickerListenerFactory) : tickerListenerFactory;

    id2 clockFactory = base.Clocks.PROVIDER;
    this.clockProvider = !(clockFactory instanceof yc2) ? new yc2<>(clockFactory) : clockFactory;

    this.clockTickerProvider = new ClockTickerFactory(this.clockProvider, executorFactory, 0);

    ArrayList tickers = new ArrayList<>(2);
    ArrayList tickerSets = new ArrayList<>(1);
    tickerSets.add(this.appConfig.tickerSetProvider);
    tickers.add(this.loggingTickerProvider);
    tickers.add(this.clockTickerProvider);
    this.tickerListProvider = new gd2<>(tickers, tickerSets);

    id2 multiTickerFactory = new MultiTickerFactory(this.tickerListProvider, this.provideHttpClientProvider, 1);
    this.multiTickerProvider = !(multiTickerFactory instanceof yc2) ? new yc2<>(multiTickerFactory) : multiTickerFactory;

    this.cancelObserverProvider = new CancelObserverFactory(this.multiTickerProvider, executorFactory, 0);

    this.requestQueueProvider = new RequestQueueObserverFactory(this.providePageApiLoaderProvider, executorFactory);

    this.provideRequestRegistryProvider = new RequestRegistryFactory(this.timeProvider);

    id2 resolverFactory = new CancelHandlerFactory(this.provideRequestRegistryProvider, this.provideSessionManagerProvider, 1);
    this.resolverProvider = !(resolverFactory instanceof yc2) ? new yc2<>(resolverFactory) : resolverFactory;

    this.adapterProvider = new AdapterObserverFactory(this.logger, this.resolverProvider, 1);

    // There are seven single observers and three observer sets. loggingRequestObserverProvider
    // already yields a Set, so it goes in the set list, not the single list.
    ArrayList requestObservers = new ArrayList<>(7);
    ArrayList requestObserverSets = new ArrayList<>(3);
    requestObservers.add(this.appConfig.requestObserverProvider);
    requestObservers.add(this.appConfig.extraRequestObserverProvider);
    requestObserverSets.add(this.appConfig.requestObserverSetProvider);
    requestObserverSets.add(this.appConfig.extraRequestObserverSetProvider);
    requestObserverSets.add(this.loggingRequestObserverProvider);
    requestObservers.add(this.loggingObserverProvider);
    requestObservers.add(this.cancelHandlerProvider);
    requestObservers.add(this.cancelObserverProvider);
    requestObservers.add(this.requestQueueProvider);
    requestObservers.add(this.adapterProvider);
    this.dispatchersProvider = new gd2<>(requestObservers, requestObserverSets);

    id2 requestDispatcherFactory = new RequestDispatcherFactory(this.dispatchersProvider, 0);
    this.requestDispatcherProvider = !(requestDispatcherFactory instanceof yc2) ? new yc2<>(requestDispatcherFactory) : requestDispatcherFactory;

    id2 backendCallerFactory = new LoaderListenerFactory(this.provideHttpClientProvider, this.coreComponent.networkPolicyProvider, 1);
    this.backendCallerProvider = !(backendCallerFactory instanceof yc2) ? new yc2<>(backendCallerFactory) : backendCallerFactory;

    this.corsProxyBridgeProvider = new BackendCallerListenerFactory(this.backendCallerProvider, executorFactory, 0);

    ArrayList backendCallers = new ArrayList<>(1);
    ArrayList backendCallerSets = new ArrayList<>(1);
    backendCallerSets.add(this.appConfig.backendCallerSetProvider);
    backendCallers.add(this.corsProxyBridgeProvider);
    this.mailerSetsProvider = new gd2<>(backendCallers, backendCallerSets);

    id2 backendBridgeFactory = new BackendBridgeFactory(this.mailerSetsProvider, 0);
    this.provideBackendBridgeProvider = !(backendBridgeFactory instanceof yc2) ? new yc2<>(backendBridgeFactory) : backendBridgeFactory;

    id2 lifecycleSinkFactory = new LifecycleSinkFactory(this.closeableHolderProvider, this.coreComponent.executorProvider, 0);
    this.lifecycleSinkProvider = !(lifecycleSinkFactory instanceof yc2) ? new yc2<>(lifecycleSinkFactory) : lifecycleSinkFactory;

    ArrayList lifecycleSinks = new ArrayList<>(1);
    ArrayList lifecycleSinkSets = new ArrayList<>(1);
    lifecycleSinkSets.add(this.appConfig.lifecycleSinkSetProvider);
    lifecycleSinks.add(this.lifecycleSinkProvider);
    this.mailerSetableProvider = new gd2<>(lifecycleSinks, lifecycleSinkSets);

    id2 backendTunnelFactory = new BackendTunnelFactory(this.mailerSetableProvider, 1);
    this.backendTunnelProvider = !(backendTunnelFactory instanceof yc2) ? new yc2<>(backendTunnelFactory) : backendTunnelFactory;

    id2 keepAliveHandlerFactory = new KeepAliveHandlerFactory(this.lazyRegistry, this.closeProvider, 0);
    this.keepAliveHandlerProvider = !(keepAliveHandlerFactory instanceof yc2) ? new yc2<>(keepAliveHandlerFactory) : keepAliveHandlerFactory;

    this.networkHandlerProvider = new NetworkHandlerFactory(this.providePageApiLoaderProvider, executorFactory, 0);

    // There are six single handlers and three handler sets. Four of the singles and all three sets
    // come from appConfig.
    ArrayList requestHandlers = new ArrayList<>(6);
    ArrayList requestHandlerSets = new ArrayList<>(3);
    requestHandlers.add(this.appConfig.requestHandlerProvider);
    requestHandlers.add(this.appConfig.secondaryRequestHandlerProvider);
    requestHandlers.add(this.appConfig.auxiliaryRequestHandlerProvider);
    requestHandlerSets.add(this.appConfig.requestHandlerSetProvider);
    requestHandlerSets.add(this.appConfig.secondaryRequestHandlerSetProvider);
    requestHandlerSets.add(this.appConfig.auxiliaryRequestHandlerSetProvider);
    requestHandlers.add(this.appConfig.fallbackRequestHandlerProvider);
    requestHandlers.add(this.keepAliveHandlerProvider);
    requestHandlers.add(this.networkHandlerProvider);
    this.requestHandlersProvider = new gd2<>(requestHandlers, requestHandlerSets);

    id2 requestMediatorFactory = new RequestMediatorFactory(this.requestHandlersProvider, 1);
    this.requestMediatorProvider = !(requestMediatorFactory instanceof yc2) ? new yc2<>(requestMediatorFactory) : requestMediatorFactory;

    id2 resolveHandlerFactory = new ResolveHandlerFactory(this.manageRequestInterceptorsProvider, 0);
    this.resolveHandlerProvider = !(resolveHandlerFactory instanceof yc2) ? new yc2<>(resolveHandlerFactory) : resolveHandlerFactory;

    this.openConnectionHandlerProvider = new OpenConnectionHandlerFactory(this.lazyRegistry, this.resolveHandlerProvider);

    id2 closeConnectionHandlerFactory = new CloseConnectionHandlerFactory(this.closeableHolderProvider, this.coreComponent.executorProvider, 0);
    this.closeConnectionHandlerProvider = !(closeConnectionHandlerFactory instanceof yc2) ? new yc2<>(closeConnectionHandlerFactory) : closeConnectionHandlerFactory;

    ArrayList connectionHandlers = new ArrayList<>(2);
    ArrayList connectionHandlerSets = new ArrayList<>(1);
    connectionHandlerSets.add(this.appConfig.connectionHandlerSetProvider);
    connectionHandlers.add(this.openConnectionHandlerProvider);
    connectionHandlers.add(this.closeConnectionHandlerProvider);
    this.httpClientInterceptorsProvider = new gd2<>(connectionHandlers, connectionHandlerSets);

    id2 managedRequestPoolFactory = new ManagedRequestPoolFactory(this.httpClientInterceptorsProvider, 0);
    this.managedRequestPoolProvider = !(managedRequestPoolFactory instanceof yc2) ? new yc2<>(managedRequestPoolFactory) : managedRequestPoolFactory;

    // Collections.emptyList() is immutable, so calling add on it throws
    // UnsupportedOperationException. To give this set a single contribution, replace it with an
    // ArrayList first. Until then every entry comes from appConfig's set provider.
    List serviceEntries = Collections.emptyList();
    ArrayList serviceEntrySets = new ArrayList<>(1);
    serviceEntrySets.add(this.appConfig.serviceEntrySetProvider);
    this.tempEmailServiceProvider = new gd2<>(serviceEntries, serviceEntrySets);

    id2 passwordGenerationFactory = new PasswordGenerationServiceFactory(this.tempEmailServiceProvider);
    this.passwordGenerationServiceProvider = !(passwordGenerationFactory instanceof yc2) ? new yc2<>(passwordGenerationFactory) : passwordGenerationFactory;

    id2 auditListenerFactory = new AuditListenerFactory(this.provideResultSummaryRepositoryProvider, executorFactory, this.provideContentRepositoryProvider, 1);
    this.auditLoggerProvider = !(auditListenerFactory instanceof yc2) ? new yc2<>(auditListenerFactory) : auditListenerFactory;

    ArrayList auditListeners = new ArrayList<>(1);
    // No set contributions; the audited set holds only the one audit logger.
    List auditListenerSets = Collections.emptyList();
    auditListeners.add(this.auditLoggerProvider);
    this.auditedTickersProvider = new gd2<>(auditListeners, auditListenerSets);

    id2 audibleTickerFactory = new AppDataFactory(this.auditedTickersProvider, 1);
    this.audibleTickerProvider = !(audibleTickerFactory instanceof yc2) ? new yc2<>(audibleTickerFactory) : audibleTickerFactory;

    id2 eventRouterFactory = new EventRouterFactory(this.closeableHolderProvider, this.coreComponent.executorProvider, 0);
    this.eventRouterProvider = !(eventRouterFactory instanceof yc2) ? new yc2<>(eventRouterFactory) : eventRouterFactory;

    this.mailboxProvider = new MailboxFactory(this.providePageApiLoaderProvider, executorFactory);

    ArrayList eventStreams = new ArrayList<>(2);
    ArrayList eventStreamSets = new ArrayList<>(1);
    eventStreamSets.add(this.appConfig.eventStreamSetProvider);
    eventStreams.add(this.eventRouterProvider);
    eventStreams.add(this.mailboxProvider);
    this.eventStreamsProvider = new gd2<>(eventStreams, eventStreamSets);

    this.observableEventsProvider = new ObservableEventsFactory(this.eventStreamsProvider);

    id2 eventHandlerFactory = new EventHandlerFactory(this.provideResultSummaryRepositoryProvider, executorFactory, this.provideContentRepositoryProvider, 0);
    this.coreEventHandlerProvider = !(eventHandlerFactory instanceof yc2) ? new yc2<>(eventHandlerFactory) : eventHandlerFactory;

    ArrayList eventHandlers = new ArrayList<>(1);
    // No set contributions; the handler set holds only coreEventHandlerProvider.
    List eventHandlerSets = Collections.emptyList();
    eventHandlers.add(this.coreEventHandlerProvider);
    this.eventHandlersProvider = new gd2<>(eventHandlers, eventHandlerSets);

    id2 observationStreamFactory = new ObservationStreamFactory(this.observableEventsProvider, this.eventHandlersProvider, executorFactory, this.coreComponent.scheduledExecutorProvider, 1);
    this.observationStreamProvider = !(observationStreamFactory instanceof yc2) ? new yc2<>(observationStreamFactory) : observationStreamFactory;

    // tagProvider is unwrapped. It is shared by the certificate pinning key factory and the
    // primary, cache and core-event observers.
    this.tagProvider = new TagFactory(networkModuleParam);

    this.customCertificatePinningKeyProvider = new CertificatePinningKeyFactory(this.provideHttpClientProvider, this.tagProvider, this.appConfig.pinningConfigProvider, this.throttlerProvider);

    ArrayList logInterceptors = new ArrayList<>(1);
    ArrayList logInterceptorSets = new ArrayList<>(1);
    logInterceptorSets.add(this.appConfig.logInterceptorSetProvider);
    logInterceptors.add(this.appConfig.logInterceptorProvider);
    this.assetLinksLogInterceptorProvider = new gd2<>(logInterceptors, logInterceptorSets);

    this.providerCertificatePinningHeadersProvider = new CertificatePinningHeadersFactory(this.assetLinksLogInterceptorProvider);

    // Left unwrapped. Its only consumer here is ProxyExecutorFactory, which is wrapped, so the
    // executor captures one client provider.
    this.provideNetworkClientProvider_Factory = new NetworkClientFactory(this.rateLimiterProvider, this.provideHttpClientProvider, this.requestExecutorProvider, this.requestMediatorProvider, this.appConfig.networkSettingsProvider, this.customCertificatePinningKeyProvider, this.closeableHolderProvider, this.providerCertificatePinningHeadersProvider);

    this.fingerprintProvider = new FingerprintFactory(this.logger);

    DiskHandlerFactory recordServiceFactory = new DiskHandlerFactory(this.fingerprintProvider, this.coreComponent.systemClockProvider, 1);
    this.recordServiceProvider = (Object) recordServiceFactory instanceof yc2 ? recordServiceFactory : new yc2<>(recordServiceFactory);

    id2 victimEstimatorFactory = new EstimatorSetFactory(this.providerQueueProvider, executorFactory, this.sessionJsonProvider, 1);
    this.victimEstimatorsProvider = !(victimEstimatorFactory instanceof yc2) ? new yc2<>(victimEstimatorFactory) : victimEstimatorFactory;

    // No single contributions. The set is the union of appConfig's estimator set and
    // victimEstimatorsProvider.
    List estimators = Collections.emptyList();
    ArrayList estimatorSets = new ArrayList<>(2);
    estimatorSets.add(this.appConfig.estimatorSetProvider);
    estimatorSets.add(this.victimEstimatorsProvider);
    this.nonVictimEstimatorsProvider = new gd2<>(estimators, estimatorSets);

    id2 blockStrategyFactory = new EstimatorSetFactory(this.appConfig.applicationContextProvider, this.nonVictimEstimatorsProvider, this.provideHttpClientProvider, 2);
    this.megaBlockStrategyProvider = !(blockStrategyFactory instanceof yc2) ? new yc2<>(blockStrategyFactory) : blockStrategyFactory;

    id2 batchUploaderFactory = new BatchUploaderFactory(this.appConfig.applicationContextProvider, this.appConfig.proxyConfigProvider, this.provideFollowersRepositoryProvider, this.fingerprintProvider, this.provideRequestRegistryProvider, this.coreComponent.preferencesProvider, this.requestDispatcherProvider, this.reducerProvider, this.backendTunnelProvider, this.provideHttpClientProvider, this.coreComponent.eventSinkProvider, this.appConfig.sessionContextProvider, this.providerQueueProvider, this.recordServiceProvider, this.coreComponent.systemClockProvider, this.megaBlockStrategyProvider, this.coreComponent.networkPolicyProvider);
    this.batchUploaderProvider = !(batchUploaderFactory instanceof yc2) ? new yc2<>(batchUploaderFactory) : batchUploaderFactory;

    this.loggingServiceProvider = new LoggingServiceFactory(this.logger, this.batchUploaderProvider);

    id2 eventDispatcherFactory = new EventRouterFactory(this.coreComponent.eventSinkProvider, defaultCachePolicy, 1);
    this.provideEventDispatcherProvider = !(eventDispatcherFactory instanceof yc2) ? new yc2<>(eventDispatcherFactory) : eventDispatcherFactory;

    id2 httpLoggerFactory = new HttpLoggerFactory(this.provideEventDispatcherProvider, this.coreComponent.executorProvider, this.appConfig.applicationContextProvider, this.coreComponent.systemClockProvider);
    this.provideHttpLoggerProvider = !(httpLoggerFactory instanceof yc2) ? new yc2<>(httpLoggerFactory) : httpLoggerFactory;

    this.tunnelCollectorProvider = new TunnelCollectorFactory(this.appConfig.tunnelStoreProvider, this.fingerprintProvider, this.provideHttpLoggerProvider, this.loggingServiceProvider, 0);

    this.tunnelPolicyMiddlewareProvider = new EventRouterFactory(this.appConfig.tunnelStoreProvider, this.fingerprintProvider, 2);

    this.tunnelingProxyProvider = new TunnelingProxyFactory(this.provideRequestRegistryProvider);

    id2 requestLoggerFactory = new RequestLoggerFactory(this.tunnelingProxyProvider, 2);
    this.provideRequestLoggerProvider = !(requestLoggerFactory instanceof yc2) ? new yc2<>(requestLoggerFactory) : requestLoggerFactory;

    this.requestEncoderProvider = new RequestEncoderFactory(this.appConfig.jobRunnerProvider, this.appConfig.sessionContextProvider, this.provideSessionManagerProvider, this.provideRequestRegistryProvider, this.tunnelCollectorProvider, this.tunnelPolicyMiddlewareProvider, this.coreComponent.executorProvider, executorFactory, this.provideRequestLoggerProvider);

    // Delegate that is bound once the proxy executor factory below is built.
    this.proxyExecutorProvider_Factory = new xc2<>();

    PrimaryObserverFactory primaryObserverFactory = new PrimaryObserverFactory(this.tagProvider, this.proxyExecutorProvider_Factory, this.provideRequestRegistryProvider, 0);
    this.primaryObserverProvider = (Object) primaryObserverFactory instanceof yc2 ? primaryObserverFactory : new yc2<>(primaryObserverFactory);

    EventHandlerFactory cacheObserverFactory = new EventHandlerFactory(this.tagProvider, this.proxyExecutorProvider_Factory, this.provideRequestRegistryProvider, 1);
    this.cacheObserverProvider = (Object) cacheObserverFactory instanceof yc2 ? cacheObserverFactory : new yc2<>(cacheObserverFactory);

    AuditListenerFactory coreEventFactory = new AuditListenerFactory(this.tagProvider, this.proxyExecutorProvider_Factory, this.provideRequestRegistryProvider, 2);
    this.coreEventProvider = (Object) coreEventFactory instanceof yc2 ? coreEventFactory : new yc2<>(coreEventFactory);

    LoaderListenerFactory cachedLoopFactory = new LoaderListenerFactory(this.proxyExecutorProvider_Factory, this.provideRequestRegistryProvider, 2);
    this.cachedLoopProvider = (Object) cachedLoopFactory instanceof yc2 ? cachedLoopFactory : new yc2<>(cachedLoopFactory);

    id2 compositeObserverFactory = new CompositeObserverFactory(this.appConfig.contextProvider, this.provideRequestRegistryProvider, this.requestEncoderProvider, this.proxyExecutorProvider_Factory);
    this.observerProvider = !(compositeObserverFactory instanceof yc2) ? new yc2<>(compositeObserverFactory) : compositeObserverFactory;

    BundleStoreFactory bundleStoreFactory = new BundleStoreFactory(this.timeProvider, this.appConfig.contextProvider, this.appConfig.sessionContextProvider);
    // Left unwrapped, unlike the scoped bindings around it. The same unwrapped bundleStoreFactory
    // object is what ProxyExecutorFactory receives below, so wrapping only the field would not
    // change what the executor sees.
    this.bundleProvider = bundleStoreFactory;

    id2 proxyExecutorFactory = new ProxyExecutorFactory(this.provideNetworkClientProvider_Factory, this.coreComponent.executorProvider, this.provideRequestRegistryProvider, this.loggingServiceProvider, this.requestEncoderProvider, this.provideSessionManagerProvider, this.appConfig.proxyConfigProvider, this.primaryObserverProvider, this.cacheObserverProvider, this.coreEventProvider, this.cachedLoopProvider, this.observerProvider, bundleStoreFactory, this.coreComponent.preferencesProvider, this.coreComponent.eventSinkProvider, this.appConfig.contextProvider, this.provideRequestLoggerProvider, this.clockProvider, this.coreComponent.eventHubProvider);
    // This binding closes the cycle. The ProxyExecutorFactory needs the primary, cache,
    // core-event, cached-loop and composite observer providers, and each of those was built from
    // proxyExecutorProvider_Factory. Every provider those factories hold must exist and be wrapped
    // before this line; nothing built above may ask proxyExecutorProvider_Factory for a value
    // while the constructor is still running.
    xc2.b(this.proxyExecutorProvider_Factory, !(proxyExecutorFactory instanceof yc2) ? new yc2<>(proxyExecutorFactory) : proxyExecutorFactory);

    // The cache flush and the flusher below share reducer, interceptor manager, content processor,
    // request pool and history recorder providers. They differ only in the HTTP client and
    // throttler versus the backend tunnel.
    id2 cacheFlushFactory = new CacheFlushFactory(this.reducerProvider, this.manageRequestInterceptorsProvider, this.appConfig.contentProcessorProvider, this.managedRequestPoolProvider, this.appConfig.historyRecorderProvider, this.provideHttpClientProvider, this.throttlerProvider);
    this.cacheFlushProvider = !(cacheFlushFactory instanceof yc2) ? new yc2<>(cacheFlushFactory) : cacheFlushFactory;

    id2 resultDetailFactory = new BlockStrategyFactory(this.appConfig.applicationContextProvider, this.provideHttpClientProvider);
    this.resultDetailProvider = !(resultDetailFactory instanceof yc2) ? new yc2<>(resultDetailFactory) : resultDetailFactory;

    id2 loopRequestFactory = new InterceptorSetFactory(this.coreComponent.executorProvider, this.provideHttpLoggerProvider, this.resultDetailProvider, 1);
    this.loopRequestProvider = !(loopRequestFactory instanceof yc2) ? new yc2<>(loopRequestFactory) : loopRequestFactory;

    id2 cacheFlusherFactory = new CacheFlusherFactory(this.reducerProvider, this.manageRequestInterceptorsProvider, this.appConfig.contentProcessorProvider, this.managedRequestPoolProvider, this.appConfig.historyRecorderProvider, this.backendTunnelProvider);
    this.cacheFlusherProvider = !(cacheFlusherFactory instanceof yc2) ? new yc2<>(cacheFlusherFactory) : cacheFlusherFactory;
  }

  // Not supported by this component; always throws.
  @Override
  public final RequestExecutor requestExecutor() {
    // throw null raises a NullPointerException, so that is what callers of this accessor see.
    throw null;
  }

  // Not supported by this component; always throws.
  @Override
  public final ComponentService componentService() {
    throw null;
  }

  // Not supported by this component; always throws.
  @Override
  public final ComponentRegistry componentRegistry() {
    throw null;
  }

  @Override
  public final ProxyExecutor proxyExecutor() {
    // This reads through the delegate bound at the end of the constructor, so it is valid once the
    // component exists. Because the bound value is wrapped the same way as the other scoped
    // bindings, callers here and the observers built above share one ProxyExecutor.
    return this.proxyExecutorProvider_Factory.a();
  }
}
