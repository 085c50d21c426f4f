/*
 * Builds a graph of dependency providers from four supplied modules and hands out the objects they
 * yield through accessor methods. The constructor creates a few objects owned by this component: a
 * cache store, an event bus and two trackers. It then builds every provider in dependency order,
 * so each factory gets providers that are already assigned. Many providers are wrapped in
 * CachingProvider, and listener groups are merged by ProviderSetFactory from single providers plus
 * set providers. The accessors call get() on these providers, and contentLoader also builds fresh
 * listener registries on each call from inputState and contextModule values.
 */
package app.di;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import ads.ExecutorModule;
import ads.Focus;
import clock.Clock;
import common.EventBus;
import common.SchedulerModule;
import paths.PathEvent;
import widget.WidgetModuleBase;

/** Component that builds the providers behind each exposed accessor. */
public final class MainComponent extends AbstractComponent {
  /**
   * Supplied module that many factories draw app-level providers from, such as the executor,
   * stats, event logger and client providers, and which contentLoader asks for the outcome.
   */
  public final AppConfig appModule;

  /**
   * Supplied module that yields the Android context, app, logger and screen providers plus many
   * listener and listener-set providers. Those listener providers are merged into the set
   * providers built here.
   */
  public final ContextComponent contextModule;

  /**
   * Created in the constructor and owned by this component. It is shared by the cache listener,
   * body and path providers, and its static requireNonNull is what contentLoader uses to check
   * inputs.
   */
  public final CacheStore cacheStore;

  /**
   * Created per component and given only to InterceptorFactory when interceptorProvider is built.
   */
  public final EventBus eventBus;

  /**
   * Supplied per-request input. It feeds the session, page loader and page store factories, and
   * contentLoader reads its pageLoader, session, requestId and pageStore directly.
   */
  public final InputState inputState;

  /**
   * Supplied widget module, passed straight to many factories; contentLoader also reads its
   * cacheHelper and viewHolder.
   */
  public final WidgetModule widgetModule;

  /**
   * Created in the constructor and consumed only by the factory behind clockProvider.
   */
  public final LifecycleTracker lifecycleTracker;

  /**
   * Created in the constructor and consumed only by TimeFactory for timeProvider.
   */
  public final SessionTracker sessionTracker;

  /**
   * Built straight from inputState with no CachingProvider wrapper. Many later factories take it
   * as an input, which is why it is assigned so early.
   */
  public final InstanceProvider<Session> sessionProvider;

  /**
   * Declared with a raw type, so it accepts either the ConfigFactory or its CachingProvider
   * wrapper without a cast.
   */
  public final InstanceProvider configProvider;

  public final InstanceProvider<ListenerPair<CacheEvent>> cacheProvider;

  public final InstanceProvider<Document> jsonDocProvider;

  public final InstanceProvider<JSONObject> jsonProvider;

  public final InstanceProvider<Settings> settingsProvider;

  public final InstanceProvider<NetworkState> networkProvider;

  public final InstanceProvider<Credentials> credentialsProvider;

  public final InstanceProvider<RequestExecutor> executorProvider;

  /**
   * Fed into the interceptor set together with cacheProvider and the context module's two cache
   * listener sets.
   */
  public final InstanceProvider<Set<ListenerPair<CacheEvent>>> requestSetProvider;

  public final InstanceProvider<CacheHelper> cacheHelperProvider;

  public final InstanceProvider<Storage> storageProvider;

  public final InstanceProvider<ListenerPair<CacheEvent>> interceptorProvider;

  /**
   * Merges two single providers and three set providers into one set, which is the only input of
   * the header factory.
   */
  public final InstanceProvider<Set<ListenerPair<CacheEvent>>> interceptorSetProvider;

  public final InstanceProvider<Headers> headerProvider;

  public final InstanceProvider<Scheduler> schedulerProvider;

  public final InstanceProvider<ListenerPair<ResultEvent>> resultProvider;

  public final InstanceProvider<PageLoader> pageLoaderProvider;

  public final InstanceProvider<PageStore> pageStoreProvider;

  public final InstanceProvider<PageSource> pageSourceProvider;

  public final InstanceProvider<View> viewProvider;

  public final InstanceProvider<Client> clientProvider;

  public final InstanceProvider<ListenerPair<ResultEvent>> clientWrapperProvider;

  public final InstanceProvider<LocaleInfo> localeProvider;

  public final InstanceProvider<DateInfo> dateProvider;

  public final InstanceProvider<ListenerPair<InterceptEvent>> authInterceptorProvider;

  public final InstanceProvider<ListenerPair<InterceptEvent>> retryInterceptorProvider;

  public final InstanceProvider<ListenerPair<LogEvent>> loggingInterceptorProvider;

  public final InstanceProvider<Set<ListenerPair<LogEvent>>> loggingInterceptorSetProvider;

  /**
   * Built from the logging interceptor set, so it also sees any listeners from
   * contextModule.loggingListenerSetProvider.
   */
  public final InstanceProvider<Chain> chainProvider;

  public final InstanceProvider<ListenerPair<InterceptEvent>> headerInterceptorProvider;

  public final InstanceProvider<ListenerPair<InterceptEvent>> tokenInterceptorProvider;

  public final InstanceProvider<Set<ListenerPair<InterceptEvent>>> cookieProvider;

  /**
   * Holds six single providers and three set providers; the chain factory built from it drives
   * sinkProvider in turn.
   */
  public final InstanceProvider<Set<ListenerPair<InterceptEvent>>> middlewareSetProvider;

  /**
   * Also read directly by mainConfig and by the main factory, so both see the same provider
   * instance.
   */
  public final InstanceProvider<MiddlewareChain> middlewareChainProvider;

  public final InstanceProvider<Sink> sinkProvider;

  public final InstanceProvider<Set<ListenerPair<ResultEvent>>> eventSourceProvider;

  public final InstanceProvider<Theme> themeProvider;

  public final InstanceProvider<View> themeViewProvider;

  public final InstanceProvider<Navigation> navigationProvider;

  public final InstanceProvider<ListenerPair<ResultEvent>> menuProvider;

  public final InstanceProvider<Set<ListenerPair<ResultEvent>>> routerSetProvider;

