/*
 * Builds one dependency graph as a tree of ValueSource providers, wiring factories from the
 * AppComponent, CoreComponent, SessionState and AppModule passed in. The constructor creates the
 * providers in dependency order, passing earlier fields into later factories, and wraps most of
 * them in CachedSource. Listener bindings are gathered into SetSource instances, each of which
 * merges sources of single listeners with sources of whole listener sets. Callers read from the
 * finished graph through the overridden methods: two snapshot builders pull the same ten values,
 * buildSession assembles a SessionBundle from session state and providers, and each provide method
 * returns the value of one provider.
 */
package app.di;

import android.content.Context;
import android.view.View;

import common.ExecutorSources;
import common.PushEvents;
import common.RenderSettings;
import core.ExecutionContextFactory;
import core.ScopeRegistry;
import events.CredentialListener;
import media.FileInfo;
import setup.AppModule;
import shared.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * All fields are final and assigned exactly once in the constructor, so the wiring is fixed once
 * construction ends; any state lives inside the objects those fields reference.
 */
public final class AppGraph2 extends BaseGraph {
  /**
   * Supplies executors, runtime info, the remote client, reporter, platform and request tracker to
   * the factories and to buildSession.
   */
  public final AppComponent appComponent;

  /**
   * Supplies the Android context sources, the CoreComponent listener sets and listeners merged
   * into each SetSource, and appState, userInfo and statusListener for buildSession.
   */
  public final CoreComponent coreComponent;

  /**
   * Created per graph and shared by the three factories that receive it: the ones behind
   * cacheProvider, cookieProvider and tokenProvider.
   */
  public final LazyRegistry dependencyCache;

  /**
   * Created per graph; only the ModuleListenerFactory behind loggingProvider receives it.
   */
  public final ScopeRegistry scopeRegistry;

  /**
   * Feeds configProvider, prefsProvider and timerProvider at construction, and buildSession reads
   * its prefs, config, tag and timer() directly on every call.
   */
  public final SessionState sessionState;

  /**
   * Passed to many factories (network state, view, image, font, typeface, layout, SSL, user agent,
   * background and others) and read directly by buildSession for its state, binder and
   * listenersFor.
   */
  public final AppModule appModule;

  /**
   * Created per graph and handed only to the SessionStoreFactory behind fileProvider.
   */
  public final EventSink eventSink;

  /**
   * Created per graph and handed only to StorageFactory.
   */
  public final LazyHolder lazyHolder;

  /**
   * A SessionModule over sessionState, stored without a CachedSource wrap; it is the most widely
   * shared input, reaching the JSON, request, clock, loader, page loader, data, HTTP client, user
   * agent, crash and storage factories.
   */
  public final ValueSource<SessionConfig> configProvider;

  /**
   * Declared with a raw ValueSource type, unlike the other providers; it feeds cacheProvider and
   * cookieProvider.
   */
  public final ValueSource jsonProvider;

  /**
   * One of the two single listeners merged into interceptorSetProvider, alongside loggingProvider.
   */
  public final ValueSource<BoundListener<InterceptorListener>> cacheProvider;

  public final ValueSource<Settings> settingsProvider;

  public final ValueSource<JSONObject> jsonObjectProvider;

  public final ValueSource<RequestInfo> requestProvider;

  public final ValueSource<HeaderInfo> headerProvider;

  /**
   * Typed ActiveViewTracker; built from requestProvider, settingsProvider and
   * Defaults.TRACKER_FACTORY, and consumed by TaskRunnerFactory.
   */
  public final ValueSource<ActiveViewTracker> sessionProvider;

  /**
   * Consumed by four set-valued factories (interceptor, size list, session store, report), each
   * also given the shared executor factory and jsonObjectProvider, and by WorkerFactory.
   */
  public final ValueSource<TaskRunner> taskProvider;

  /**
   * Contributes a whole set, placed in the set list beside the two CoreComponent interceptor sets;
   * the merged result is interceptorSetProvider, not this field.
   */
  public final ValueSource<Set<BoundListener<InterceptorListener>>> interceptorProvider;

  public final ValueSource<NetworkState> networkStateProvider;

  public final ValueSource<Connectivity> connectivityProvider;

  public final ValueSource<BoundListener<InterceptorListener>> loggingProvider;

  /**
   * The merged interceptor set, combining two single listeners and three sets, that ChainFactory
   * consumes.
   */
  public final ValueSource<Set<BoundListener<InterceptorListener>>> interceptorSetProvider;

  /**
   * Served by provideAuth, placed in the LoadContext by buildSession, and also fed to
   * AnalyticsFactory.
   */
  public final ValueSource<InterceptorChain> chainProvider;

  /**
   * Fed to seven listener factories (upload, refresh, page, menu item, tab item, token refresh,
   * share), each paired with appComponent.executor, and read by buildSession.
   */
  public final ValueSource<ExecutionContext> executorProvider;

  public final ValueSource<BoundListener<LayoutListener>> uploadProvider;

  public final ValueSource<PrefsInfo> prefsProvider;

  public final ValueSource<TimerInfo> timerProvider;

  public final ValueSource<ClockInfo> clockProvider;

  public final ValueSource<View> viewProvider;

  public final ValueSource<RequestBuilder> requestBuilderProvider;

  public final ValueSource<BoundListener<LayoutListener>> retryProvider;

  public final ValueSource<ResourceLoader> resourceProvider;

  public final ValueSource<FallbackLoader> fallbackProvider;

  public final ValueSource<BoundListener<GridListener>> authProvider;

  public final ValueSource<BoundListener<GridListener>> refreshProvider;

  public final ValueSource<BoundListener<PageListener>> pageProvider;

  public final ValueSource<Set<BoundListener<PageListener>>> pageListProvider;

  public final ValueSource<PageLoader> pageLoaderProvider;

  public final ValueSource<BoundListener<GridListener>> sizeProvider;

  public final ValueSource<BoundListener<GridListener>> sizeSetProvider;

  public final ValueSource<Set<BoundListener<GridListener>>> sizeListProvider;

  public final ValueSource<Set<BoundListener<GridListener>>> gridProvider;

  public final ValueSource<GridState> stateProvider;

