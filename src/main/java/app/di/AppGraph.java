/*
 * Builds the application's object graph in one constructor pass. Each binding becomes a Provider
 * field, and most are wrapped in CachedProvider. Later factories receive earlier Provider
 * references, not objects already built from them. Multibinding groups are made as SetProvider
 * instances from two lists: one of provider fields and one of module-supplied bindings. Each group
 * then feeds exactly one factory, such as SessionManagerFactory or RouterFactory. The state
 * binding closes a dependency cycle through a DelegateProvider that is filled in as the last
 * constructor step. After construction, the four accessor methods read the graph by calling get()
 * on these providers.
 */
package app.di;

import android.view.View;

import app.client.Stream;
import app.common.BaseUrlSource;
import app.common.Observation;
import app.support.DispatcherSource;
import app.support.TimerSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The four overridden accessors are the only methods. Each one reads through provider fields, or
 * through coreModule in the case of sharedBinding.
 */
public final class AppGraph extends BaseComponent {
    /**
     * appModule and coreModule are kept as fields because initialState and readyState read
     * coreModule.sharedBinding after construction. utilModule, networkModule and viewModule are
     * used only inside the constructor.
     */
    public final AppModule appModule;
    public final CoreModule coreModule;
    /**
     * A single registry instance is created in the constructor and handed to CacheFactory,
     * AdapterFactory and StreamFactory, so all three share it.
     */
    public final LazyRegistry lazyRegistry;
    /**
     * Built by SessionModule over utilModule and never wrapped in CachedProvider. It is passed to
     * many factories below, from PreferencesFactory through TokenStoreFactory.
     */
    public final Provider<UserSession> userSessionProvider;
    /**
     * Declared with the raw Provider type, unlike the generic fields around it.
     */
    public final Provider preferencesProvider;
    public final Provider<ElementProvider<CacheEntry>> cacheProvider;
    public final Provider<Set<ElementProvider<CacheEntry>>> cacheSetProvider;
    public final Provider<MessageBus> cacheHolderProvider;
    public final Provider<Dispatcher> dispatcherProvider;
    public final Provider<ElementProvider<Request>> interceptorsProvider;
    public final Provider<NetworkState> networkStateProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<RequestFactory> requestFactoryProvider;
    public final Provider<View> viewProvider;
    public final Provider<Service> serviceProvider;
    public final Provider<ElementProvider<Request>> listenerProvider;
    public final Provider<Set<ElementProvider<Request>>> listenerSetProvider;
    public final Provider<Listener> contextProvider;
    public final Provider<Repository> repositoryProvider;
    public final Provider<DataSource> dataSourceProvider;
    public final Provider<ElementProvider<Callback>> callbackProvider;
    public final Provider<ElementProvider<Callback>> retryProvider;
    public final Provider<ElementProvider<Callback>> fallbackProvider;
    public final Provider<Set<ElementProvider<Callback>>> callbackSetProvider;
    public final Provider<SessionManager> sessionManagerProvider;
    public final Provider<ElementProvider<Loader>> loaderProvider;
    public final Provider<ElementProvider<Loader>> syncLoaderProvider;
    public final Provider<ElementProvider<BackupLoader>> sortedLoaderProvider;
    public final Provider<Timer> timerProvider;
    public final Provider<ElementProvider<BackupLoader>> backupLoaderProvider;
    public final Provider<Set<ElementProvider<BackupLoader>>> backupLoaderSetProvider;
    public final Provider<Storage> storageProvider;
    public final Provider<ElementProvider<Loader>> mapperProvider;
    public final Provider<ElementProvider<Loader>> encoderProvider;
    public final Provider<Set<ElementProvider<Loader>>> encoderSetProvider;
    public final Provider<Mapper> parserProvider;
    public final Provider<Encoder> factoryProvider;
    public final Provider<ElementProvider<Encoder>> factoryBinderProvider;
    public final Provider<Set<ElementProvider<Encoder>>> factoryBinderSetProvider;
    public final Provider<Dispatch> dispatchProvider;
    public final Provider<ElementProvider<Handler>> handlerProvider;
    public final Provider<Set<ElementProvider<Handler>>> handlerSetProvider;
    public final Provider<Router> routerProvider;
    public final Provider<ElementProvider<Adapter>> adapterProvider;
    public final Provider<ElementProvider<Adapter>> adapterFallbackProvider;
    public final Provider<Set<ElementProvider<Adapter>>> adapterSetProvider;
    public final Provider<Pipeline> pipelineProvider;
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<ElementProvider<Stream>> streamProvider;
    public final Provider<ElementProvider<Stream>> streamFallbackProvider;
    public final Provider<Set<ElementProvider<Stream>>> streamSetProvider;
    public final Provider<Validator> validatorProvider;
    public final Provider<Source> sourceProvider;
    public final Provider<Converter> converterProvider;
    public final Provider<ElementProvider<Observation.Observer>> observerProvider;
    public final Provider<Set<ElementProvider<Observation.Observer>>> observerSetProvider;
    public final Provider<Resolver> resolverProvider;
    public final Provider<ElementProvider<Token>> tokenProvider;
    public final Provider<Set<ElementProvider<Token>>> tokenSetProvider;
    public final Provider<Auth> authProvider;
    public final Provider<ElementProvider<CacheWriter>> cacheReaderProvider;
    public final Provider<ElementProvider<CacheWriter>> cacheWriterProvider;
    public final Provider<Set<ElementProvider<CacheWriter>>> cacheWriterSetProvider;
    public final Provider<Buffer> bufferProvider;
    public final Provider<ElementProvider<Cookie>> cookieProvider;
    public final Provider<Set<ElementProvider<Cookie>>> cookieSetProvider;
    public final Provider<Policy> policyProvider;
    /**
     * Built from utilModule through BaseUrlFactory. It is a separate provider from
     * BaseUrlSource.INSTANCE, which many factories receive directly.
     */
    public final Provider<String> baseUrlProvider;
    public final Provider<Header> headerProvider;
    public final Provider<Set<ElementProvider<Interceptor>>> interceptorSetProvider;
    public final Provider<InterceptorSet> networkProvider;
    public final Provider<Network> httpClientProvider;
    public final Provider<JsonLayer> jsonProvider;
    public final Provider<XmlLayer> xmlProvider;
    public final Provider<ConverterLayer> gsonProvider;
    public final Provider<Api> apiProvider;
    public final Provider<Session> sessionProvider;
    public final Provider<TokenStore> tokenStoreProvider;
    public final Provider<Credentials> credentialsProvider;
    public final Provider<Key> keyProvider;
    public final Provider<Crypto> cryptoProvider;
    public final Provider<Signer> signerProvider;
    public final Provider<Account> accountProvider;
    /**
     * At runtime this holds a DelegateProvider whose target is assigned only in the final
     * constructor statement.
     */
    public final Provider<State> stateProvider;
    public final Provider<Event> eventProvider;
    public final Provider<Sink> sinkProvider;
    public final Provider<Emitter> emitterProvider;
    public final Provider<Receiver> receiverProvider;
    public final Provider<DispatcherBridge> dispatcherBridgeProvider;
    public final Provider<Analytics> analyticsProvider;