  /**
   * Wraps a RouterFactory fed by the five single and three set router providers. routeProvider,
   * eventProvider, renderProvider and the main factory all depend on it.
   */
  public final InstanceProvider<Router> routerProvider;

  public final InstanceProvider<ListenerPair<AnalyticsEvent>> analyticsProvider;

  public final InstanceProvider<ListenerPair<AnalyticsEvent>> trackerProvider;

  public final InstanceProvider<ListenerPair<AnalyticsEvent>> logProvider;

  public final InstanceProvider<Set<ListenerPair<AnalyticsEvent>>> logSetProvider;

  public final InstanceProvider<State> stateProvider;

  public final InstanceProvider<Flag> flagProvider;

  public final InstanceProvider<ListenerPair<Flag>> flagSourceProvider;

  public final InstanceProvider<Set<ListenerPair<Flag>>> flagSetProvider;

  public final InstanceProvider<Options> optionProvider;

  public final InstanceProvider<ListenerPair<OptionEvent>> optionSourceProvider;

  public final InstanceProvider<Set<ListenerPair<OptionEvent>>> optionSetProvider;

  public final InstanceProvider<Tracing> tracingProvider;

  public final InstanceProvider<ListenerPair<BodyEvent>> bodyProvider;

  public final InstanceProvider<ListenerPair<BodyEvent>> bodyParserProvider;

  public final InstanceProvider<CallContext> callContextProvider;

  public final InstanceProvider<ListenerPair<BodyEvent>> errorProvider;

  public final InstanceProvider<ListenerPair<BodyEvent>> errorHandlerProvider;

  public final InstanceProvider<Set<ListenerPair<BodyEvent>>> bodyParsersProvider;

  public final InstanceProvider<Request> requestProvider;

  public final InstanceProvider<Route> routeProvider;

  public final InstanceProvider<ListenerPair<PathEvent>> pathProvider;

  public final InstanceProvider<ListenerPair<PathEvent>> pathSourceProvider;

  public final InstanceProvider<Set<ListenerPair<PathEvent>>> pathSetProvider;

  public final InstanceProvider<ListenerPair<PathEvent>> fallbackPathProvider;

  public final InstanceProvider<Set<ListenerPair<PathEvent>>> fallbackPathSetProvider;

  /**
   * Navigator built from the merged path set. The key store, render and main factories all read
   * it, so it must be assigned before them.
   */
  public final InstanceProvider<Navigator> navigatorProvider;

  public final InstanceProvider<Set<ListenerPair<Focus.Listener>>> focusSetProvider;

  public final InstanceProvider<FocusState> focusProvider;

  public final InstanceProvider<ListenerPair<ViewStateEvent>> viewStateProvider;

  public final InstanceProvider<Set<ListenerPair<ViewStateEvent>>> viewStateSetProvider;

  public final InstanceProvider<Set<ListenerPair<ViewStateEvent>>> viewStateSourceSetProvider;

  public final InstanceProvider<Scroll> scrollProvider;

  public final InstanceProvider<ListenerPair<GestureEvent>> listenerProvider;

  public final InstanceProvider<ListenerPair<GestureEvent>> listenerSourceProvider;

  public final InstanceProvider<Set<ListenerPair<GestureEvent>>> listenerSetProvider;

  public final InstanceProvider<Set<ListenerPair<GestureEvent>>> listenerSourceSetProvider;

  public final InstanceProvider<Dispatch> dispatchProvider;

  public final InstanceProvider<ListenerPair<Effect>> effectProvider;

  public final InstanceProvider<Set<ListenerPair<Effect>>> effectSetProvider;

  public final InstanceProvider<Store> storeProvider;

  /**
   * Attribute provider built on headerProvider; its set is the only source of keyProvider.
   */
  public final InstanceProvider<Attr> attrProvider;

  public final InstanceProvider<Set<ListenerPair<Attr>>> attrSetProvider;

  public final InstanceProvider<Set<ListenerPair<Attr>>> attrSourceSetProvider;

  public final InstanceProvider<KeySet> keyProvider;

  public final InstanceProvider<KeyStore> keyStoreProvider;

  public final InstanceProvider<EventHub> eventProvider;

  public final InstanceProvider<ListenerPair<SinkEvent>> eventSinkProvider;

  public final InstanceProvider<Set<ListenerPair<SinkEvent>>> eventSinkSetProvider;

  public final InstanceProvider<Lifecycle> lifecycleProvider;

  public final InstanceProvider<Set<ListenerPair<LifecycleEvent>>> lifecycleSetProvider;

  public final InstanceProvider<Set<ListenerPair<LifecycleEvent>>> lifecycleSourceSetProvider;

  public final InstanceProvider<Timer> timerProvider;

  public final InstanceProvider<TimeInfo> timeProvider;

  public final InstanceProvider<Clock> clockProvider;

  public final InstanceProvider<ListenerPair<WidgetEvent>> widgetProvider;

  public final InstanceProvider<Set<ListenerPair<WidgetEvent>>> widgetSetProvider;

  public final InstanceProvider<WidgetRegistry> widgetRegistryProvider;

  public final InstanceProvider<Renderer> renderProvider;

  /**
   * Backs mainLoader. It receives the same eleven providers, in the same order, that mainConfig
   * reads one by one.
   */
  public final InstanceProvider<MainLoader> mainProvider;