  /**
   * Feeds three set-valued bindings built the same way from appModule, this source and an int
   * (image, notify default, share default), and buildSession's render listeners.
   */
  public final ValueSource<DataEmitter> dataProvider;

  public final ValueSource<Set<BoundListener<LayoutListener>>> imageProvider;

  public final ValueSource<FontInfo> fontProvider;

  public final ValueSource<View> typefaceProvider;

  public final ValueSource<TextRenderer> textProvider;

  public final ValueSource<BoundListener<LayoutListener>> layoutProvider;

  public final ValueSource<Set<BoundListener<LayoutListener>>> layoutListProvider;

  public final ValueSource<DialogEmitter> dialogProvider;

  public final ValueSource<BoundListener<ToolbarListener>> menuProvider;

  public final ValueSource<BoundListener<ToolbarListener>> menuItemProvider;

  public final ValueSource<BoundListener<ToolbarListener>> toolbarProvider;

  public final ValueSource<Set<BoundListener<ToolbarListener>>> toolbarSetProvider;

  public final ValueSource<NavEmitter> navProvider;

  public final ValueSource<NavItem> navItemProvider;

  public final ValueSource<BoundListener<NavItem>> navHostProvider;

  public final ValueSource<Set<BoundListener<NavItem>>> navSetProvider;

  public final ValueSource<TabEmitter> tabProvider;

  public final ValueSource<BoundListener<TabListener>> tabItemProvider;

  public final ValueSource<Set<BoundListener<TabListener>>> tabSetProvider;

  public final ValueSource<TabStateEmitter> tabStateProvider;

  public final ValueSource<BoundListener<HookListener>> cookieProvider;

  public final ValueSource<BoundListener<HookListener>> headerMapProvider;

  public final ValueSource<HttpClientHolder> httpClientProvider;

  public final ValueSource<BoundListener<HookListener>> sslProvider;

  public final ValueSource<BoundListener<HookListener>> userAgentProvider;

  public final ValueSource<Set<BoundListener<HookListener>>> hookSetProvider;

  public final ValueSource<HookEmitter> hookProvider;

  public final ValueSource<LogSink> logProvider;

  public final ValueSource<BoundListener<CredentialListener>> tokenProvider;

  public final ValueSource<BoundListener<CredentialListener>> tokenRefreshProvider;

  public final ValueSource<Set<BoundListener<CredentialListener>>> sessionStoreProvider;

  public final ValueSource<BoundListener<CredentialListener>> credentialProvider;

  public final ValueSource<Set<BoundListener<CredentialListener>>> credentialSetProvider;

  public final ValueSource<AccountEmitter> accountProvider;

  /**
   * Built with an empty single-listener list, so its contents come only from
   * coreComponent.pushSet.
   */
  public final ValueSource<Set<BoundListener<PushEvents.Listener>>> emptyListProvider;

  public final ValueSource<PushEmitter> pushProvider;

  public final ValueSource<BoundListener<NotifyListener>> notifyProvider;

  public final ValueSource<Set<BoundListener<NotifyListener>>> notifyDefaultProvider;

  public final ValueSource<Set<BoundListener<NotifyListener>>> notifySetProvider;

  public final ValueSource<BadgeEmitter> badgeProvider;

  public final ValueSource<BoundListener<ShareListener>> shareProvider;

  public final ValueSource<BoundListener<ShareListener>> shareTargetProvider;

  public final ValueSource<Set<BoundListener<ShareListener>>> shareDefaultProvider;

  public final ValueSource<Set<BoundListener<ShareListener>>> shareSetProvider;

  public final ValueSource<ShareEmitter> shareMapProvider;

  public final ValueSource<BoundListener<LinkListener>> linkProvider;

  public final ValueSource<Set<BoundListener<LinkListener>>> linkListProvider;

  public final ValueSource<DeepLinkMonitor> deepLinkProvider;

  public final ValueSource<AnalyticsListener> analyticsProvider;

  public final ValueSource<Set<BoundListener<AnalyticsListener>>> analyticsSinkProvider;

  public final ValueSource<Set<BoundListener<AnalyticsListener>>> analyticsSetProvider;

  public final ValueSource<EventLogEmitter> eventLogProvider;

  public final ValueSource<EventTracker> eventProvider;

  public final ValueSource<Set<BoundListener<ReportListener>>> reportProvider;

  public final ValueSource<Set<BoundListener<ReportListener>>> reportSetProvider;

  public final ValueSource<CrashEmitter> crashProvider;

  public final ValueSource<StorageInfo> storageProvider;

  public final ValueSource<FileInfo> fileProvider;

  public final ValueSource<BoundListener<BackgroundListener>> backgroundProvider;

  public final ValueSource<Set<BoundListener<BackgroundListener>>> backgroundSetProvider;

  public final ValueSource<JobEmitter> jobProvider;

  /**
   * The end of the graph: WorkerFactory takes 17 inputs, many of them providers built earlier,
   * such as nav, dialog, account, crash, task, file, storage, job and tab state.
   */
  public final ValueSource<BackgroundWorker> workerProvider;