    /**
     * Wiring order matters. Each block reads only fields assigned above it, and Java rejects
     * reading a blank final field by simple name before assignment. Moving a block above one it
     * depends on therefore fails to compile. The one backward reference, stateProvider, is handled
     * with a delegate instead.
     */
    public AppGraph(
            AppModule appModule,
            CoreModule coreModule,
            UtilModule utilModule,
            NetworkModule networkModule,
            ViewModule viewModule) {
        this.appModule = appModule;
        this.coreModule = coreModule;
        this.lazyRegistry = new LazyRegistry();
        this.userSessionProvider = new SessionModule(utilModule);
        // Combines coreModule.context, the session provider and appModule.preferences. The result
        // is exposed only through the wrapped preferencesProvider field.
        Provider preferencesFactory = new PreferencesFactory(coreModule.context, userSessionProvider, appModule.preferences);
        Object sentinel = CachedProvider.SENTINEL;
        // Scoped bindings are wrapped in a caching provider unless they already are one.
        this.preferencesProvider = !(preferencesFactory instanceof CachedProvider)
                ? new CachedProvider<>(preferencesFactory) : preferencesFactory;
        // Reads both lazyRegistry and preferencesProvider, so it must stay below both assignments.
        Provider cacheFactory = new CacheFactory(lazyRegistry, preferencesProvider, 0);
        this.cacheProvider = !(cacheFactory instanceof CachedProvider)
                ? new CachedProvider<>(cacheFactory) : cacheFactory;
        int marker = SetProvider.MARKER;
        // Cache group: the first list gets one provider field (cacheProvider) and the second gets
        // two module bindings. This matches the initial capacities of 1 and 2.
        ArrayList cacheProviders = new ArrayList<>(1);
        ArrayList cacheBindings = new ArrayList<>(2);
        cacheBindings.add(coreModule.cacheBinding1);
        cacheBindings.add(coreModule.cacheBinding2);
        cacheProviders.add(cacheProvider);
        this.cacheSetProvider = new SetProvider<>(cacheProviders, cacheBindings);
        // CacheHolderFactory sees the cache group only through cacheSetProvider. The wrapped
        // result is what messageBus() returns.
        Provider cacheHolderFactory = new CacheHolderFactory(cacheSetProvider, 0);
        this.cacheHolderProvider = !(cacheHolderFactory instanceof CachedProvider)
                ? new CachedProvider<>(cacheHolderFactory) : cacheHolderFactory;
        // Unlike the freshly constructed factories, INSTANCE is a shared object, so the instanceof
        // check has a real effect here. If the singleton already is a CachedProvider, it is used
        // as it stands instead of being wrapped a second time.
        Provider dispatcherSource = DispatcherSource.INSTANCE;
        this.dispatcherProvider = !(dispatcherSource instanceof CachedProvider)
                ? new CachedProvider<>(dispatcherSource) : dispatcherSource;
        // The wrapped DispatcherFactory result is stored in interceptorsProvider, which later
        // joins the listener group. dispatcherProvider is reused by the retry, sync loader, sorted
        // loader, dispatch, stream fallback and cache reader factories, as well as NetworkFactory.
        Provider dispatcherFactory = new DispatcherFactory(dispatcherProvider, appModule.executor, 0);
        this.interceptorsProvider = !(dispatcherFactory instanceof CachedProvider)
                ? new CachedProvider<>(dispatcherFactory) : dispatcherFactory;
        // Both of these utilModule providers stay unwrapped, so each get() goes straight to the
        // factory object.
        this.networkStateProvider = new NetworkStateFactory(utilModule);
        this.clockProvider = new ClockFactory(utilModule);
        // Depends on clockProvider and userSessionProvider, both assigned just above, plus two
        // appModule configs.
        Provider requestBuilderFactory = new RequestBuilderFactory(
                appModule.networkConfig,
                appModule.clockConfig,
                userSessionProvider,
                clockProvider,
                3);
        this.requestFactoryProvider = !(requestBuilderFactory instanceof CachedProvider)
                ? new CachedProvider<>(requestBuilderFactory) : requestBuilderFactory;
        // viewProvider is unwrapped and is read only by ServiceProviderFactory in this
        // constructor.
        this.viewProvider = new ViewFactory(networkModule, 2);
        // Takes twelve inputs mixing module values with providers. The wrapped result,
        // serviceProvider, then feeds five factories: listener, fallback, encoder, adapter
        // fallback and cache writer.
        Provider serviceProviderFactory = new ServiceProviderFactory(
                coreModule.appContext,
                (Provider) BaseUrlSource.INSTANCE,
                appModule.executor,
                appModule.scheduler,
                networkStateProvider,
                userSessionProvider,
                coreModule.clockConfig,
                requestFactoryProvider,
                viewProvider,
                appModule.retryConfig,
                coreModule.dispatchConfig,
                appModule.executorHolder);
        this.serviceProvider = !(serviceProviderFactory instanceof CachedProvider)
                ? new CachedProvider<>(serviceProviderFactory) : serviceProviderFactory;
        this.listenerProvider = new ListenerFactory(serviceProvider, (Provider) BaseUrlSource.INSTANCE);
        // Listener group: three providers (coreModule.listenerBinding1, interceptorsProvider,
        // listenerProvider) and two module bindings. The list capacities of 3 and 2 match exactly
        // what is added.
        ArrayList listenerProviders = new ArrayList<>(3);
        ArrayList listenerBindings = new ArrayList<>(2);
        listenerProviders.add(coreModule.listenerBinding1);
        listenerBindings.add(coreModule.listenerBinding2);
        listenerBindings.add(coreModule.listenerBinding3);
        listenerProviders.add(interceptorsProvider);
        listenerProviders.add(listenerProvider);
        this.listenerSetProvider = new SetProvider<>(listenerProviders, listenerBindings);
        // contextProvider is read by SchedulerFactory further down and by both state accessors.
        Provider contextFactory = new ContextFactory(listenerSetProvider, 1);
        this.contextProvider = !(contextFactory instanceof CachedProvider)
                ? new CachedProvider<>(contextFactory) : contextFactory;
        // RepositoryFactory and DataSourceFactory share appContext, repositoryConfig, the network
        // state, the session and networkConfig. Their wrapped providers are then passed together
        // to the callback, loader, token and cookie factories.
        Provider repositoryFactory = new RepositoryFactory(
                coreModule.appContext,
                appModule.repositoryConfig,
                appModule.extraConfig,
                networkStateProvider,
                userSessionProvider,
                appModule.networkConfig);
        this.repositoryProvider = !(repositoryFactory instanceof CachedProvider)
                ? new CachedProvider<>(repositoryFactory) : repositoryFactory;
        Provider dataSourceFactory = new DataSourceFactory(
                coreModule.appContext,
                appModule.repositoryConfig,
                networkStateProvider,
                userSessionProvider,
                appModule.networkConfig,
                appModule.sourceConfig,
                coreModule.identifier,
                0);
        this.dataSourceProvider = !(dataSourceFactory instanceof CachedProvider)
                ? new CachedProvider<>(dataSourceFactory) : dataSourceFactory;
        Provider callbackFactory = new CallbackFactory(
                repositoryProvider,
                BaseUrlSource.INSTANCE,
                dataSourceProvider,
                0);
        this.callbackProvider = !(callbackFactory instanceof CachedProvider)
                ? new CachedProvider<>(callbackFactory) : callbackFactory;
        // RetryFactory is constructed three times in this constructor with different argument
        // lists. Each result is wrapped and stored separately: retryProvider here, then
        // factoryProvider and receiverProvider.
        Provider retryFactory = new RetryFactory(
                dispatcherProvider,
                appModule.executor,
                0);
        this.retryProvider = !(retryFactory instanceof CachedProvider)
                ? new CachedProvider<>(retryFactory) : retryFactory;
        this.fallbackProvider = new FallbackFactory(
                serviceProvider,
                BaseUrlSource.INSTANCE,
                0);
        // Callback group, in list order: the providers are coreModule.callbackBinding1,
        // callbackBinding2, callbackProvider, retryProvider and fallbackProvider (five, matching
        // the capacity). The bindings are callbackBinding3 and callbackBinding4.
        ArrayList callbackProviders = new ArrayList<>(5);
        ArrayList callbackBindings = new ArrayList<>(2);
        callbackProviders.add(coreModule.callbackBinding1);
        callbackProviders.add(coreModule.callbackBinding2);
        callbackBindings.add(coreModule.callbackBinding3);
        callbackBindings.add(coreModule.callbackBinding4);
        callbackProviders.add(callbackProvider);
        callbackProviders.add(retryProvider);
        callbackProviders.add(fallbackProvider);
        this.callbackSetProvider = new SetProvider<>(callbackProviders, callbackBindings);
        // The wrapped SessionManagerFactory result is the first argument of both state accessors
        // and is also passed to ApiFactory.
        Provider sessionManagerFactory = new SessionManagerFactory(callbackSetProvider, 0);
        this.sessionManagerProvider = !(sessionManagerFactory instanceof CachedProvider)
                ? new CachedProvider<>(sessionManagerFactory) : sessionManagerFactory;
        // LoaderFactory takes the same repository, base-URL and data-source inputs as
        // CallbackFactory. Its result joins the encoder group.
        Provider loaderFactory = new LoaderFactory(
                repositoryProvider,
                BaseUrlSource.INSTANCE,
                dataSourceProvider,
                0);
        this.loaderProvider = !(loaderFactory instanceof CachedProvider)
                ? new CachedProvider<>(loaderFactory) : loaderFactory;
        Provider syncLoaderFactory = new SyncLoaderFactory(
                dispatcherProvider,
                appModule.executor,
                0);
        this.syncLoaderProvider = !(syncLoaderFactory instanceof CachedProvider)
                ? new CachedProvider<>(syncLoaderFactory) : syncLoaderFactory;
        Provider sortedLoaderFactory = new SortedLoaderFactory(
                dispatcherProvider,
                appModule.executor);
        this.sortedLoaderProvider = !(sortedLoaderFactory instanceof CachedProvider)
                ? new CachedProvider<>(sortedLoaderFactory) : sortedLoaderFactory;
        // Gets the same singleton handling as DispatcherSource above. timerProvider is read by
        // ServiceFactory here and by StateFactory at the end.
        Provider timerSource = TimerSource.INSTANCE;
        this.timerProvider = !(timerSource instanceof CachedProvider)
                ? new CachedProvider<>(timerSource) : timerSource;
        // backupLoaderProvider stays unwrapped. It sits in the backup loader group next to the
        // wrapped sortedLoaderProvider.
        this.backupLoaderProvider = new ServiceFactory(timerProvider, BaseUrlSource.INSTANCE, 0);
        // Backup loader group: two providers and one module binding.
        ArrayList backupLoaderProviders = new ArrayList<>(2);
        ArrayList backupLoaderBindings = new ArrayList<>(1);
        backupLoaderBindings.add(coreModule.backupBinding1);
        backupLoaderProviders.add(sortedLoaderProvider);
        backupLoaderProviders.add(backupLoaderProvider);
        this.backupLoaderSetProvider = new SetProvider<>(backupLoaderProviders, backupLoaderBindings);
        // The BackupLoaderSetFactory result is stored as storageProvider, which MapperFactory
        // consumes next. Because mapperProvider joins the encoder group, the backup group reaches
        // the encoder group through these two steps.
        Provider backupLoaderSetFactory = new BackupLoaderSetFactory(
                backupLoaderSetProvider,
                userSessionProvider,
                1);
        this.storageProvider = !(backupLoaderSetFactory instanceof CachedProvider)
                ? new CachedProvider<>(backupLoaderSetFactory) : backupLoaderSetFactory;
        this.mapperProvider = new MapperFactory(storageProvider, BaseUrlSource.INSTANCE, 0);
        this.encoderProvider = new EncoderFactory(
                serviceProvider,
                (Provider) BaseUrlSource.INSTANCE);
        // Encoder group: six providers, in this order: coreModule.encoderBinding1,
        // encoderBinding2, loaderProvider, syncLoaderProvider, mapperProvider, encoderProvider.
        // The bindings are encoderBinding3 and encoderBinding4.
        ArrayList encoderProviders = new ArrayList<>(6);
        ArrayList encoderBindings = new ArrayList<>(2);
        encoderProviders.add(coreModule.encoderBinding1);
        encoderProviders.add(coreModule.encoderBinding2);
        encoderBindings.add(coreModule.encoderBinding3);
        encoderBindings.add(coreModule.encoderBinding4);
        encoderProviders.add(loaderProvider);
        encoderProviders.add(syncLoaderProvider);
        encoderProviders.add(mapperProvider);
        encoderProviders.add(encoderProvider);
        this.encoderSetProvider = new SetProvider<>(encoderProviders, encoderBindings);
        // The EncoderSetFactory result is stored in parserProvider. ApiFactory reads it, and it is
        // also the third argument of both state accessors.
        Provider encoderSetFactory = new EncoderSetFactory(encoderSetProvider, 0);
        this.parserProvider = !(encoderSetFactory instanceof CachedProvider)
                ? new CachedProvider<>(encoderSetFactory) : encoderSetFactory;
        Provider retryClockFactory = new RetryFactory(
                userSessionProvider,
                appModule.clockConfig,
                1);
        this.factoryProvider = !(retryClockFactory instanceof CachedProvider)
                ? new CachedProvider<>(retryClockFactory) : retryClockFactory;
        // The factory binder group holds only this provider plus coreModule.factoryBinding1.
        // DispatchSetFactory is built over that group.
        this.factoryBinderProvider = new FactoryBinderSetFactory(factoryProvider, BaseUrlSource.INSTANCE, 0);
        ArrayList factoryBinderProviders = new ArrayList<>(1);
        ArrayList factoryBinderBindings = new ArrayList<>(1);
        factoryBinderBindings.add(coreModule.factoryBinding1);
        factoryBinderProviders.add(factoryBinderProvider);
        this.factoryBinderSetProvider = new SetProvider<>(factoryBinderProviders, factoryBinderBindings);
        Provider dispatchSetFactory = new DispatchSetFactory(factoryBinderSetProvider, 0);
        this.dispatchProvider = !(dispatchSetFactory instanceof CachedProvider)
                ? new CachedProvider<>(dispatchSetFactory) : dispatchSetFactory;
        // The wrapped DispatchFactory result becomes handlerProvider. The handler group (one
        // provider, one binding) then feeds RouterFactory, whose routerProvider goes to ApiFactory
        // and both state accessors.
        Provider dispatchFactory = new DispatchFactory(dispatcherProvider, appModule.executor, 0);
        this.handlerProvider = !(dispatchFactory instanceof CachedProvider)
                ? new CachedProvider<>(dispatchFactory) : dispatchFactory;
        ArrayList handlerProviders = new ArrayList<>(1);
        ArrayList handlerBindings = new ArrayList<>(1);
        handlerBindings.add(coreModule.handlerBinding1);
        handlerProviders.add(handlerProvider);
        this.handlerSetProvider = new SetProvider<>(handlerProviders, handlerBindings);
        Provider routerFactory = new RouterFactory(handlerSetProvider, 1);
        this.routerProvider = !(routerFactory instanceof CachedProvider)
                ? new CachedProvider<>(routerFactory) : routerFactory;
        // Shares lazyRegistry and preferencesProvider with CacheFactory.
        Provider adapterFactory = new AdapterFactory(
                lazyRegistry,
                preferencesProvider,
                0);
        this.adapterProvider = !(adapterFactory instanceof CachedProvider)
                ? new CachedProvider<>(adapterFactory) : adapterFactory;
        this.adapterFallbackProvider = new AdapterFallbackFactory(
                serviceProvider,
                BaseUrlSource.INSTANCE,
                0);
        // The adds to the two lists are interleaved, but each list keeps its own order. Providers:
        // adapterBinding1 to 3, adapterBinding4, adapterProvider, adapterFallbackProvider (six).
        // Bindings: adapterSetBinding1 to 3.
        ArrayList adapterProviders = new ArrayList<>(6);
        ArrayList adapterBindings = new ArrayList<>(3);
        adapterProviders.add(coreModule.adapterBinding1);
        adapterProviders.add(coreModule.adapterBinding2);
        adapterProviders.add(coreModule.adapterBinding3);
        adapterBindings.add(coreModule.adapterSetBinding1);
        adapterBindings.add(coreModule.adapterSetBinding2);
        adapterBindings.add(coreModule.adapterSetBinding3);
        adapterProviders.add(coreModule.adapterBinding4);
        adapterProviders.add(adapterProvider);
        adapterProviders.add(adapterFallbackProvider);
        this.adapterSetProvider = new SetProvider<>(adapterProviders, adapterBindings);
        // pipelineProvider is read by NetworkFactory and is the fifth argument of both state
        // accessors.
        Provider pipelineFactory = new PipelineFactory(adapterSetProvider, 1);
        this.pipelineProvider = !(pipelineFactory instanceof CachedProvider)
                ? new CachedProvider<>(pipelineFactory) : pipelineFactory;
        // SchedulerFactory depends on contextProvider from the listener stage. StreamFactory then
        // pairs its result with lazyRegistry.
        Provider schedulerFactory = new SchedulerFactory(contextProvider, 0);
        this.schedulerProvider = !(schedulerFactory instanceof CachedProvider)
                ? new CachedProvider<>(schedulerFactory) : schedulerFactory;
        this.streamProvider = new StreamFactory(lazyRegistry, schedulerProvider);
        Provider streamFallbackFactory = new StreamFallbackFactory(
                dispatcherProvider,
                appModule.executor,
                0);
        this.streamFallbackProvider = !(streamFallbackFactory instanceof CachedProvider)
                ? new CachedProvider<>(streamFallbackFactory) : streamFallbackFactory;
        // Stream group: the unwrapped streamProvider and the wrapped streamFallbackProvider, plus
        // one module binding. ValidatorFactory is built over it.
        ArrayList streamProviders = new ArrayList<>(2);
        ArrayList streamBindings = new ArrayList<>(1);
        streamBindings.add(coreModule.streamBinding1);
        streamProviders.add(streamProvider);
        streamProviders.add(streamFallbackProvider);
        this.streamSetProvider = new SetProvider<>(streamProviders, streamBindings);
        Provider validatorFactory = new ValidatorFactory(streamSetProvider, 0);
        this.validatorProvider = !(validatorFactory instanceof CachedProvider)
                ? new CachedProvider<>(validatorFactory) : validatorFactory;
        // This unwrapped provider is reused by ConverterFactory and CryptoFactory. It is also
        // reused by AccountFactory, the event, sink, emitter and receiver factories,
        // DispatcherBridgeFactory and StateFactory.
        this.sourceProvider = new SourceFactory(networkModule);
        this.converterProvider = new ConverterFactory(sourceProvider);
        // The observer chain is SourceFactory, then ConverterFactory, then ObserverFactory. The
        // observer group (one provider, one binding) then feeds ResolverFactory.
        this.observerProvider = new ObserverFactory(
                viewModule,
                converterProvider,
                appModule.executor);
        ArrayList observerProviders = new ArrayList<>(1);
        ArrayList observerBindings = new ArrayList<>(1);
        observerBindings.add(coreModule.observerBinding1);
        observerProviders.add(observerProvider);
        this.observerSetProvider = new SetProvider<>(observerProviders, observerBindings);
        Provider resolverFactory = new ResolverFactory(observerSetProvider);
        this.resolverProvider = !(resolverFactory instanceof CachedProvider)
                ? new CachedProvider<>(resolverFactory) : resolverFactory;
        Provider tokenFactory = new TokenFactory(
                repositoryProvider,
                BaseUrlSource.INSTANCE,
                dataSourceProvider,
                1);
        this.tokenProvider = !(tokenFactory instanceof CachedProvider)
                ? new CachedProvider<>(tokenFactory) : tokenFactory;
        // The token group has one provider and Collections.emptyList() as bindings, an immutable
        // empty list. The cookie group below is built the same way.
        ArrayList tokenProviders = new ArrayList<>(1);
        List tokenBindings = Collections.emptyList();
        tokenProviders.add(tokenProvider);
        this.tokenSetProvider = new SetProvider<>(tokenProviders, tokenBindings);
        Provider authFactory = new AuthFactory(tokenSetProvider, 1);
        this.authProvider = !(authFactory instanceof CachedProvider)
                ? new CachedProvider<>(authFactory) : authFactory;
        Provider cacheReaderFactory = new CacheReaderFactory(
                dispatcherProvider,
                appModule.executor,
                0);
        this.cacheReaderProvider = !(cacheReaderFactory instanceof CachedProvider)
                ? new CachedProvider<>(cacheReaderFactory) : cacheReaderFactory;
        this.cacheWriterProvider = new CacheWriterFactory(
                serviceProvider,
                (Provider) BaseUrlSource.INSTANCE);
        // Cache writer group: the wrapped cacheReaderProvider and the unwrapped
        // cacheWriterProvider, plus one binding. BufferFactory reads the group and stays
        // unwrapped.
        ArrayList cacheWriterProviders = new ArrayList<>(2);
        ArrayList cacheWriterBindings = new ArrayList<>(1);
        cacheWriterBindings.add(coreModule.cacheWriterBinding1);
        cacheWriterProviders.add(cacheReaderProvider);
        cacheWriterProviders.add(cacheWriterProvider);
        this.cacheWriterSetProvider = new SetProvider<>(cacheWriterProviders, cacheWriterBindings);
        this.bufferProvider = new BufferFactory(cacheWriterSetProvider);
        Provider cookieFactory = new CookieFactory(
                repositoryProvider,
                BaseUrlSource.INSTANCE,
                dataSourceProvider,
                0);
        this.cookieProvider = !(cookieFactory instanceof CachedProvider)
                ? new CachedProvider<>(cookieFactory) : cookieFactory;
        ArrayList cookieProviders = new ArrayList<>(1);
        List cookieBindings = Collections.emptyList();
        cookieProviders.add(cookieProvider);
        this.cookieSetProvider = new SetProvider<>(cookieProviders, cookieBindings);
        // Combines the buffer stage with the cookie group. policyProvider is the last argument of
        // both state accessors.
        Provider policyFactory = new PolicyFactory(
                bufferProvider,
                cookieSetProvider,
                BaseUrlSource.INSTANCE,
                appModule.scheduler,
                1);
        this.policyProvider = !(policyFactory instanceof CachedProvider)
                ? new CachedProvider<>(policyFactory) : policyFactory;
        this.baseUrlProvider = new BaseUrlFactory(utilModule);
        // Receives both the baseUrlProvider field and coreModule.baseUrl, along with the session
        // and clock providers.
        this.headerProvider = new HeaderFactory(
                userSessionProvider,
                baseUrlProvider,
                coreModule.baseUrl,
                clockProvider);
        // No provider field of this class enters this group. Both entries come from coreModule:
        // interceptorBinding2 as a provider and interceptorBinding1 as a binding.
        ArrayList interceptorProviders = new ArrayList<>(1);
        ArrayList interceptorBindings = new ArrayList<>(1);
        interceptorBindings.add(coreModule.interceptorBinding1);
        interceptorProviders.add(coreModule.interceptorBinding2);
        this.interceptorSetProvider = new SetProvider<>(interceptorProviders, interceptorBindings);
        this.networkProvider = new InterceptorSetFactory(interceptorSetProvider);
        // Gathers providers from earlier stages (cacheHolder, pipeline, header, dispatcher and
        // networkProvider), so it must come after all of them. Within this constructor its result
        // is passed only to StateFactory.
        this.httpClientProvider = new NetworkFactory(
                networkStateProvider,
                userSessionProvider,
                cacheHolderProvider,
                pipelineProvider,
                coreModule.networkSource,
                headerProvider,
                dispatcherProvider,
                networkProvider);
        // These three unwrapped viewModule providers are the first three inputs of ApiFactory.
        this.jsonProvider = new JsonLayerFactory(viewModule);
        this.xmlProvider = new XmlLayerFactory(viewModule);
        this.gsonProvider = new ConverterLayerFactory(viewModule);
        // Takes ten inputs, including the parser, session manager and router providers built from
        // the multibinding groups. The wrapped apiProvider is passed on to the next binding.
        Provider apiFactory = new ApiFactory(
                jsonProvider,
                xmlProvider,
                gsonProvider,
                parserProvider,
                sessionManagerProvider,
                routerProvider,
                coreModule.context,
                userSessionProvider,
                appModule.apiClient,
                coreModule.clientSource);
        this.apiProvider = !(apiFactory instanceof CachedProvider)
                ? new CachedProvider<>(apiFactory) : apiFactory;
        this.sessionProvider = new StreamFallbackFactory(viewModule, apiProvider);
        // tokenStoreProvider is passed to AccountFactory and StateFactory.
        Provider tokenStoreFactory = new TokenStoreFactory(userSessionProvider, 1);
        this.tokenStoreProvider = !(tokenStoreFactory instanceof CachedProvider)
                ? new CachedProvider<>(tokenStoreFactory) : tokenStoreFactory;
        this.credentialsProvider = new PipelineFactory(viewModule, 3);
        this.keyProvider = new KeyFactory(viewModule, 2);
        // CryptoFactory reads sourceProvider. The wrapped signerProvider goes to AccountFactory
        // and StateFactory.
        this.cryptoProvider = new CryptoFactory(sourceProvider);
        Provider signerFactory = new SignerFactory(cryptoProvider, 2);
        this.signerProvider = !(signerFactory instanceof CachedProvider)
                ? new CachedProvider<>(signerFactory) : signerFactory;
        // Takes nine inputs and stays unwrapped. accountProvider is read by
        // DispatcherBridgeFactory and StateFactory.
        this.accountProvider = new AccountFactory(
                coreModule.accountSource,
                coreModule.clientSource,
                tokenStoreProvider,
                sourceProvider,
                credentialsProvider,
                keyProvider,
                appModule.executor,
                (Provider) BaseUrlSource.INSTANCE,
                signerProvider);
        // The state binding is created last; the providers below receive this delegate before it is set.
        this.stateProvider = new DelegateProvider<>();
        // The event, sink, emitter, receiver and dispatcher-bridge factories all receive
        // stateProvider while it has no delegate yet. Each of them is also a StateFactory input,
        // so state depends on event and event depends on state; the delegate breaks this cycle.
        // The cookie, token and retry factory classes are reused here with different arguments
        // from their earlier uses.
        Provider eventFactory = new EventFactory(
                baseUrlProvider,
                stateProvider,
                sourceProvider,
                0);
        this.eventProvider = !(eventFactory instanceof CachedProvider)
                ? new CachedProvider<>(eventFactory) : eventFactory;
        Provider sinkFactory = new CookieFactory(
                baseUrlProvider,
                stateProvider,
                sourceProvider,
                1);
        this.sinkProvider = !(sinkFactory instanceof CachedProvider)
                ? new CachedProvider<>(sinkFactory) : sinkFactory;
        Provider emitterFactory = new TokenFactory(
                baseUrlProvider,
                stateProvider,
                sourceProvider,
                2);
        this.emitterProvider = !(emitterFactory instanceof CachedProvider)
                ? new CachedProvider<>(emitterFactory) : emitterFactory;
        Provider receiverFactory = new RetryFactory(
                stateProvider,
                sourceProvider,
                2);
        this.receiverProvider = !(receiverFactory instanceof CachedProvider)
                ? new CachedProvider<>(receiverFactory) : receiverFactory;
        Provider dispatcherBridgeFactory = new DispatcherBridgeFactory(
                coreModule.appContext,
                sourceProvider,
                accountProvider,
                stateProvider);
        this.dispatcherBridgeProvider = !(dispatcherBridgeFactory instanceof CachedProvider)
                ? new CachedProvider<>(dispatcherBridgeFactory) : dispatcherBridgeFactory;
        // The analytics provider stays unwrapped and is used only as a StateFactory input.
        this.analyticsProvider = new AnalyticsFactory(
                networkModule,
                coreModule.appContext,
                coreModule.clientSource);
        // Takes nineteen inputs, mostly providers assigned above. It has to be built last because
        // several of those providers were themselves given stateProvider.
        Provider stateFactory = new StateFactory(
                httpClientProvider,
                appModule.executor,
                sourceProvider,
                sessionProvider,
                accountProvider,
                tokenStoreProvider,
                coreModule.stateSource,
                eventProvider,
                sinkProvider,
                emitterProvider,
                receiverProvider,
                dispatcherBridgeProvider,
                analyticsProvider,
                appModule.retryConfig,
                appModule.apiClient,
                coreModule.appContext,
                signerProvider,
                timerProvider,
                appModule.stateConfig);
        // The delegate is assigned only here, so the state cycle is closed only once the
        // constructor reaches this statement. The same wrap-unless-already-cached rule applies as
        // for the other scoped bindings.
        DelegateProvider.setDelegate(stateProvider, !(stateFactory instanceof CachedProvider)
                ? new CachedProvider<>(stateFactory) : stateFactory);
    }