  /**
   * Java requires each blank final field to be assigned before it is read by simple name, so
   * moving an assignment below its first use makes this constructor fail to compile. The order of
   * steps therefore follows the dependency graph.
   */
  public MainComponent(
      AppConfig appModule,
      ContextComponent contextModule,
      InputState inputState,
      WidgetModule widgetModule) {
    this.appModule = appModule;
    this.contextModule = contextModule;
    // The cache store and event bus are created here rather than supplied. Each MainComponent
    // therefore has its own pair, shared only among the providers this constructor builds.
    this.cacheStore = new CacheStore();
    this.eventBus = new EventBus();
    this.inputState = inputState;
    this.widgetModule = widgetModule;
    this.lifecycleTracker = new LifecycleTracker();
    this.sessionTracker = new SessionTracker();
    // sessionProvider is assigned directly with no wrapper. It must come before ConfigFactory and
    // the many other factories that take it as an input.
    this.sessionProvider = new SessionFactory(inputState);
    InstanceProvider configFactory =
        new ConfigFactory(
            contextModule.contextProvider, sessionProvider, appModule.clientInfoProvider);
    // Read into a local that nothing below reads.
    Object uninitialized = CachingProvider.UNINITIALIZED;
    // Wrap in a caching provider unless it already is one.
    this.configProvider =
        configFactory instanceof CachingProvider
            ? configFactory
            : new CachingProvider<>(configFactory);
    InstanceProvider cacheListenerFactory =
        new CacheListenerFactory(cacheStore, configProvider, 0);
    this.cacheProvider =
        cacheListenerFactory instanceof CachingProvider
            ? cacheListenerFactory
            : new CachingProvider<>(cacheListenerFactory);
    InstanceProvider documentFactory =
        new DocumentFactory(appModule.clientConfigProvider, 0);
    this.jsonDocProvider =
        documentFactory instanceof CachingProvider
            ? documentFactory
            : new CachingProvider<>(documentFactory);
    // Depends only on sessionProvider, yet settings, request set, cookie, path set and lifecycle
    // set factories all read jsonProvider, so it is built before them.
    InstanceProvider jsonFactory = new JsonFactory(sessionProvider, 1);
    this.jsonProvider =
        jsonFactory instanceof CachingProvider
            ? jsonFactory
            : new CachingProvider<>(jsonFactory);
    InstanceProvider settingsFactory =
        new SettingsFactory(
            sessionProvider,
            appModule.clientProvider,
            jsonProvider,
            contextModule.idProvider,
            0);
    this.settingsProvider =
        settingsFactory instanceof CachingProvider
            ? settingsFactory
            : new CachingProvider<>(settingsFactory);
    InstanceProvider networkFactory =
        new NetworkFactory(contextModule.appProvider, settingsProvider, 0);
    this.networkProvider =
        networkFactory instanceof CachingProvider
            ? networkFactory
            : new CachingProvider<>(networkFactory);
    // Shared static default, cast to the raw InstanceProvider type so it fits the credentials
    // factory's third parameter.
    DefaultProvider sharedDefault = SharedProviders.DEFAULT;
    InstanceProvider credentialsFactory =
        new CredentialsFactory(
            settingsProvider, jsonDocProvider, (InstanceProvider) sharedDefault);
    this.credentialsProvider =
        credentialsFactory instanceof CachingProvider
            ? credentialsFactory
            : new CachingProvider<>(credentialsFactory);
    InstanceProvider requestExecutorFactory =
        new RequestExecutorFactory(
            jsonDocProvider,
            networkProvider,
            appModule.executorProvider,
            credentialsProvider,
            appModule.sessionProvider);
    this.executorProvider =
        requestExecutorFactory instanceof CachingProvider
            ? requestExecutorFactory
            : new CachingProvider<>(requestExecutorFactory);
    // The shared direct executor is passed to many factories. Some calls cast it to
    // InstanceProvider and others pass it as DirectExecutorProvider, depending on the parameter
    // type each factory declares.
    DirectExecutorProvider directExecutor = ExecutorModule.DIRECT;
    InstanceProvider requestSetFactory =
        new RequestSetFactory(executorProvider, directExecutor, jsonProvider, 0);
    this.requestSetProvider =
        requestSetFactory instanceof CachingProvider
            ? requestSetFactory
            : new CachingProvider<>(requestSetFactory);
    // These three providers are left unwrapped, so each get() goes straight to its factory.
    this.cacheHelperProvider = new CacheHelperFactory(widgetModule);
    this.storageProvider = new StorageFactory(cacheHelperProvider);
    this.interceptorProvider = new InterceptorFactory(eventBus, storageProvider, 1);
    // Read into a local that nothing below reads.
    int sizeHint = ProviderSetFactory.SIZE_HINT;
    // The first list holds single providers, the second holds set providers.
    ArrayList interceptors = new ArrayList<>(2);
    // Capacities match the final sizes: two single providers and three set providers are added
    // below.
    ArrayList interceptorSets = new ArrayList<>(3);
    // Contributions are added in this order within each list; what the merged set does with that
    // order is up to ProviderSetFactory.
    interceptorSets.add(contextModule.cacheListenerSetProvider);
    interceptorSets.add(contextModule.extraCacheListenerSetProvider);
    interceptors.add(cacheProvider);
    interceptorSets.add(requestSetProvider);
    interceptors.add(interceptorProvider);
    this.interceptorSetProvider = new ProviderSetFactory<>(interceptors, interceptorSets);
    // Header factory built on the merged interceptor set. attrProvider and contentLoader both read
    // headerProvider, and headers() returns it.
    InstanceProvider headerFactory = new HeaderFactory(interceptorSetProvider, 0);
    this.headerProvider =
        headerFactory instanceof CachingProvider
            ? headerFactory
            : new CachingProvider<>(headerFactory);
    // The shared scheduler provider gets the same wrap-unless-already-wrapped treatment. Retry,
    // logging, tracker, option source, path source and listener factories all reuse the result.
    InstanceProvider sharedScheduler = SchedulerModule.PROVIDER;
    this.schedulerProvider =
        sharedScheduler instanceof CachingProvider
            ? sharedScheduler
            : new CachingProvider<>(sharedScheduler);
    InstanceProvider resultFactory =
        new ResultFactory(schedulerProvider, appModule.executorProvider, 0);
    this.resultProvider =
        resultFactory instanceof CachingProvider
            ? resultFactory
            : new CachingProvider<>(resultFactory);
    // Page loader and page store come straight from inputState and stay unwrapped.
    this.pageLoaderProvider = new PageLoaderFactory(inputState);
    this.pageStoreProvider = new PageStoreFactory(inputState);
    // Same class as the settings factory, built here with different inputs and the trailing number
    // 3. Its result is stored as pageSourceProvider.
    InstanceProvider pageSourceFactory =
        new SettingsFactory(
            appModule.statsProvider,
            appModule.eventLoggerProvider,
            sessionProvider,
            pageStoreProvider,
            3);
    this.pageSourceProvider =
        pageSourceFactory instanceof CachingProvider
            ? pageSourceFactory
            : new CachingProvider<>(pageSourceFactory);
    // Unwrapped view provider from the widget module, consumed only by ClientFactory.
    this.viewProvider = new ViewFactory(widgetModule, 0);
    InstanceProvider clientFactory =
        new ClientFactory(
            contextModule.appProvider,
            (InstanceProvider) directExecutor,
            appModule.executorProvider,
            appModule.scheduledExecutorProvider,
            pageLoaderProvider,
            sessionProvider,
            contextModule.loggerProvider,
            pageSourceProvider,
            viewProvider,
            appModule.reporterProvider,
            contextModule.deviceInfoProvider,
            appModule.eventBusProvider);
    this.clientProvider =
        clientFactory instanceof CachingProvider
            ? clientFactory
            : new CachingProvider<>(clientFactory);
    // Pairs the client with the direct executor as a single provider for the router set.
    this.clientWrapperProvider =
        new ClientWrapperFactory(clientProvider, (InstanceProvider) directExecutor);
    InstanceProvider localeFactory =
        new LocaleFactory(
            contextModule.appProvider,
            appModule.taskRunnerProvider,
            appModule.impressionTrackerProvider,
            pageLoaderProvider,
            sessionProvider,
            appModule.statsProvider);
    this.localeProvider =
        localeFactory instanceof CachingProvider
            ? localeFactory
            : new CachingProvider<>(localeFactory);
    InstanceProvider dateFactory =
        new DateFactory(
            contextModule.appProvider,
            appModule.taskRunnerProvider,
            pageLoaderProvider,
            sessionProvider,
            appModule.statsProvider,
            appModule.pingSenderProvider,
            contextModule.labelProvider,
            0);
    this.dateProvider =
        dateFactory instanceof CachingProvider
            ? dateFactory
            : new CachingProvider<>(dateFactory);
    InstanceProvider authInterceptorFactory =
        new AuthInterceptorFactory(localeProvider, directExecutor, dateProvider, 0);
    this.authInterceptorProvider =
        authInterceptorFactory instanceof CachingProvider
            ? authInterceptorFactory
            : new CachingProvider<>(authInterceptorFactory);
    InstanceProvider retryInterceptorFactory =
        new RetryInterceptorFactory(schedulerProvider, appModule.executorProvider, 0);
    this.retryInterceptorProvider =
        retryInterceptorFactory instanceof CachingProvider
            ? retryInterceptorFactory
            : new CachingProvider<>(retryInterceptorFactory);
    InstanceProvider loggingInterceptorFactory =
        new LoggingInterceptorFactory(schedulerProvider, appModule.executorProvider);
    this.loggingInterceptorProvider =
        loggingInterceptorFactory instanceof CachingProvider
            ? loggingInterceptorFactory
            : new CachingProvider<>(loggingInterceptorFactory);
    // One single provider and one set provider, hence the capacities of 1.
    ArrayList loggingInterceptors = new ArrayList<>(1);
    ArrayList loggingInterceptorSets = new ArrayList<>(1);
    loggingInterceptorSets.add(contextModule.loggingListenerSetProvider);
    loggingInterceptors.add(loggingInterceptorProvider);
    this.loggingInterceptorSetProvider =
        new ProviderSetFactory<>(loggingInterceptors, loggingInterceptorSets);
    InstanceProvider chainFactory =
        new ChainFactory(loggingInterceptorSetProvider, sessionProvider, 1);
    this.chainProvider =
        chainFactory instanceof CachingProvider
            ? chainFactory
            : new CachingProvider<>(chainFactory);
    // Header and token interceptors are stored unwrapped and appear only as members of the
    // middleware set.
    this.headerInterceptorProvider =
        new HeaderInterceptorFactory(chainProvider, directExecutor, 0);
    this.tokenInterceptorProvider =
        new TokenInterceptorFactory(clientProvider, (InstanceProvider) directExecutor);
    InstanceProvider cookieFactory =
        new CookieFactory(executorProvider, (InstanceProvider) directExecutor, jsonProvider);
    this.cookieProvider =
        cookieFactory instanceof CachingProvider
            ? cookieFactory
            : new CachingProvider<>(cookieFactory);
    // Capacities 6 and 3 equal the six single providers and three set providers added next.
    ArrayList middlewares = new ArrayList<>(6);
    ArrayList middlewareSets = new ArrayList<>(3);
    middlewares.add(contextModule.authListenerProvider);
    middlewares.add(contextModule.tokenListenerProvider);
    middlewareSets.add(contextModule.authListenerSetProvider);
    middlewareSets.add(contextModule.tokenListenerSetProvider);
    middlewares.add(authInterceptorProvider);
    middlewares.add(retryInterceptorProvider);
    middlewares.add(headerInterceptorProvider);
    middlewares.add(tokenInterceptorProvider);
    middlewareSets.add(cookieProvider);
    this.middlewareSetProvider = new ProviderSetFactory<>(middlewares, middlewareSets);
    InstanceProvider middlewareChainFactory =
        new MiddlewareChainFactory(middlewareSetProvider, 0);
    this.middlewareChainProvider =
        middlewareChainFactory instanceof CachingProvider
            ? middlewareChainFactory
            : new CachingProvider<>(middlewareChainFactory);
    InstanceProvider sinkFactory =
        new SinkFactory(
            middlewareChainProvider,
            sessionProvider,
            appModule.scheduledExecutorProvider,
            directExecutor,
            0);
    this.sinkProvider =
        sinkFactory instanceof CachingProvider
            ? sinkFactory
            : new CachingProvider<>(sinkFactory);
    // Unwrapped; it goes into the router set as a set provider. EventSourceFactory is built again
    // later with the cache store for bodyFactory.
    this.eventSourceProvider = new EventSourceFactory(widgetModule, sinkProvider, 1);
    // Theme and theme view are unwrapped and feed only NavigationFactory.
    this.themeProvider =
        new ThemeFactory(
            widgetModule,
            contextModule.appProvider,
            contextModule.screenInfoProvider);
    this.themeViewProvider = new ThemeViewFactory(widgetModule);
    InstanceProvider navigationFactory =
        new NavigationFactory(
            themeProvider,
            contextModule.appProvider,
            appModule.delegateProvider,
            themeViewProvider,
            contextModule.themeConfigProvider);
    this.navigationProvider =
        navigationFactory instanceof CachingProvider
            ? navigationFactory
            : new CachingProvider<>(navigationFactory);
    // Menu provider built on navigationProvider; it is one of the five single router providers.
    this.menuProvider = new MenuFactory(widgetModule, navigationProvider, directExecutor);
    // Five single providers and three set providers, matching the capacities.
    ArrayList routers = new ArrayList<>(5);
    ArrayList routerSets = new ArrayList<>(3);
    routers.add(contextModule.clickListenerProvider);
    routerSets.add(contextModule.dialogListenerSetProvider);
    routerSets.add(contextModule.menuListenerSetProvider);
    routers.add(contextModule.errorListenerProvider);
    routers.add(resultProvider);
    routers.add(clientWrapperProvider);
    routerSets.add(eventSourceProvider);
    routers.add(menuProvider);
    this.routerSetProvider = new ProviderSetFactory<>(routers, routerSets);
    InstanceProvider routerFactory = new RouterFactory(routerSetProvider, 1);
    this.routerProvider =
        routerFactory instanceof CachingProvider
            ? routerFactory
            : new CachingProvider<>(routerFactory);
    InstanceProvider analyticsFactory =
        new AnalyticsFactory(localeProvider, directExecutor, dateProvider, 0);
    this.analyticsProvider =
        analyticsFactory instanceof CachingProvider
            ? analyticsFactory
            : new CachingProvider<>(analyticsFactory);
    InstanceProvider trackerFactory =
        new TrackerFactory(schedulerProvider, appModule.executorProvider, 0);
    this.trackerProvider =
        trackerFactory instanceof CachingProvider
            ? trackerFactory
            : new CachingProvider<>(trackerFactory);
    // Log provider built on the client; it is the fifth single provider in the log set.
    this.logProvider = new LogFactory(clientProvider, directExecutor, 0);
    // Five single and two set providers feed the set that StateFactory turns into stateProvider.
    ArrayList logs = new ArrayList<>(5);
    ArrayList logSets = new ArrayList<>(2);
    logs.add(contextModule.analyticsListenerProvider);
    logs.add(contextModule.trackerListenerProvider);
    logSets.add(contextModule.analyticsListenerSetProvider);
    logSets.add(contextModule.trackerListenerSetProvider);
    logs.add(analyticsProvider);
    logs.add(trackerProvider);
    logs.add(logProvider);
    this.logSetProvider = new ProviderSetFactory<>(logs, logSets);
    InstanceProvider stateFactory = new StateFactory(logSetProvider, 0);
    this.stateProvider =
        stateFactory instanceof CachingProvider
            ? stateFactory
            : new CachingProvider<>(stateFactory);
    // TrackerFactory is reused with session and event logger inputs and trailing 1. Its result is
    // stored as flagProvider, separate from trackerProvider.
    InstanceProvider flagFactory =
        new TrackerFactory(sessionProvider, appModule.eventLoggerProvider, 1);
    this.flagProvider =
        flagFactory instanceof CachingProvider
            ? flagFactory
            : new CachingProvider<>(flagFactory);
    this.flagSourceProvider = new FlagSourceFactory(flagProvider, directExecutor, 0);
    // One flag source plus the context module's flag listener set; OptionFactory turns this merged
    // set into optionProvider.
    ArrayList flagSources = new ArrayList<>(1);
    ArrayList flagSets = new ArrayList<>(1);
    flagSets.add(contextModule.flagListenerSetProvider);
    flagSources.add(flagSourceProvider);
    this.flagSetProvider = new ProviderSetFactory<>(flagSources, flagSets);
    InstanceProvider optionFactory = new OptionFactory(flagSetProvider, 0);
    this.optionProvider =
        optionFactory instanceof CachingProvider
            ? optionFactory
            : new CachingProvider<>(optionFactory);
    InstanceProvider optionSourceFactory =
        new OptionSourceFactory(schedulerProvider, appModule.executorProvider, 0);
    this.optionSourceProvider =
        optionSourceFactory instanceof CachingProvider
            ? optionSourceFactory
            : new CachingProvider<>(optionSourceFactory);
    // Option source plus the context's option listener set feed TracingFactory. Both the render
    // factory and the main factory read the resulting tracingProvider.
    ArrayList optionSources = new ArrayList<>(1);
    ArrayList optionSets = new ArrayList<>(1);
    optionSets.add(contextModule.optionListenerSetProvider);
    optionSources.add(optionSourceProvider);
    this.optionSetProvider = new ProviderSetFactory<>(optionSources, optionSets);
    InstanceProvider tracingFactory = new TracingFactory(optionSetProvider, 1);
    this.tracingProvider =
        tracingFactory instanceof CachingProvider
            ? tracingFactory
            : new CachingProvider<>(tracingFactory);
    // EventSourceFactory is built here with the cache store and config provider rather than the
    // widget inputs used for eventSourceProvider.
    InstanceProvider bodyFactory = new EventSourceFactory(cacheStore, configProvider, 0);
    this.bodyProvider =
        bodyFactory instanceof CachingProvider
            ? bodyFactory
            : new CachingProvider<>(bodyFactory);
    this.bodyParserProvider = new BodyParserFactory(clientProvider, directExecutor, 0);
    // Wrapped call context shared by errorProvider and fallbackPathProvider.
    InstanceProvider callContextFactory =
        new CallContextFactory(
            contextModule.appProvider,
            cacheHelperProvider,
            sessionProvider,
            appModule.clientProvider,
            contextModule.themeConfigProvider,
            0);
    this.callContextProvider =
        callContextFactory instanceof CachingProvider
            ? callContextFactory
            : new CachingProvider<>(callContextFactory);
    // Error and error handler providers are stored unwrapped and used only as members of the body
    // parser set.
    this.errorProvider = new ErrorFactory(widgetModule, callContextProvider);
    this.errorHandlerProvider =
        new ErrorHandlerFactory(
            widgetModule,
            contextModule.contextProvider,
            appModule.clientProvider,
            sessionProvider,
            contextModule.screenInfoProvider);
    // Capacities 8 and 3 match the eight single providers and three set providers added below.
    ArrayList bodyParsers = new ArrayList<>(8);
    ArrayList bodyParserSets = new ArrayList<>(3);
    bodyParsers.add(contextModule.bodyListenerProvider);
    bodyParsers.add(contextModule.parserListenerProvider);
    bodyParsers.add(contextModule.requestListenerProvider);
    bodyParserSets.add(contextModule.bodyListenerSetProvider);
    bodyParserSets.add(contextModule.parserListenerSetProvider);
    bodyParserSets.add(contextModule.requestListenerSetProvider);
    bodyParsers.add(contextModule.responseListenerProvider);
    bodyParsers.add(bodyProvider);
    bodyParsers.add(bodyParserProvider);
    bodyParsers.add(errorProvider);
    bodyParsers.add(errorHandlerProvider);
    this.bodyParsersProvider = new ProviderSetFactory<>(bodyParsers, bodyParserSets);
    // Request factory over the merged body parser set. contentLoader, mainConfig and the main
    // factory read the result.
    InstanceProvider requestFactory = new RequestFactory(bodyParsersProvider, 1);
    this.requestProvider =
        requestFactory instanceof CachingProvider
            ? requestFactory
            : new CachingProvider<>(requestFactory);
    // Route factory on routerProvider. pathProvider and contentLoader read it, so routerProvider
    // must already exist.
    InstanceProvider routeFactory = new RouteFactory(routerProvider, 0);
    this.routeProvider =
        routeFactory instanceof CachingProvider
            ? routeFactory
            : new CachingProvider<>(routeFactory);
    this.pathProvider = new PathFactory(cacheStore, routeProvider);
    InstanceProvider pathSourceFactory =
        new PathSourceFactory(schedulerProvider, appModule.executorProvider, 0);
    this.pathSourceProvider =
        pathSourceFactory instanceof CachingProvider
            ? pathSourceFactory
            : new CachingProvider<>(pathSourceFactory);
    // PathSetFactory is reused later with the lifecycle tracker, context and time providers to
    // build clockProvider.
    InstanceProvider pathSetFactory =
        new PathSetFactory(executorProvider, directExecutor, jsonProvider, 1);
    this.pathSetProvider =
        pathSetFactory instanceof CachingProvider
            ? pathSetFactory
            : new CachingProvider<>(pathSetFactory);
    // OptionSourceFactory is reused here with widget and call context inputs to make the fallback
    // path provider.
    this.fallbackPathProvider = new OptionSourceFactory(widgetModule, callContextProvider);
    // Three single path providers plus the context's path listener set and pathSetProvider merge
    // into the set behind navigatorProvider.
    ArrayList pathSources = new ArrayList<>(3);
    ArrayList pathSets = new ArrayList<>(2);
    pathSets.add(contextModule.pathListenerSetProvider);
    pathSources.add(pathProvider);
    pathSources.add(pathSourceProvider);
    pathSets.add(pathSetProvider);
    pathSources.add(fallbackPathProvider);
    this.fallbackPathSetProvider = new ProviderSetFactory<>(pathSources, pathSets);
    InstanceProvider navigatorFactory = new NavigatorFactory(fallbackPathSetProvider, 0);
    this.navigatorProvider =
        navigatorFactory instanceof CachingProvider
            ? navigatorFactory
            : new CachingProvider<>(navigatorFactory);
    // No single focus listeners are contributed, so the focus set comes only from the context
    // module's set provider.
    List noFocusListeners = Collections.emptyList();
    ArrayList focusSets = new ArrayList<>(1);
    focusSets.add(contextModule.focusListenerSetProvider);
    this.focusSetProvider = new ProviderSetFactory<>(noFocusListeners, focusSets);
    InstanceProvider focusFactory = new FocusFactory(focusSetProvider);
    this.focusProvider =
        focusFactory instanceof CachingProvider
            ? focusFactory
            : new CachingProvider<>(focusFactory);
    InstanceProvider viewStateFactory =
        new ViewStateFactory(localeProvider, directExecutor, dateProvider, 1);
    this.viewStateProvider =
        viewStateFactory instanceof CachingProvider
            ? viewStateFactory
            : new CachingProvider<>(viewStateFactory);
    // InterceptorFactory is reused with widget and sink inputs, here stored as a set provider. It
    // is then merged with viewStateProvider into the set behind scrollProvider.
    this.viewStateSetProvider = new InterceptorFactory(widgetModule, sinkProvider, 0);
    ArrayList viewStates = new ArrayList<>(1);
    ArrayList viewStateSets = new ArrayList<>(1);
    viewStates.add(viewStateProvider);
    viewStateSets.add(viewStateSetProvider);
    this.viewStateSourceSetProvider = new ProviderSetFactory<>(viewStates, viewStateSets);
    InstanceProvider scrollFactory = new DocumentFactory(viewStateSourceSetProvider, 1);
    this.scrollProvider =
        scrollFactory instanceof CachingProvider
            ? scrollFactory
            : new CachingProvider<>(scrollFactory);
    InstanceProvider listenerFactory =
        new ListenerFactory(schedulerProvider, appModule.executorProvider, 0);
    this.listenerProvider =
        listenerFactory instanceof CachingProvider
            ? listenerFactory
            : new CachingProvider<>(listenerFactory);
    this.listenerSourceProvider =
        new ListenerSourceFactory(clientProvider, (InstanceProvider) directExecutor);
    // LoggingInterceptorFactory is reused with widget and sink inputs and trailing 2, stored as
    // the gesture listener set provider.
    this.listenerSetProvider = new LoggingInterceptorFactory(widgetModule, sinkProvider, 2);
    // Two single and two set gesture providers merge into the set consumed by DispatchFactory.
    ArrayList listeners = new ArrayList<>(2);
    ArrayList listenerSets = new ArrayList<>(2);
    listenerSets.add(contextModule.gestureListenerSetProvider);
    listeners.add(listenerProvider);
    listeners.add(listenerSourceProvider);
    listenerSets.add(listenerSetProvider);
    this.listenerSourceSetProvider = new ProviderSetFactory<>(listeners, listenerSets);
    this.dispatchProvider = new DispatchFactory(listenerSourceSetProvider);
    InstanceProvider effectFactory =
        new EffectFactory(localeProvider, directExecutor, dateProvider, 0);
    this.effectProvider =
        effectFactory instanceof CachingProvider
            ? effectFactory
            : new CachingProvider<>(effectFactory);
    ArrayList effects = new ArrayList<>(1);
    // No set providers are contributed, so the effect set holds only effectProvider's
    // contribution.
    List noEffectSets = Collections.emptyList();
    effects.add(effectProvider);
    this.effectSetProvider = new ProviderSetFactory<>(effects, noEffectSets);
    // The store factory combines dispatch, the effect set, the direct executor and the scheduled
    // executor; storeProvider is read by contentLoader, mainConfig and the main factory.
    InstanceProvider storeFactory =
        new StoreFactory(
            dispatchProvider,
            effectSetProvider,
            directExecutor,
            appModule.scheduledExecutorProvider,
            1);
    this.storeProvider =
        storeFactory instanceof CachingProvider
            ? storeFactory
            : new CachingProvider<>(storeFactory);
    InstanceProvider attrFactory = new AttrFactory(headerProvider, 1);
    this.attrProvider =
        attrFactory instanceof CachingProvider
            ? attrFactory
            : new CachingProvider<>(attrFactory);
    this.attrSetProvider = new AttrSetFactory(attrProvider, 1);
    // The attribute set has no single providers and draws only on attrSetProvider.
    List noAttrs = Collections.emptyList();
    ArrayList attrSets = new ArrayList<>(1);
    attrSets.add(attrSetProvider);
    this.attrSourceSetProvider = new ProviderSetFactory<>(noAttrs, attrSets);
    InstanceProvider keyFactory = new DocumentFactory(attrSourceSetProvider, 2);
    this.keyProvider =
        keyFactory instanceof CachingProvider
            ? keyFactory
            : new CachingProvider<>(keyFactory);
    // The key store depends on navigatorProvider and keyProvider, so both must be assigned first;
    // keyStore() returns it.
    InstanceProvider keyStoreFactory = new KeyStoreFactory(navigatorProvider, keyProvider, 0);
    this.keyStoreProvider =
        keyStoreFactory instanceof CachingProvider
            ? keyStoreFactory
            : new CachingProvider<>(keyStoreFactory);
    InstanceProvider eventFactory = new EventFactory(routerProvider, sessionProvider, 0);
    this.eventProvider =
        eventFactory instanceof CachingProvider
            ? eventFactory
            : new CachingProvider<>(eventFactory);
    // CacheListenerFactory is reused with widget and event inputs for the only member of the event
    // sink set.
    this.eventSinkProvider = new CacheListenerFactory(widgetModule, eventProvider, 1);
    ArrayList eventSinks = new ArrayList<>(1);
    List noEventSinkSets = Collections.emptyList();
    eventSinks.add(eventSinkProvider);
    this.eventSinkSetProvider = new ProviderSetFactory<>(eventSinks, noEventSinkSets);
    // The lifecycle factory draws on the event sink set; lifecycle(), mainConfig and the main
    // factory read the resulting provider.
    InstanceProvider lifecycleFactory = new LifecycleFactory(eventSinkSetProvider);
    this.lifecycleProvider =
        lifecycleFactory instanceof CachingProvider
            ? lifecycleFactory
            : new CachingProvider<>(lifecycleFactory);
    InstanceProvider lifecycleSetFactory =
        new LifecycleSetFactory(executorProvider, directExecutor, jsonProvider, 1);
    this.lifecycleSetProvider =
        lifecycleSetFactory instanceof CachingProvider
            ? lifecycleSetFactory
            : new CachingProvider<>(lifecycleSetFactory);
    // Only set providers feed the lifecycle source set: the context's lifecycle listener set and
    // lifecycleSetProvider.
    List noLifecycles = Collections.emptyList();
    ArrayList lifecycleSets = new ArrayList<>(2);
    lifecycleSets.add(contextModule.lifecycleListenerSetProvider);
    lifecycleSets.add(lifecycleSetProvider);
    this.lifecycleSourceSetProvider = new ProviderSetFactory<>(noLifecycles, lifecycleSets);
    // LifecycleSetFactory is reused with context, lifecycle source set and session inputs and
    // trailing 2; its result is stored as timerProvider.
    InstanceProvider timerFactory =
        new LifecycleSetFactory(
            contextModule.contextProvider, lifecycleSourceSetProvider, sessionProvider, 2);
    this.timerProvider =
        timerFactory instanceof CachingProvider
            ? timerFactory
            : new CachingProvider<>(timerFactory);
    InstanceProvider timeFactory =
        new TimeFactory(
            sessionTracker,
            contextModule.contextProvider,
            appModule.clientProvider,
            sessionProvider,
            appModule.timeSourceProvider);
    this.timeProvider =
        timeFactory instanceof CachingProvider
            ? timeFactory
            : new CachingProvider<>(timeFactory);
    // PathSetFactory with the lifecycle tracker, context and timeProvider yields clockProvider, so
    // timeProvider must come first.
    InstanceProvider clockFactory =
        new PathSetFactory(lifecycleTracker, contextModule.contextProvider, timeProvider);
    this.clockProvider =
        clockFactory instanceof CachingProvider
            ? clockFactory
            : new CachingProvider<>(clockFactory);
    // Widget provider paired with the context's widget listener set feeds the registry factory.
    this.widgetProvider = new WidgetFactory(widgetModule, appModule.executorProvider, 2);
    ArrayList widgets = new ArrayList<>(1);
    ArrayList widgetSets = new ArrayList<>(1);
    widgetSets.add(contextModule.widgetListenerSetProvider);
    widgets.add(widgetProvider);
    this.widgetSetProvider = new ProviderSetFactory<>(widgets, widgetSets);
    InstanceProvider widgetRegistryFactory = new WidgetRegistryFactory(widgetSetProvider, 0);
    this.widgetRegistryProvider =
        widgetRegistryFactory instanceof CachingProvider
            ? widgetRegistryFactory
            : new CachingProvider<>(widgetRegistryFactory);
    InstanceProvider renderFactory =
        new RenderFactory(
            stateProvider,
            routerProvider,
            contextModule.renderConfigProvider,
            navigatorProvider,
            contextModule.viewRegistryProvider,
            appModule.executorProvider,
            timerProvider,
            executorProvider,
            clockProvider,
            timeProvider,
            appModule.reporterProvider,
            widgetRegistryProvider,
            appModule.statsProvider,
            appModule.eventLoggerProvider,
            appModule.impressionTrackerProvider,
            appModule.pingSenderProvider,
            tracingProvider);
    this.renderProvider =
        renderFactory instanceof CachingProvider
            ? renderFactory
            : new CachingProvider<>(renderFactory);
    InstanceProvider mainFactory =
        new MainFactory(
            stateProvider,
            tracingProvider,
            middlewareChainProvider,
            routerProvider,
            requestProvider,
            storeProvider,
            contextModule.viewRegistryProvider,
            focusProvider,
            navigatorProvider,
            lifecycleProvider,
            scrollProvider);
    this.mainProvider =
        mainFactory instanceof CachingProvider
            ? mainFactory
            : new CachingProvider<>(mainFactory);
  }