  /**
   * Each factory receives only providers assigned on earlier lines, so the statements must stay in
   * dependency order; moving one above any of its inputs breaks the wiring. Most bindings follow
   * one pattern: build a factory, wrap it in CachedSource unless it already is one, then store it
   * in its field.
   */
  public AppGraph2(AppComponent appComponent, CoreComponent coreComponent, SessionState sessionState, AppModule appModule) {
    this.appComponent = appComponent;
    this.coreComponent = coreComponent;
    // The four helper objects are created fresh for each graph instead of coming from the
    // components, so two graphs never share them.
    this.dependencyCache = new LazyRegistry();
    this.scopeRegistry = new ScopeRegistry();
    this.sessionState = sessionState;
    this.appModule = appModule;
    this.eventSink = new EventSink();
    this.lazyHolder = new LazyHolder();
    // configProvider is stored unwrapped, so each get() goes to the SessionModule itself.
    this.configProvider = new SessionModule(sessionState);
    ValueSource jsonFactory = new JsonSourceFactory(coreComponent.contextSource, this.configProvider, appComponent.appInfo);
    Object emptyValue = CachedSource.EMPTY;
    // The instanceof check skips the wrap when the factory is already a CachedSource, so no source
    // is wrapped twice; the same guard repeats for every wrapped binding below.
    if (!(jsonFactory instanceof CachedSource))
      jsonFactory = new CachedSource<>(jsonFactory);
    this.jsonProvider = jsonFactory;
    ValueSource cacheFactory = new CacheFactory(this.dependencyCache, this.jsonProvider, 0);
    if (!(cacheFactory instanceof CachedSource))
      cacheFactory = new CachedSource<>(cacheFactory);
    this.cacheProvider = cacheFactory;
    ValueSource settingsFactory = new SelectorFactory(appComponent.storedSettings, 0);
    if (!(settingsFactory instanceof CachedSource))
      settingsFactory = new CachedSource<>(settingsFactory);
    this.settingsProvider = settingsFactory;
    ValueSource jsonObjectFactory = new JsonObjectFactory(this.configProvider, 1);
    if (!(jsonObjectFactory instanceof CachedSource))
      jsonObjectFactory = new CachedSource<>(jsonObjectFactory);
    this.jsonObjectProvider = jsonObjectFactory;
    // CompositeFactory also backs clockProvider, with other inputs and a trailing 3 instead of 0;
    // the argument lists tell the two bindings apart.
    ValueSource requestFactory = new CompositeFactory(this.configProvider, appComponent.runtimeInfo, this.jsonObjectProvider, Constants.DEFAULTS, 0);
    if (!(requestFactory instanceof CachedSource))
      requestFactory = new CachedSource<>(requestFactory);
    this.requestProvider = requestFactory;
    ValueSource headerFactory = new HeaderFactory(coreComponent.appContextSource, this.requestProvider, 0);
    if (!(headerFactory instanceof CachedSource))
      headerFactory = new CachedSource<>(headerFactory);
    this.headerProvider = headerFactory;
    // Defaults.TRACKER_FACTORY is cast to a raw ValueSource so it can be passed where a source
    // argument is expected.
    ValueSource activeViewFactory = new ActiveViewFactory(this.requestProvider, this.settingsProvider, (ValueSource) Defaults.TRACKER_FACTORY);
    if (!(activeViewFactory instanceof CachedSource))
      activeViewFactory = new CachedSource<>(activeViewFactory);
    this.sessionProvider = activeViewFactory;
    ValueSource taskRunnerFactory = new TaskRunnerFactory(this.settingsProvider, this.headerProvider, appComponent.executor, this.sessionProvider, appComponent.runPolicy);
    if (!(taskRunnerFactory instanceof CachedSource))
      taskRunnerFactory = new CachedSource<>(taskRunnerFactory);
    this.taskProvider = taskRunnerFactory;
    // This single ExecutorSources.DEFAULT instance is passed to every factory below that takes an
    // executor factory.
    ExecutorFactory executorFactory = ExecutorSources.DEFAULT;
    ValueSource interceptorSetFactory = new InterceptorSetFactory(this.taskProvider, executorFactory, this.jsonObjectProvider, 0);
    if (!(interceptorSetFactory instanceof CachedSource))
      interceptorSetFactory = new CachedSource<>(interceptorSetFactory);
    this.interceptorProvider = interceptorSetFactory;
    // networkStateProvider and connectivityProvider are stored without a CachedSource wrap, so
    // each get() reaches their factories directly; connectivity is built on the network state
    // provider.
    this.networkStateProvider = new NetworkStateFactory(appModule);
    this.connectivityProvider = new ConnectivityFactory(this.networkStateProvider);
    this.loggingProvider = new ModuleListenerFactory(this.scopeRegistry, this.connectivityProvider, 1);
    int sizeMarker = SetSource.SIZE_MARKER;
    // Single listeners and listener sets go in separate lists, sized to what is added: 2 single
    // sources (cacheProvider, loggingProvider) and 3 set sources (two CoreComponent sets plus
    // interceptorProvider).
    ArrayList interceptorSources = new ArrayList<>(2);
    ArrayList interceptorSetSources = new ArrayList<>(3);
    interceptorSetSources.add(coreComponent.interceptorSet);
    interceptorSetSources.add(coreComponent.secondaryInterceptorSet);
    interceptorSources.add(this.cacheProvider);
    interceptorSetSources.add(this.interceptorProvider);
    interceptorSources.add(this.loggingProvider);
    // SetSource combines both lists into one Set-valued source; like every SetSource here it is
    // stored unwrapped, while the ChainFactory built on it is wrapped.
    this.interceptorSetProvider = new SetSource<>(interceptorSources, interceptorSetSources);
    ValueSource chainFactory = new ChainFactory(this.interceptorSetProvider, 0);
    if (!(chainFactory instanceof CachedSource))
      chainFactory = new CachedSource<>(chainFactory);
    this.chainProvider = chainFactory;
    // Each graph gets its own CachedSource around the shared ExecutionContextFactory.INSTANCE,
    // unless INSTANCE is itself a CachedSource.
    ValueSource executionContext = ExecutionContextFactory.INSTANCE;
    if (!(executionContext instanceof CachedSource))
      executionContext = new CachedSource<>(executionContext);
    this.executorProvider = executionContext;
    ValueSource uploadFactory = new UploadFactory(this.executorProvider, appComponent.executor, 0);
    if (!(uploadFactory instanceof CachedSource))
      uploadFactory = new CachedSource<>(uploadFactory);
    this.uploadProvider = uploadFactory;
    // prefsProvider and timerProvider are built straight from sessionState and stored unwrapped.
    this.prefsProvider = new PrefsFactory(sessionState);
    this.timerProvider = new TimerFactory(sessionState);
    ValueSource clockFactory = new CompositeFactory(appComponent.remoteClient, appComponent.reporter, this.configProvider, this.timerProvider, 3);
    if (!(clockFactory instanceof CachedSource))
      clockFactory = new CachedSource<>(clockFactory);
    this.clockProvider = clockFactory;
    this.viewProvider = new ViewFactory(appModule, 0);
    // RequestBuilderFactory takes twelve inputs; its wrapped result is reused by five listener
    // bindings: retry, size set, toolbar, header map and share target.
    ValueSource requestBuilderFactory = new RequestBuilderFactory(coreComponent.appContextSource, executorFactory, appComponent.executor, appComponent.scheduledExecutor, this.prefsProvider, this.configProvider, coreComponent.usageTracker, this.clockProvider, this.viewProvider, appComponent.platform, coreComponent.deviceInfo, appComponent.scopeRegistrySource);
    if (!(requestBuilderFactory instanceof CachedSource))
      requestBuilderFactory = new CachedSource<>(requestBuilderFactory);
    this.requestBuilderProvider = requestBuilderFactory;
    this.retryProvider = new RetryFactory(this.requestBuilderProvider, executorFactory);
    // resourceProvider and fallbackProvider are passed together as a pair to the auth, menu,
    // notify and link factories.
    ValueSource resourceLoaderFactory = new ResourceLoaderFactory(coreComponent.appContextSource, appComponent.requestQueue, appComponent.contentStore, this.prefsProvider, this.configProvider, appComponent.remoteClient);
    if (!(resourceLoaderFactory instanceof CachedSource))
      resourceLoaderFactory = new CachedSource<>(resourceLoaderFactory);
    this.resourceProvider = resourceLoaderFactory;
    ValueSource fallbackLoaderFactory = new FallbackLoaderFactory(coreComponent.appContextSource, appComponent.requestQueue, this.prefsProvider, this.configProvider, appComponent.remoteClient, appComponent.clientInfo, coreComponent.identifier, 0);
    if (!(fallbackLoaderFactory instanceof CachedSource))
      fallbackLoaderFactory = new CachedSource<>(fallbackLoaderFactory);
    this.fallbackProvider = fallbackLoaderFactory;
    ValueSource authFactory = new AuthFactory(this.resourceProvider, executorFactory, this.fallbackProvider, 0);
    if (!(authFactory instanceof CachedSource))
      authFactory = new CachedSource<>(authFactory);
    this.authProvider = authFactory;
    ValueSource refreshFactory = new RefreshFactory(this.executorProvider, appComponent.executor, 0);
    if (!(refreshFactory instanceof CachedSource))
      refreshFactory = new CachedSource<>(refreshFactory);
    this.refreshProvider = refreshFactory;
    ValueSource pageFactory = new PageFactory(this.executorProvider, appComponent.executor);
    if (!(pageFactory instanceof CachedSource))
      pageFactory = new CachedSource<>(pageFactory);
    this.pageProvider = pageFactory;
    // One single source (pageProvider) and one set source (coreComponent.pageSet).
    ArrayList pageSources = new ArrayList<>(1);
    ArrayList pageSetSources = new ArrayList<>(1);
    pageSetSources.add(coreComponent.pageSet);
    pageSources.add(this.pageProvider);
    this.pageListProvider = new SetSource<>(pageSources, pageSetSources);
    ValueSource pageLoaderFactory = new PageLoaderFactory(this.pageListProvider, this.configProvider, 1);
    if (!(pageLoaderFactory instanceof CachedSource))
      pageLoaderFactory = new CachedSource<>(pageLoaderFactory);
    this.pageLoaderProvider = pageLoaderFactory;
    // sizeProvider and sizeSetProvider are stored unwrapped; both are added as single listeners to
    // the grid set.
    this.sizeProvider = new SizeFactory(this.pageLoaderProvider, executorFactory, 0);
    this.sizeSetProvider = new SizeSetFactory(this.requestBuilderProvider, executorFactory);
    ValueSource sizeListFactory = new SizeListFactory(this.taskProvider, executorFactory, this.jsonObjectProvider);
    if (!(sizeListFactory instanceof CachedSource))
      sizeListFactory = new CachedSource<>(sizeListFactory);
    this.sizeListProvider = sizeListFactory;
    // Sized to the adds that follow: 6 single listeners (two CoreComponent listeners, auth,
    // refresh, size, size set) and 3 sets (two CoreComponent sets, size list).
    ArrayList gridSources = new ArrayList<>(6);
    ArrayList gridSetSources = new ArrayList<>(3);
    gridSources.add(coreComponent.gridListener);
    gridSources.add(coreComponent.secondaryGridListener);
    gridSetSources.add(coreComponent.gridSet);
    gridSetSources.add(coreComponent.secondaryGridSet);
    gridSources.add(this.authProvider);
    gridSources.add(this.refreshProvider);
    gridSources.add(this.sizeProvider);
    gridSources.add(this.sizeSetProvider);
    gridSetSources.add(this.sizeListProvider);
    this.gridProvider = new SetSource<>(gridSources, gridSetSources);
    ValueSource gridStateFactory = new GridStateFactory(this.gridProvider, 0);
    if (!(gridStateFactory instanceof CachedSource))
      gridStateFactory = new CachedSource<>(gridStateFactory);
    this.stateProvider = gridStateFactory;
    ValueSource dataFactory = new DataFactory(this.stateProvider, this.configProvider, appComponent.scheduledExecutor, executorFactory, 0);
    if (!(dataFactory instanceof CachedSource))
      dataFactory = new CachedSource<>(dataFactory);
    this.dataProvider = dataFactory;
    // imageProvider yields a whole set, so it goes into the layout set list, not the
    // single-listener list.
    this.imageProvider = new ImageFactory(appModule, this.dataProvider, 1);
    this.fontProvider = new FontFactory(appModule, coreComponent.appContextSource, coreComponent.screenInfo);
    this.typefaceProvider = new TypefaceFactory(appModule);
    // The same render defaults instance reaches both TextRendererFactory and
    // HttpClientHolderFactory.
    RenderDefaults renderDefaults = RenderSettings.DEFAULT;
    ValueSource textRendererFactory = new TextRendererFactory(this.fontProvider, coreComponent.appContextSource, appComponent.renderer, this.typefaceProvider, renderDefaults);
    if (!(textRendererFactory instanceof CachedSource))
      textRendererFactory = new CachedSource<>(textRendererFactory);
    this.textProvider = textRendererFactory;
    this.layoutProvider = new LayoutFactory(appModule, this.textProvider, executorFactory);
    // Core and local sources are added interleaved, but the counts match the capacities: 5 single
    // listeners (two CoreComponent listeners, upload, retry, layout) and 3 sets (two CoreComponent
    // sets, image).
    ArrayList layoutSources = new ArrayList<>(5);
    ArrayList layoutSetSources = new ArrayList<>(3);
    layoutSources.add(coreComponent.layoutListener);
    layoutSetSources.add(coreComponent.layoutSet);
    layoutSetSources.add(coreComponent.secondaryLayoutSet);
    layoutSources.add(coreComponent.secondaryLayoutListener);
    layoutSources.add(this.uploadProvider);
    layoutSources.add(this.retryProvider);
    layoutSetSources.add(this.imageProvider);
    layoutSources.add(this.layoutProvider);
    this.layoutListProvider = new SetSource<>(layoutSources, layoutSetSources);
    // dialogProvider is used again by LogSinkFactory and WorkerFactory and is one of the snapshot
    // values.
    ValueSource dialogFactory = new DialogFactory(this.layoutListProvider, 1);
    if (!(dialogFactory instanceof CachedSource))
      dialogFactory = new CachedSource<>(dialogFactory);
    this.dialogProvider = dialogFactory;
    ValueSource menuFactory = new MenuFactory(this.resourceProvider, executorFactory, this.fallbackProvider, 0);
    if (!(menuFactory instanceof CachedSource))
      menuFactory = new CachedSource<>(menuFactory);
    this.menuProvider = menuFactory;
    ValueSource menuItemFactory = new MenuItemFactory(this.executorProvider, appComponent.executor, 0);
    if (!(menuItemFactory instanceof CachedSource))
      menuItemFactory = new CachedSource<>(menuItemFactory);
    this.menuItemProvider = menuItemFactory;
    this.toolbarProvider = new ToolbarFactory(this.requestBuilderProvider, executorFactory, 0);
    // 5 single listeners (two CoreComponent listeners, menu, menu item, toolbar) and 2
    // CoreComponent sets.
    ArrayList toolbarSources = new ArrayList<>(5);
    ArrayList toolbarSetSources = new ArrayList<>(2);
    toolbarSources.add(coreComponent.toolbarListener);
    toolbarSources.add(coreComponent.secondaryToolbarListener);
    toolbarSetSources.add(coreComponent.toolbarSet);
    toolbarSetSources.add(coreComponent.secondaryToolbarSet);
    toolbarSources.add(this.menuProvider);
    toolbarSources.add(this.menuItemProvider);
    toolbarSources.add(this.toolbarProvider);
    this.toolbarSetProvider = new SetSource<>(toolbarSources, toolbarSetSources);
    // navProvider comes from the merged toolbar set and is returned by provideRefresh, taken by
    // both snapshots and passed to WorkerFactory.
    ValueSource navFactory = new NavFactory(this.toolbarSetProvider, 0);
    if (!(navFactory instanceof CachedSource))
      navFactory = new CachedSource<>(navFactory);
    this.navProvider = navFactory;
    // MenuItemFactory is reused here with configProvider, the reporter and a trailing 1, producing
    // the NavItem source instead of a toolbar listener.
    ValueSource navItemFactory = new MenuItemFactory(this.configProvider, appComponent.reporter, 1);
    if (!(navItemFactory instanceof CachedSource))
      navItemFactory = new CachedSource<>(navItemFactory);
    this.navItemProvider = navItemFactory;
    this.navHostProvider = new NavHostFactory(this.navItemProvider, executorFactory, 0);
    // One single source (navHostProvider) and one CoreComponent set.
    ArrayList navSources = new ArrayList<>(1);
    ArrayList navSetSources = new ArrayList<>(1);
    navSetSources.add(coreComponent.navSet);
    navSources.add(this.navHostProvider);
    this.navSetProvider = new SetSource<>(navSources, navSetSources);
    ValueSource tabFactory = new TabFactory(this.navSetProvider, 0);
    if (!(tabFactory instanceof CachedSource))
      tabFactory = new CachedSource<>(tabFactory);
    this.tabProvider = tabFactory;
    ValueSource tabItemFactory = new TabItemFactory(this.executorProvider, appComponent.executor, 0);
    if (!(tabItemFactory instanceof CachedSource))
      tabItemFactory = new CachedSource<>(tabItemFactory);
    this.tabItemProvider = tabItemFactory;
    // One single source (tabItemProvider) and one CoreComponent set.
    ArrayList tabSources = new ArrayList<>(1);
    ArrayList tabSetSources = new ArrayList<>(1);
    tabSetSources.add(coreComponent.tabSet);
    tabSources.add(this.tabItemProvider);
    this.tabSetProvider = new SetSource<>(tabSources, tabSetSources);
    ValueSource tabStateFactory = new TabStateFactory(this.tabSetProvider, 1);
    if (!(tabStateFactory instanceof CachedSource))
      tabStateFactory = new CachedSource<>(tabStateFactory);
    this.tabStateProvider = tabStateFactory;
    // ImageFactory is reused with the dependency cache and JSON source to build the cookie hook
    // listener, an argument list different from the image binding above.
    ValueSource cookieFactory = new ImageFactory(this.dependencyCache, this.jsonProvider, 0);
    if (!(cookieFactory instanceof CachedSource))
      cookieFactory = new CachedSource<>(cookieFactory);
    this.cookieProvider = cookieFactory;
    this.headerMapProvider = new HeaderMapFactory(this.requestBuilderProvider, executorFactory, 0);
    ValueSource httpClientFactory = new HttpClientHolderFactory(coreComponent.appContextSource, this.networkStateProvider, this.configProvider, appComponent.runtimeInfo, renderDefaults, 0);
    if (!(httpClientFactory instanceof CachedSource))
      httpClientFactory = new CachedSource<>(httpClientFactory);
    this.httpClientProvider = httpClientFactory;
    this.sslProvider = new SslFactory(appModule, this.httpClientProvider);
    this.userAgentProvider = new UserAgentFactory(appModule, coreComponent.contextSource, appComponent.runtimeInfo, this.configProvider, coreComponent.screenInfo);
    // Sized to the adds: 8 single listeners (four CoreComponent hook listeners, cookie, header
    // map, SSL, user agent) and 3 CoreComponent sets.
    ArrayList hookSources = new ArrayList<>(8);
    ArrayList hookSetSources = new ArrayList<>(3);
    hookSources.add(coreComponent.hookListener);
    hookSources.add(coreComponent.secondaryHookListener);
    hookSources.add(coreComponent.tertiaryHookListener);
    hookSetSources.add(coreComponent.hookSet);
    hookSetSources.add(coreComponent.secondaryHookSet);
    hookSetSources.add(coreComponent.tertiaryHookSet);
    hookSources.add(coreComponent.extraHookListener);
    hookSources.add(this.cookieProvider);
    hookSources.add(this.headerMapProvider);
    hookSources.add(this.sslProvider);
    hookSources.add(this.userAgentProvider);
    this.hookSetProvider = new SetSource<>(hookSources, hookSetSources);
    ValueSource hookFactory = new HookFactory(this.hookSetProvider, 1);
    if (!(hookFactory instanceof CachedSource))
      hookFactory = new CachedSource<>(hookFactory);
    this.hookProvider = hookFactory;
    // The log sink is derived from dialogProvider; buildSession takes its value for the
    // SessionBundle.
    ValueSource logFactory = new LogSinkFactory(this.dialogProvider, 0);
    if (!(logFactory instanceof CachedSource))
      logFactory = new CachedSource<>(logFactory);
    this.logProvider = logFactory;
    this.tokenProvider = new TokenFactory(this.dependencyCache, this.logProvider);
    ValueSource tokenRefreshFactory = new TokenRefreshFactory(this.executorProvider, appComponent.executor, 0);
    if (!(tokenRefreshFactory instanceof CachedSource))
      tokenRefreshFactory = new CachedSource<>(tokenRefreshFactory);
    this.tokenRefreshProvider = tokenRefreshFactory;
    ValueSource sessionStoreFactory = new SessionStoreFactory(this.taskProvider, executorFactory, this.jsonObjectProvider, 1);
    if (!(sessionStoreFactory instanceof CachedSource))
      sessionStoreFactory = new CachedSource<>(sessionStoreFactory);
    this.sessionStoreProvider = sessionStoreFactory;
    // TabItemFactory is reused with appModule and the HTTP client holder and stored unwrapped as
    // credentialProvider.
    this.credentialProvider = new TabItemFactory(appModule, this.httpClientProvider);
    // 3 single listeners (token, token refresh, credential) and 2 sets
    // (coreComponent.credentialSet, sessionStoreProvider).
    ArrayList credentialSources = new ArrayList<>(3);
    ArrayList credentialSetSources = new ArrayList<>(2);
    credentialSetSources.add(coreComponent.credentialSet);
    credentialSources.add(this.tokenProvider);
    credentialSources.add(this.tokenRefreshProvider);
    credentialSetSources.add(this.sessionStoreProvider);
    credentialSources.add(this.credentialProvider);
    this.credentialSetProvider = new SetSource<>(credentialSources, credentialSetSources);
    ValueSource accountFactory = new AccountFactory(this.credentialSetProvider, 0);
    if (!(accountFactory instanceof CachedSource))
      accountFactory = new CachedSource<>(accountFactory);
    this.accountProvider = accountFactory;
    // Collections.emptyList() stands in for the single-listener list, since push has only a
    // CoreComponent set.
    List pushSources = Collections.emptyList();
    ArrayList pushSetSources = new ArrayList<>(1);
    pushSetSources.add(coreComponent.pushSet);
    this.emptyListProvider = new SetSource<>(pushSources, pushSetSources);
    ValueSource pushFactory = new PushFactory(this.emptyListProvider);
    if (!(pushFactory instanceof CachedSource))
      pushFactory = new CachedSource<>(pushFactory);
    this.pushProvider = pushFactory;
    ValueSource notifyFactory = new NotifyFactory(this.resourceProvider, executorFactory, this.fallbackProvider, 1);
    if (!(notifyFactory instanceof CachedSource))
      notifyFactory = new CachedSource<>(notifyFactory);
    this.notifyProvider = notifyFactory;
    // notifyDefaultProvider yields a set, so it goes into the set list, while notifyProvider is
    // the one single listener.
    this.notifyDefaultProvider = new ModuleListenerFactory(appModule, this.dataProvider, 0);
    ArrayList notifySources = new ArrayList<>(1);
    ArrayList notifySetSources = new ArrayList<>(1);
    notifySources.add(this.notifyProvider);
    notifySetSources.add(this.notifyDefaultProvider);
    this.notifySetProvider = new SetSource<>(notifySources, notifySetSources);
    // SelectorFactory backs three bindings (settings, badge, event log) with trailing ints 0, 1
    // and 2 and different first arguments.
    ValueSource badgeFactory = new SelectorFactory(this.notifySetProvider, 1);
    if (!(badgeFactory instanceof CachedSource))
      badgeFactory = new CachedSource<>(badgeFactory);
    this.badgeProvider = badgeFactory;
    ValueSource shareFactory = new ShareFactory(this.executorProvider, appComponent.executor, 0);
    if (!(shareFactory instanceof CachedSource))
      shareFactory = new CachedSource<>(shareFactory);
    this.shareProvider = shareFactory;
    this.shareTargetProvider = new ShareTargetFactory(this.requestBuilderProvider, executorFactory);
    // PageFactory is reused with appModule and dataProvider to yield a share listener set, not the
    // page listener built above.
    this.shareDefaultProvider = new PageFactory(appModule, this.dataProvider, 2);
    // 2 single listeners (share, share target) and 2 sets (coreComponent.shareSet,
    // shareDefaultProvider).
    ArrayList shareSources = new ArrayList<>(2);
    ArrayList shareSetSources = new ArrayList<>(2);
    shareSetSources.add(coreComponent.shareSet);
    shareSources.add(this.shareProvider);
    shareSources.add(this.shareTargetProvider);
    shareSetSources.add(this.shareDefaultProvider);
    this.shareSetProvider = new SetSource<>(shareSources, shareSetSources);
    // shareMapProvider is stored unwrapped and feeds DeepLinkFactory together with
    // linkListProvider.
    this.shareMapProvider = new ShareMapFactory(this.shareSetProvider);
    ValueSource linkFactory = new LinkFactory(this.resourceProvider, executorFactory, this.fallbackProvider, 0);
    if (!(linkFactory instanceof CachedSource))
      linkFactory = new CachedSource<>(linkFactory);
    this.linkProvider = linkFactory;
    // One single listener and an empty set list, the reverse of the push and analytics layouts.
    ArrayList linkSources = new ArrayList<>(1);
    List linkSetSources = Collections.emptyList();
    linkSources.add(this.linkProvider);
    this.linkListProvider = new SetSource<>(linkSources, linkSetSources);
    ValueSource deepLinkFactory = new DeepLinkFactory(this.shareMapProvider, this.linkListProvider, executorFactory, appComponent.scheduledExecutor, 1);
    if (!(deepLinkFactory instanceof CachedSource))
      deepLinkFactory = new CachedSource<>(deepLinkFactory);
    this.deepLinkProvider = deepLinkFactory;
    ValueSource analyticsFactory = new AnalyticsFactory(this.chainProvider, 1);
    if (!(analyticsFactory instanceof CachedSource))
      analyticsFactory = new CachedSource<>(analyticsFactory);
    this.analyticsProvider = analyticsFactory;
    this.analyticsSinkProvider = new AnalyticsSinkFactory(this.analyticsProvider, 1);
    // No single listeners; the only contribution is the set from analyticsSinkProvider.
    List analyticsSources = Collections.emptyList();
    ArrayList analyticsSetSources = new ArrayList<>(1);
    analyticsSetSources.add(this.analyticsSinkProvider);
    this.analyticsSetProvider = new SetSource<>(analyticsSources, analyticsSetSources);
    ValueSource eventLogFactory = new SelectorFactory(this.analyticsSetProvider, 2);
    if (!(eventLogFactory instanceof CachedSource))
      eventLogFactory = new CachedSource<>(eventLogFactory);
    this.eventLogProvider = eventLogFactory;
    // EventFactory combines the account and event log sources; provideTabState returns its value.
    ValueSource eventFactory = new EventFactory(this.accountProvider, this.eventLogProvider, 0);
    if (!(eventFactory instanceof CachedSource))
      eventFactory = new CachedSource<>(eventFactory);
    this.eventProvider = eventFactory;
    ValueSource reportFactory = new ReportFactory(this.taskProvider, executorFactory, this.jsonObjectProvider, 1);
    if (!(reportFactory instanceof CachedSource))
      reportFactory = new CachedSource<>(reportFactory);
    this.reportProvider = reportFactory;
    // No single listeners; the two sets are coreComponent.reportSet and reportProvider.
    List reportSources = Collections.emptyList();
    ArrayList reportSetSources = new ArrayList<>(2);
    reportSetSources.add(coreComponent.reportSet);
    reportSetSources.add(this.reportProvider);
    this.reportSetProvider = new SetSource<>(reportSources, reportSetSources);
    // ReportFactory is reused with four different inputs and a trailing 2 to build the crash
    // emitter from the merged report set.
    ValueSource crashFactory = new ReportFactory(coreComponent.contextSource, this.reportSetProvider, this.configProvider, 2);
    if (!(crashFactory instanceof CachedSource))
      crashFactory = new CachedSource<>(crashFactory);
    this.crashProvider = crashFactory;
    ValueSource storageFactory = new StorageFactory(this.lazyHolder, coreComponent.contextSource, appComponent.runtimeInfo, this.configProvider, appComponent.storageSettings);
    if (!(storageFactory instanceof CachedSource))
      storageFactory = new CachedSource<>(storageFactory);
    this.storageProvider = storageFactory;
    // SessionStoreFactory is reused with three arguments and no trailing int to build the file
    // source from eventSink, the context and storageProvider.
    ValueSource fileFactory = new SessionStoreFactory(this.eventSink, coreComponent.contextSource, this.storageProvider);
    if (!(fileFactory instanceof CachedSource))
      fileFactory = new CachedSource<>(fileFactory);
    this.fileProvider = fileFactory;
    this.backgroundProvider = new BackgroundFactory(appModule, appComponent.executor, 2);
    // One single listener (backgroundProvider) and one CoreComponent set.
    ArrayList backgroundSources = new ArrayList<>(1);
    ArrayList backgroundSetSources = new ArrayList<>(1);
    backgroundSetSources.add(coreComponent.backgroundSet);
    backgroundSources.add(this.backgroundProvider);
    this.backgroundSetProvider = new SetSource<>(backgroundSources, backgroundSetSources);
    ValueSource jobFactory = new JobFactory(this.backgroundSetProvider, 0);
    if (!(jobFactory instanceof CachedSource))
      jobFactory = new CachedSource<>(jobFactory);
    this.jobProvider = jobFactory;
    // Seventeen inputs, in an order that must follow WorkerFactory's parameter list.
    ValueSource workerFactory = new WorkerFactory(this.navProvider, this.dialogProvider, coreComponent.visibilitySource, this.accountProvider, coreComponent.appEventSource, appComponent.executor, this.crashProvider, this.taskProvider, this.fileProvider, this.storageProvider, appComponent.platform, this.jobProvider, appComponent.remoteClient, appComponent.reporter, appComponent.contentStore, appComponent.clientInfo, this.tabStateProvider);
    if (!(workerFactory instanceof CachedSource))
      workerFactory = new CachedSource<>(workerFactory);
    this.workerProvider = workerFactory;
  }