    /**
     * Calls get() on ten sources, evaluated left to right as Java orders arguments, and passes the
     * results to InitialState. coreModule.sharedBinding is the only source read from a module
     * rather than from a field of this class.
     */
    @Override
    public final InitialState initialState() {
        return new InitialState(
                sessionManagerProvider.get(),
                routerProvider.get(),
                parserProvider.get(),
                contextProvider.get(),
                pipelineProvider.get(),
                coreModule.sharedBinding.get(),
                validatorProvider.get(),
                resolverProvider.get(),
                authProvider.get(),
                policyProvider.get());
    }

    /**
     * Reads the same ten values in the same order as initialState, but passes them to ReadyState.
     * Keeping both argument lists aligned keeps both states built from identical inputs.
     */
    @Override
    public final ReadyState readyState() {
        return new ReadyState(
                sessionManagerProvider.get(),
                routerProvider.get(),
                parserProvider.get(),
                contextProvider.get(),
                pipelineProvider.get(),
                coreModule.sharedBinding.get(),
                validatorProvider.get(),
                resolverProvider.get(),
                authProvider.get(),
                policyProvider.get());
    }

    /**
     * Returns the wrapped CacheHolderFactory binding, which is built over the cache group.
     */
    @Override
    public final MessageBus messageBus() {
        return cacheHolderProvider.get();
    }

    /**
     * Reads through the DelegateProvider, so the result depends on the delegate assigned at the
     * end of the constructor.
     */
    @Override
    public final State state() {
        return stateProvider.get();
    }
}