  /**
   * Each call builds a new RequestContext, listener registries and ContentLoader. The pieces come
   * from inputState, contextModule, the widget module and the current results of the providers'
   * get().
   */
  @Override
  public final ContentLoader contentLoader() {
    PageLoader in = inputState.pageLoader;
    // inputState fields are checked with CacheStore.requireNonNull before they are passed on.
    // Session is read three times in this method, and each read is checked separately.
    CacheStore.requireNonNull(in);
    Session session = inputState.session;
    CacheStore.requireNonNull(session);
    Headers headers = headerProvider.get();
    Request rx = requestProvider.get();
    AdConfig config = contextModule.requestModule.adConfig;
    Session requestSession = inputState.session;
    CacheStore.requireNonNull(requestSession);
    String requestId = inputState.requestId;
    Metadata metadata = contextModule.metadataProvider.get();
    PageStore pageStore = inputState.pageStore();
    // RequestInfo bundles a separately read and checked session with the requestId, metadata and
    // page store.
    RequestInfo requestInfo = new RequestInfo(requestSession, requestId, metadata, pageStore);
    Scheduler scheduler = schedulerProvider.get();
    int maxSize = FrozenSet.MAX_SIZE;
    // Capacity 2 fits the expected contents: the request module's default listeners plus one pair
    // adding the ad listener on the primary executor.
    FrozenSetBuilder listenerBuilder = new FrozenSetBuilder<>(2);
    listenerBuilder.addAll(contextModule.requestModule.defaultListeners);
    AdListener adListener = contextModule.adListenerProvider.get();
    ListeningExecutor primaryExecutor = ExecutorPool.PRIMARY;
    CacheStore.requireNonNull(primaryExecutor);
    listenerBuilder.add(new ListenerPair<>(adListener, primaryExecutor));
    FrozenSet listeners = listenerBuilder.build();
    ListenerRegistry listenerRegistry = new ListenerRegistry(listeners);
    // RequestContext gets the page loader, session, headers, request, ad config, request info,
    // scheduler and the request listener registry.
    RequestContext requestContext =
        new RequestContext(
            in, session, headers, rx, config, requestInfo, scheduler, listenerRegistry);
    Context context = contextModule.contextProvider.get();
    WidgetModuleBase widgetBase = this.widgetModule;
    CacheHelper cacheHelper = (CacheHelper) widgetBase.cacheHelper;
    ViewHolder viewHolder = (ViewHolder) widgetBase.viewHolder;
    CacheStore.requireNonNull(viewHolder);
    // The view listener set combines two pairs, the sink and the navigation object. Both use the
    // secondary executor rather than the primary one used for the ad listener.
    FrozenSetBuilder viewListenerBuilder = new FrozenSetBuilder<>(2);
    Sink sink = sinkProvider.get();
    ListeningExecutor secondaryExecutor = ExecutorPool.SECONDARY;
    // A singleton set is used so the sink pair can go through addAll like the default listeners
    // above.
    Set sinkListeners = Collections.singleton(new ListenerPair<>(sink, secondaryExecutor));
    CacheStore.requireNonNull(sinkListeners);
    viewListenerBuilder.addAll(sinkListeners);
    Navigation navigation = navigationProvider.get();
    viewListenerBuilder.add(new ListenerPair<>(navigation, secondaryExecutor));
    FrozenSet viewListeners = viewListenerBuilder.build();
    ViewListenerRegistry viewListenerRegistry = new ViewListenerRegistry(viewListeners);
    Store store = storeProvider.get();
    RenderConfig renderConfig = contextModule.renderConfigProvider.get();
    Route route = routeProvider.get();
    Session outcomeSession = inputState.session;
    CacheStore.requireNonNull(outcomeSession);
    // The outcome comes from the app module, while the session passed with it is read again from
    // inputState.
    Outcome outcome = appModule.outcomeProvider.get();
    return new ContentLoader(
        requestContext,
        context,
        cacheHelper,
        viewHolder,
        viewListenerRegistry,
        store,
        renderConfig,
        route,
        outcomeSession,
        outcome);
  }