  /**
   * Each call asks ten sources for their values in a fixed order that must match the Snapshot
   * constructor's parameters; nine are graph providers, and appEventSource comes straight from
   * CoreComponent.
   */
  @Override
  public final Snapshot createSnapshot() {
    return new Snapshot(this.navProvider.get(), this.tabStateProvider
        .get(), this.stateProvider
        .get(), this.dialogProvider
        .get(), this.hookProvider
        .get(), this.coreComponent.appEventSource
        .get(), this.accountProvider
        .get(), this.pushProvider
        .get(), this.badgeProvider
        .get(), this.deepLinkProvider
        .get());
  }

  /**
   * Reads the same ten values in the same order as createSnapshot but packs them into a
   * SnapshotCopy, so both argument lists must change together.
   */
  @Override
  public final SnapshotCopy createSnapshotCopy() {
    return new SnapshotCopy(this.navProvider.get(), this.tabStateProvider
        .get(), this.stateProvider
        .get(), this.dialogProvider
        .get(), this.hookProvider
        .get(), this.coreComponent.appEventSource
        .get(), this.accountProvider
        .get(), this.pushProvider
        .get(), this.badgeProvider
        .get(), this.deepLinkProvider
        .get());
  }

  /**
   * Builds a new SessionBundle on every call from three parts: a LoadContext of session data, the
   * interceptor chain, hooks and an event dispatcher; the Android context and AppModule network
   * state; and render dispatching, view binding, logging, request tracking and deep links.
   * Provider-backed parts come from the graph's sources, while prefs, config, tag and timer are
   * read from sessionState at call time.
   */
  @Override
  public final SessionBundle buildSession() {
    // prefs and config are passed to LazyRegistry.ensureNotNull as soon as they are read, before
    // any provider is touched.
    PrefsInfo prefsInfo = this.sessionState.prefs;
    LazyRegistry.ensureNotNull(prefsInfo);
    SessionConfig config = this.sessionState.config;
    LazyRegistry.ensureNotNull(config);
    InterceptorChain chain = this.chainProvider.get();
    HookEmitter hookEmitter = this.hookProvider.get();
    AppSettings appSettings = this.coreComponent.appState.settings;
    // config is read from sessionState a second time and checked again for RequestSummary instead
    // of reusing the earlier local.
    SessionConfig summaryConfig = this.sessionState.config;
    LazyRegistry.ensureNotNull(summaryConfig);
    String str = this.sessionState.tag;
    UserInfo userInfo = this.coreComponent.userInfo.get();
    TimerInfo timerInfo = this.sessionState.timer();
    RequestSummary requestSummary = new RequestSummary(summaryConfig, str, userInfo, timerInfo);
    ExecutionContext executionContext = this.executorProvider.get();
    int sizeMarker = FrozenSet.SIZE_MARKER;
    // First listener set: every entry of appState.baseListeners plus one BoundListener pairing the
    // status listener with TaskExecutors.PRIMARY; with three base listeners, the builder receives
    // four additions.
    FrozenSetBuilder builder = new FrozenSetBuilder<>(2);
    builder.addAll(this.coreComponent.appState.baseListeners);
    StatusListener statusListener = this.coreComponent.statusListener.get();
    TaskExecutor primaryExecutor = TaskExecutors.PRIMARY;
    LazyRegistry.ensureNotNull(primaryExecutor);
    builder.add(new BoundListener<>(statusListener, primaryExecutor));
    FrozenSet listeners = builder.build();
    EventDispatcher eventDispatcher = new EventDispatcher(listeners);
    LoadContext loadContext = new LoadContext(prefsInfo, config, chain, hookEmitter, appSettings, requestSummary, executionContext, eventDispatcher);
    Context context = this.coreComponent.contextSource.get();
    // The cast throws ClassCastException if appModule.state holds another type; a null passes the
    // cast.
    NetworkState networkState = (NetworkState) this.appModule.state;
    // Second listener set: the listeners appModule returns for the current DataEmitter, checked
    // with ensureNotNull, plus the text renderer bound to TaskExecutors.SECONDARY.
    FrozenSetBuilder renderBuilder = new FrozenSetBuilder<>(2);
    Set set = this.appModule.listenersFor(this.dataProvider.get());
    LazyRegistry.ensureNotNull(set);
    renderBuilder.addAll(set);
    TextRenderer textRenderer = this.textProvider.get();
    TaskExecutor secondaryExecutor = TaskExecutors.SECONDARY;
    renderBuilder.add(new BoundListener<>(textRenderer, secondaryExecutor));
    FrozenSet renderListeners = renderBuilder.build();
    RenderDispatcher renderDispatcher = new RenderDispatcher(renderListeners);
    // The binder is cast to ViewBinder and then checked with ensureNotNull before it goes into the
    // bundle.
    ViewBinder viewBinder = (ViewBinder) this.appModule.binder;
    LazyRegistry.ensureNotNull(viewBinder);
    LogSink logSink = this.logProvider.get();
    RequestTracker requestTracker = this.appComponent.requestTracker.get();
    DeepLinkMonitor deepLinkMonitor = this.deepLinkProvider.get();
    return new SessionBundle(loadContext, context, networkState, renderDispatcher, viewBinder, logSink, requestTracker, deepLinkMonitor);
  }