  /**
   * Builds a new MainConfig on each call from the current get() results of the same eleven
   * providers, in the same order, that feed the main factory behind mainLoader.
   */
  @Override
  public final MainConfig mainConfig() {
    return new MainConfig(
        stateProvider.get(),
        tracingProvider.get(),
        middlewareChainProvider.get(),
        routerProvider.get(),
        requestProvider.get(),
        storeProvider.get(),
        contextModule.viewRegistryProvider.get(),
        focusProvider.get(),
        navigatorProvider.get(),
        lifecycleProvider.get(),
        scrollProvider.get());
  }

  /**
   * Each accessor below returns its provider's get() result. Whether repeated calls give the same
   * object depends on the provider's type, such as CachingProvider.
   */
  @Override
  public final Headers headers() {
    return headerProvider.get();
  }

  @Override
  public final Router router() {
    return routerProvider.get();
  }

  @Override
  public final State state() {
    return stateProvider.get();
  }

  @Override
  public final MiddlewareChain middlewareChain() {
    return middlewareChainProvider.get();
  }

  @Override
  public final Navigator navigator() {
    return navigatorProvider.get();
  }

  /**
   * The key store provider is built in the constructor but read by nothing besides this accessor.
   */
  @Override
  public final KeyStore keyStore() {
    return keyStoreProvider.get();
  }

  @Override
  public final Lifecycle lifecycle() {
    return lifecycleProvider.get();
  }

  /**
   * Returns the renderer built from the seventeen-input render factory; no other provider here
   * depends on it.
   */
  @Override
  public final Renderer renderer() {
    return renderProvider.get();
  }

  /**
   * Goes through mainProvider, whereas mainConfig assembles its object directly from the same
   * providers.
   */
  @Override
  public final MainLoader mainLoader() {
    return mainProvider.get();
  }
}