  /**
   * Returns the same chainProvider value that buildSession puts into its LoadContext.
   */
  @Override
  public final InterceptorChain provideAuth() {
    return this.chainProvider.get();
  }

  /**
   * Returns the NavEmitter built from the merged toolbar set, the same value that leads each
   * snapshot.
   */
  @Override
  public final NavEmitter provideRefresh() {
    return this.navProvider.get();
  }

  /**
   * Returns the GridState derived from gridProvider, the merged grid listener set; both snapshots
   * also carry it.
   */
  @Override
  public final GridState provideState() {
    return this.stateProvider.get();
  }

  /**
   * Returns the TabEmitter built from navSetProvider; the separate tabStateProvider is what the
   * snapshots use.
   */
  @Override
  public final TabEmitter provideTabs() {
    return this.tabProvider.get();
  }

  /**
   * Returns the AccountEmitter built from the merged credential set, the same source that feeds
   * EventFactory and WorkerFactory.
   */
  @Override
  public final AccountEmitter provideAccount() {
    return this.accountProvider.get();
  }

  /**
   * Returns the EventTracker from eventProvider, which combines accountProvider and
   * eventLogProvider; tabStateProvider plays no part in it.
   */
  @Override
  public final EventTracker provideTabState() {
    return this.eventProvider.get();
  }

  /**
   * Returns the worker from the final binding in the constructor, which depends directly or
   * indirectly on most of the graph.
   */
  @Override
  public final BackgroundWorker provideWorker() {
    return this.workerProvider.get();
  }
}
