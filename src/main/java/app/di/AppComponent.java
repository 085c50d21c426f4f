/*
 * Wires a graph of providers by hand. The constructor receives the config, module, cache and clock
 * inputs, creates each provider in dependency order and assigns it to a public final field, which
 * is how outside code reaches the graph. Most providers pass through a MemoizingProvider wrapper
 * check, while the rest, including every SetBuilder, are stored as built. For each listener kind,
 * a SetBuilder merges single-binding providers with set providers, mixing module contributions
 * with bindings made here, and one provider turns each merged set into a result object. Those
 * results chain onward into the RootService held by rootProvider, and getSettings reads the
 * provider built from the receiver set.
 */
package app.di;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Builds the providers of one component and keeps them as fields.
 */
public final class AppComponent extends BaseComponent2 {

    /**
     * Supplies the executors, timing values and per-area configs (store, network, data, referrer
     * and others) that the constructor hands to providers; it is kept as passed in.
     */
    public final AppConfig config;

    /**
     * Supplies the contexts and the externally contributed listeners and listener sets that each
     * SetBuilder merges with the bindings created in this class.
     */
    public final AppModule module;

    /**
     * Created fresh for each component and shared by contextProvider, hookSourceProvider and
     * wrapperProvider, so those three receive the same LazyRegistry instance.
     */
    public final LazyRegistry registry;

    /**
     * The constructor argument as given; httpClientProvider, lockProvider and keyProvider are each
     * built directly from it.
     */
    public final CacheModule cacheProvider;

    /**
     * Used by viewProvider, hookProvider and mapperProvider, and none of those three is wrapped in
     * MemoizingProvider.
     */
    public final ClockModule clockProvider;

    /**
     * New for each component; bundleHolderProvider is its only consumer here.
     */
    public final Notifier notifier;

    /**
     * New for each component; it is passed only to bundleSourceProvider.
     */
    public final ExecutorHolder executorHolder;

    /**
     * A single SessionModule over cacheProvider, stored without the MemoizingProvider check; every
     * later httpClientProvider argument is this same object.
     */
    public final InstanceProvider<HttpClient> httpClientProvider;

    /**
     * Declared with a raw type, so reads of it are unchecked; contextProvider and
     * hookSourceProvider both take it.
     */
    public final InstanceProvider cookieProvider;

    public final InstanceProvider<ListenerBinding<ContextListener>> contextProvider;

    public final InstanceProvider<Loader> loaderProvider;

    public final InstanceProvider<JSONObject> jsonProvider;

    public final InstanceProvider<HeaderData> headerProvider;

    public final InstanceProvider<Storage> storageProvider;

    public final InstanceProvider<ActiveViewTracker> requestProvider;

    public final InstanceProvider<RequestScheduler> schedulerProvider;

    /**
     * Typed as a set of context-listener bindings and fed into listenersProvider as one of its
     * collections, not as a single binding.
     */
    public final InstanceProvider<Set<ListenerBinding<ContextListener>>> executorProvider;

    /**
     * Merged context-listener set; threadPoolProvider is the only provider in this constructor
     * that reads it.
     */
    public final InstanceProvider<Set<ListenerBinding<ContextListener>>> listenersProvider;

    public final InstanceProvider<ThreadPool> threadPoolProvider;

    /**
     * Shared, together with config.executor, by eight bindings, one each for the intercept, queue,
     * receiver, fetch, log, sink, decoration and crypto listener kinds; all eight are wrapped.
     */
    public final InstanceProvider<AppCache> appCacheProvider;

    public final InstanceProvider<ListenerBinding<InterceptListener>> interceptorProvider;

    /**
     * Built directly from cacheProvider and stored without the MemoizingProvider wrapper; it feeds
     * requestHolderProvider, dataProvider and dataSetProvider.
     */
    public final InstanceProvider<CacheLock> lockProvider;

    public final InstanceProvider<CacheKey> keyProvider;

    public final InstanceProvider<CacheOption> cacheKeyProvider;

    public final InstanceProvider<View> viewProvider;

    /**
     * Feeds five bindings built with the shared gate (batch, token, poller, hook holder and crypto
     * source), and all five are stored unwrapped.
     */
    public final InstanceProvider<RequestHolder> requestHolderProvider;

    public final InstanceProvider<ListenerBinding<InterceptListener>> batchProvider;

    public final InstanceProvider<Set<ListenerBinding<InterceptListener>>> batchSetProvider;

    public final InstanceProvider<Session> sessionProvider;

    /**
     * Paired with gate and dataSetProvider in four bindings: queueProvider, resultSetProvider,
     * authProvider and codecProvider.
     */
    public final InstanceProvider<SessionDatabase> dataProvider;

    public final InstanceProvider<SessionReferrer> dataSetProvider;

    public final InstanceProvider<ListenerBinding<QueueListener>> queueProvider;

    public final InstanceProvider<ListenerBinding<QueueListener>> queueSetProvider;

    public final InstanceProvider<ListenerBinding<QueueListener>> tokenProvider;

    public final InstanceProvider<Set<ListenerBinding<QueueListener>>> tokenSetProvider;

    public final InstanceProvider<ResultConsumer> resultProvider;

    public final InstanceProvider<ListenerBinding<ReceiverListener>> resultSetProvider;

    public final InstanceProvider<ListenerBinding<ReceiverListener>> listenerProvider;

    public final InstanceProvider<ListenerBinding<FetchListener>> fetcherProvider;

    public final InstanceProvider<Set<ListenerBinding<FetchListener>>> fetcherSetProvider;

    /**
     * Built from the fetch set and then read by pollProvider and sinkHandlerProvider, so it links
     * the fetch listeners to both the receiver set and the sink set.
     */
    public final InstanceProvider<FetchTracker> fetcherResultProvider;

    public final InstanceProvider<ListenerBinding<ReceiverListener>> pollProvider;

    public final InstanceProvider<ListenerBinding<ReceiverListener>> pollerProvider;

    public final InstanceProvider<Set<ListenerBinding<ReceiverListener>>> receiverProvider;

    public final InstanceProvider<Set<ListenerBinding<ReceiverListener>>> receiverSetProvider;

    /**
     * Built only from receiverSetProvider; it is read by getSettings and by bridgeHolderProvider.
     */
    public final InstanceProvider<ComponentSettings> settingsProvider;

    public final InstanceProvider<IoListener> ioProvider;

    public final InstanceProvider<ListenerBinding<IoListener>> ioOptionsProvider;

    public final InstanceProvider<Set<ListenerBinding<IoListener>>> ioOptionsSetProvider;

    public final InstanceProvider<ProfileResolver> ioResultProvider;

    public final InstanceProvider<ListenerBinding<LogListener>> logProvider;

    public final InstanceProvider<Set<ListenerBinding<LogListener>>> logSetProvider;

    public final InstanceProvider<ProfileHistory> logResultProvider;

    public final InstanceProvider<ListenerBinding<SinkListener>> sinkProvider;

    public final InstanceProvider<ListenerBinding<SinkListener>> sinkHandlerProvider;

    public final InstanceProvider<Set<ListenerBinding<SinkListener>>> sinkSetProvider;

    public final InstanceProvider<SinkBridge> bridgeProvider;

    /**
     * Combines httpClientProvider, settingsProvider and bridgeProvider; hookProvider and
     * mapperProvider each pair it with clockProvider.
     */
    public final InstanceProvider<NetworkTransport> bridgeHolderProvider;

    /**
     * Set-typed, so it is added to the hook collections list rather than the single-binding list.
     */
    public final InstanceProvider<Set<ListenerBinding<HookListener>>> hookProvider;

    public final InstanceProvider<ListenerBinding<HookListener>> hookSourceProvider;

    public final InstanceProvider<ListenerBinding<HookListener>> hookHolderProvider;

    public final InstanceProvider<Set<ListenerBinding<HookListener>>> hookSetProvider;

    public final InstanceProvider<TransportRequest> hookResultProvider;

    public final InstanceProvider<ServiceResult> wrapProvider;

    public final InstanceProvider<ListenerBinding<decoration.DecorationListener>> wrapperProvider;

    public final InstanceProvider<ListenerBinding<decoration.DecorationListener>> wrapperSourceProvider;

    public final InstanceProvider<Set<ListenerBinding<decoration.DecorationListener>>> wrapperSetProvider;

    public final InstanceProvider<DecorationInterceptor> filterProvider;

    public final InstanceProvider<Set<ListenerBinding<common.FilterChain.Callback>>> filterSetProvider;

    public final InstanceProvider<ChainBuilder> filterResultProvider;

    public final InstanceProvider<ListenerBinding<AuthListener>> authProvider;

    public final InstanceProvider<Set<ListenerBinding<AuthListener>>> authSetProvider;

    public final InstanceProvider<AuthResult> authResultProvider;

    public final InstanceProvider<ListenerBinding<CryptoListener>> cryptoProvider;

    public final InstanceProvider<ListenerBinding<CryptoListener>> cryptoSourceProvider;

    public final InstanceProvider<Set<ListenerBinding<CryptoListener>>> cryptoSetProvider;

    public final InstanceProvider<CredentialEncoder> cryptoHolderProvider;

    public final InstanceProvider<ListenerBinding<CodecListener>> codecProvider;

    public final InstanceProvider<Set<ListenerBinding<CodecListener>>> codecSetProvider;

    public final InstanceProvider<CredentialDecoder> codecResultProvider;

    /**
     * Set-typed like the other two mapper contributions, so the mapper SetBuilder receives only
     * collections.
     */
    public final InstanceProvider<Set<ListenerBinding<MapperListener>>> mapperProvider;

    public final InstanceProvider<Set<ListenerBinding<MapperListener>>> mapperSourceProvider;

    public final InstanceProvider<Set<ListenerBinding<MapperListener>>> mapperSetProvider;

    public final InstanceProvider<BundleCreator> bundleProvider;

    public final InstanceProvider<SessionFactory> bundleSourceProvider;

    public final InstanceProvider<bundle.BundleRequest> bundleHolderProvider;

    public final InstanceProvider<Set<ListenerBinding<LoginListener>>> bundleSetProvider;

    public final InstanceProvider<LoginResult> bundleResultProvider;

    /**
     * The last link: a RootService taking seventeen inputs, which gathers the result, session,
     * filter, bundle, scheduler and log providers with several configs.
     */
    public final InstanceProvider<ServiceRoot> rootProvider;

    /**
     * Each statement may read only fields assigned above it, so moving a step ahead of its inputs
     * would pass a provider a field that is not yet set.
     */
    public AppComponent(
            AppConfig config,
            AppModule module,
            CacheModule cacheProvider,
            ClockModule clockProvider
    ) {

        // The four parameters share names with fields, so the bare names below mean the arguments,
        // and this. is needed to assign the fields.
        this.config = config;
        this.module = module;
        registry = new LazyRegistry();
        this.cacheProvider = cacheProvider;
        this.clockProvider = clockProvider;

        notifier = new Notifier();

        executorHolder = new ExecutorHolder();

        // Unlike most providers below, this one does not go through the MemoizingProvider check.
        httpClientProvider = new SessionModule(cacheProvider);

        // Locals such as this one share their field's name. From here on the bare name is the
        // unwrapped instance and this.cookieProvider is the stored, possibly wrapped one, so later
        // steps deliberately pass the this. form.
        IntermediateCookieJarProvider cookieProvider = new IntermediateCookieJarProvider(module.applicationContext, httpClientProvider, config.coreOptions);

        // Wraps only when the provider is not already a MemoizingProvider, so nothing is wrapped
        // twice. The cast to Object lets instanceof compile even when the static class could never
        // be a MemoizingProvider. The same pattern repeats for many providers below.
        this.cookieProvider = ((Object) cookieProvider) instanceof MemoizingProvider ? cookieProvider : new MemoizingProvider<>(cookieProvider);

        ContextProvider contextProvider = new ContextProvider(registry, this.cookieProvider, 0);

        this.contextProvider = ((Object) contextProvider) instanceof MemoizingProvider ? contextProvider : new MemoizingProvider<>(contextProvider);

        LoaderProvider loaderProvider = new LoaderProvider(config.loaderConfig, 0);

        this.loaderProvider = ((Object) loaderProvider) instanceof MemoizingProvider ? loaderProvider : new MemoizingProvider<>(loaderProvider);

        JsonProvider jsonProvider = new JsonProvider(httpClientProvider, 1);

        this.jsonProvider = ((Object) jsonProvider) instanceof MemoizingProvider ? jsonProvider : new MemoizingProvider<>(jsonProvider);

        // Reads this.jsonProvider, so the JSON provider must be built first;
        // core.CoreOptions.headerSource is a static input, not one owned by this component.
        HeaderProvider headerProvider = new HeaderProvider(httpClientProvider, config.sharedConfig, this.jsonProvider, core.CoreOptions.headerSource, 0);

        this.headerProvider = ((Object) headerProvider) instanceof MemoizingProvider ? headerProvider : new MemoizingProvider<>(headerProvider);

        StorageProvider storageProvider = new StorageProvider(module.context, this.headerProvider, 0);

        this.storageProvider = ((Object) storageProvider) instanceof MemoizingProvider ? storageProvider : new MemoizingProvider<>(storageProvider);

        RequestProvider requestProvider = new RequestProvider(this.headerProvider, this.loaderProvider, RequestDefaults.instance);

        this.requestProvider = ((Object) requestProvider) instanceof MemoizingProvider ? requestProvider : new MemoizingProvider<>(requestProvider);

        // Draws on the loader, storage and request providers, so all three must precede it. The
        // result later feeds executorProvider, receiverProvider, mapperSourceProvider and
        // rootProvider.
        SchedulerProvider schedulerProvider = new SchedulerProvider(this.loaderProvider, this.storageProvider, config.executor, this.requestProvider, config.platformInfo);

        this.schedulerProvider = ((Object) schedulerProvider) instanceof MemoizingProvider ? schedulerProvider : new MemoizingProvider<>(schedulerProvider);

        // One static instance shared by the whole graph; every gate argument below is this same
        // object.
        GateProvider gate = common.Gates.instance;

        LazyQueueProvider executorProvider = new LazyQueueProvider(this.schedulerProvider, gate, this.jsonProvider, 0);

        this.executorProvider = ((Object) executorProvider) instanceof MemoizingProvider ? executorProvider : new MemoizingProvider<>(executorProvider);

        // Each SetBuilder gets two raw lists: one of single-binding providers and one of set
        // providers. Raw types mean the compiler will not catch a provider put in the wrong list.
        // Capacities match the adds exactly, here one provider and three collections.
        List listenerProviders = new ArrayList<>(1);
        List listenerCollections = new ArrayList<>(3);
        listenerCollections.add(module.contextListeners);
        listenerCollections.add(module.secondContextListeners);
        listenerProviders.add(this.contextProvider);
        listenerCollections.add(this.executorProvider);

        // Stored without the MemoizingProvider check, as is every SetBuilder in this constructor.
        this.listenersProvider = new SetBuilder<>(listenerProviders, listenerCollections);

        ListeningExecutorProvider threadPoolProvider = new ListeningExecutorProvider(this.listenersProvider, 0);

        this.threadPoolProvider = ((Object) threadPoolProvider) instanceof MemoizingProvider ? threadPoolProvider : new MemoizingProvider<>(threadPoolProvider);

        // A static provider whose declared type is already the interface, so instanceof needs no
        // Object cast here.
        InstanceProvider appCacheSource = core.CacheSources.appCache;

        this.appCacheProvider = appCacheSource instanceof MemoizingProvider ? appCacheSource : new MemoizingProvider<>(appCacheSource);

        CacheInterceptorProvider interceptorProvider = new CacheInterceptorProvider(this.appCacheProvider, config.executor, 0);

        this.interceptorProvider = ((Object) interceptorProvider) instanceof MemoizingProvider ? interceptorProvider : new MemoizingProvider<>(interceptorProvider);

        CacheLockProvider lockProvider = new CacheLockProvider(cacheProvider);

        this.lockProvider = lockProvider;

        CacheKeyProvider keyProvider = new CacheKeyProvider(cacheProvider);

        this.keyProvider = keyProvider;

        // The same HeaderProvider class with a different argument list yields the CacheOption
        // provider. It reads keyProvider, so keyProvider must exist first.
        HeaderProvider cacheKeyProvider = new HeaderProvider(config.storeConfig, config.networkConfig, httpClientProvider, keyProvider, 3);

        this.cacheKeyProvider = ((Object) cacheKeyProvider) instanceof MemoizingProvider ? cacheKeyProvider : new MemoizingProvider<>(cacheKeyProvider);

        ActiveViewProvider viewProvider = new ActiveViewProvider(clockProvider, 4);

        this.viewProvider = viewProvider;

        // Takes twelve arguments, including lockProvider, cacheKeyProvider and viewProvider, all
        // of which must already be assigned.
        CacheDisplayProvider requestHolderProvider = new CacheDisplayProvider(
                module.context,
                gate,
                config.executor,
                config.scheduledExecutor,
                this.lockProvider,
                httpClientProvider,
                module.displayConfig,
                this.cacheKeyProvider,
                this.viewProvider,
                config.timing,
                module.displayOptions,
                config.coreFlags);

        this.requestHolderProvider = ((Object) requestHolderProvider) instanceof MemoizingProvider ? requestHolderProvider : new MemoizingProvider<>(requestHolderProvider);

        // This is the first of the five unwrapped bindings built from requestHolderProvider and
        // gate.
        FormLocalProvider batchProvider = new FormLocalProvider(this.requestHolderProvider, gate);

        this.batchProvider = batchProvider;

        // Three single providers (module.interceptListener, interceptorProvider, batchProvider)
        // and two module collections, matching the capacities.
        List batchProviders = new ArrayList<>(3);
        List batchCollections = new ArrayList<>(2);
        batchProviders.add(module.interceptListener);
        batchCollections.add(module.interceptListeners);
        batchCollections.add(module.secondInterceptListeners);
        batchProviders.add(this.interceptorProvider);
        batchProviders.add(this.batchProvider);

        this.batchSetProvider = new SetBuilder<>(batchProviders, batchCollections);

        // The session built from the batch set is later read by wrapProvider and rootProvider.
        ModeratorProvider sessionProvider = new ModeratorProvider(this.batchSetProvider, 1);

        this.sessionProvider = ((Object) sessionProvider) instanceof MemoizingProvider ? sessionProvider : new MemoizingProvider<>(sessionProvider);

        SessionDatabaseProvider dataProvider = new SessionDatabaseProvider(
                module.context,
                config.databaseConfig,
                config.dataConfig,
                this.lockProvider,
                httpClientProvider,
                config.storeConfig);

        this.dataProvider = ((Object) dataProvider) instanceof MemoizingProvider ? dataProvider : new MemoizingProvider<>(dataProvider);

        SessionReferrerProvider dataSetProvider = new SessionReferrerProvider(
                module.context,
                config.databaseConfig,
                this.lockProvider,
                httpClientProvider,
                config.storeConfig,
                config.referrerConfig,
                module.identifier,
                0);

        this.dataSetProvider = ((Object) dataSetProvider) instanceof MemoizingProvider ? dataSetProvider : new MemoizingProvider<>(dataSetProvider);

        // This is the first of the four bindings built from dataProvider, gate and
        // dataSetProvider.
        QueueLoaderProvider queueProvider = new QueueLoaderProvider(this.dataProvider, gate, this.dataSetProvider, 0);

        this.queueProvider = ((Object) queueProvider) instanceof MemoizingProvider ? queueProvider : new MemoizingProvider<>(queueProvider);

        // SessionCleanerProvider is reused later for ioProvider with a different set of inputs.
        SessionCleanerProvider queueSetProvider = new SessionCleanerProvider(this.appCacheProvider, config.executor, 0);

        this.queueSetProvider = ((Object) queueSetProvider) instanceof MemoizingProvider ? queueSetProvider : new MemoizingProvider<>(queueSetProvider);

        LocalSubmitProvider tokenProvider = new LocalSubmitProvider(this.requestHolderProvider, gate, 0);

        this.tokenProvider = tokenProvider;

        // Five single providers (two from the module, then queue, queue-set and token bindings)
        // and two module collections.
        List tokenProviders = new ArrayList<>(5);
        List tokenCollections = new ArrayList<>(2);
        tokenProviders.add(module.queueListener);
        tokenProviders.add(module.secondQueueListener);
        tokenCollections.add(module.queueListeners);
        tokenCollections.add(module.secondQueueListeners);
        tokenProviders.add(this.queueProvider);
        tokenProviders.add(this.queueSetProvider);
        tokenProviders.add(this.tokenProvider);

        this.tokenSetProvider = new SetBuilder<>(tokenProviders, tokenCollections);

        // The consumer built from the token set is passed on to rootProvider.
        ConsumerProvider resultProvider = new ConsumerProvider(this.tokenSetProvider, 0);

        this.resultProvider = ((Object) resultProvider) instanceof MemoizingProvider ? resultProvider : new MemoizingProvider<>(resultProvider);

        TransactionProvider resultSetProvider = new TransactionProvider(this.dataProvider, gate, this.dataSetProvider, 0);

        this.resultSetProvider = ((Object) resultSetProvider) instanceof MemoizingProvider ? resultSetProvider : new MemoizingProvider<>(resultSetProvider);

        TransactionRecordProvider listenerProvider = new TransactionRecordProvider(this.appCacheProvider, config.executor, 0);

        this.listenerProvider = ((Object) listenerProvider) instanceof MemoizingProvider ? listenerProvider : new MemoizingProvider<>(listenerProvider);

        TransactionFieldProvider fetcherProvider = new TransactionFieldProvider(this.appCacheProvider, config.executor);

        this.fetcherProvider = ((Object) fetcherProvider) instanceof MemoizingProvider ? fetcherProvider : new MemoizingProvider<>(fetcherProvider);

        List fetcherProviders = new ArrayList<>(1);
        List fetcherCollections = new ArrayList<>(1);
        fetcherCollections.add(module.fetchListeners);
        fetcherProviders.add(this.fetcherProvider);

        this.fetcherSetProvider = new SetBuilder<>(fetcherProviders, fetcherCollections);

        // Needs the fetch set plus httpClientProvider, and must exist before pollProvider and
        // sinkHandlerProvider.
        TrackerProvider fetcherResultProvider = new TrackerProvider(this.fetcherSetProvider, httpClientProvider, 1);

        this.fetcherResultProvider = ((Object) fetcherResultProvider) instanceof MemoizingProvider ? fetcherResultProvider : new MemoizingProvider<>(fetcherResultProvider);

        ForegroundProvider pollProvider = new ForegroundProvider(this.fetcherResultProvider, gate, 0);

        this.pollProvider = pollProvider;

        BackgroundRequestProvider pollerProvider = new BackgroundRequestProvider(this.requestHolderProvider, gate);

        this.pollerProvider = pollerProvider;

        // Set-typed, so it joins the receiver collections list instead of the single list.
        NullWatcherProvider receiverProvider = new NullWatcherProvider(this.schedulerProvider, gate, this.jsonProvider);

        this.receiverProvider = ((Object) receiverProvider) instanceof MemoizingProvider ? receiverProvider : new MemoizingProvider<>(receiverProvider);

        // Six single providers (two from the module plus the result-set, listener, poll and poller
        // bindings) and three collections (two from the module plus receiverProvider).
        List receiverProviders = new ArrayList<>(6);
        List receiverCollections = new ArrayList<>(3);
        receiverProviders.add(module.receiverListener);
        receiverProviders.add(module.secondReceiverListener);
        receiverCollections.add(module.receiverListeners);
        receiverCollections.add(module.secondReceiverListeners);
        receiverProviders.add(this.resultSetProvider);
        receiverProviders.add(this.listenerProvider);
        receiverProviders.add(this.pollProvider);
        receiverProviders.add(this.pollerProvider);
        receiverCollections.add(this.receiverProvider);

        this.receiverSetProvider = new SetBuilder<>(receiverProviders, receiverCollections);

        // Completes the receiver chain that getSettings and bridgeHolderProvider depend on.
        RecordBuilderProvider settingsProvider = new RecordBuilderProvider(this.receiverSetProvider, 0);

        this.settingsProvider = ((Object) settingsProvider) instanceof MemoizingProvider ? settingsProvider : new MemoizingProvider<>(settingsProvider);

        SessionCleanerProvider ioProvider = new SessionCleanerProvider(httpClientProvider, config.networkConfig, 1);

        this.ioProvider = ((Object) ioProvider) instanceof MemoizingProvider ? ioProvider : new MemoizingProvider<>(ioProvider);

        // Stored unwrapped, and it is the only single binding in the IO set.
        ProfileBuilderProvider ioOptionsProvider = new ProfileBuilderProvider(this.ioProvider, gate, 0);

        this.ioOptionsProvider = ioOptionsProvider;

        List ioOptionsProviders = new ArrayList<>(1);
        List ioOptionsCollections = new ArrayList<>(1);
        ioOptionsCollections.add(module.ioListeners);
        ioOptionsProviders.add(this.ioOptionsProvider);

        this.ioOptionsSetProvider = new SetBuilder<>(ioOptionsProviders, ioOptionsCollections);

        ProfileResolverProvider ioResultProvider = new ProfileResolverProvider(this.ioOptionsSetProvider, 0);

        this.ioResultProvider = ((Object) ioResultProvider) instanceof MemoizingProvider ? ioResultProvider : new MemoizingProvider<>(ioResultProvider);

        // The log binding shares appCacheProvider and config.executor with the other seven
        // cache-backed bindings.
        ProfileAttemptProvider logProvider = new ProfileAttemptProvider(this.appCacheProvider, config.executor, 0);

        this.logProvider = ((Object) logProvider) instanceof MemoizingProvider ? logProvider : new MemoizingProvider<>(logProvider);

        List logProviders = new ArrayList<>(1);
        List logCollections = new ArrayList<>(1);
        logCollections.add(module.logListeners);
        logProviders.add(this.logProvider);

        this.logSetProvider = new SetBuilder<>(logProviders, logCollections);

        ProfileHistoryProvider logResultProvider = new ProfileHistoryProvider(this.logSetProvider, 1);

        this.logResultProvider = ((Object) logResultProvider) instanceof MemoizingProvider ? logResultProvider : new MemoizingProvider<>(logResultProvider);

        SubscriptionLogTaskProvider sinkProvider = new SubscriptionLogTaskProvider(this.appCacheProvider, config.executor, 0);

        this.sinkProvider = ((Object) sinkProvider) instanceof MemoizingProvider ? sinkProvider : new MemoizingProvider<>(sinkProvider);

        // Also reads fetcherResultProvider, which makes the sink set depend on the fetch chain.
        PostInitProvider sinkHandlerProvider = new PostInitProvider(this.fetcherResultProvider, gate);

        this.sinkHandlerProvider = sinkHandlerProvider;

        List sinkProviders = new ArrayList<>(2);
        List sinkCollections = new ArrayList<>(1);
        sinkCollections.add(module.sinkListeners);
        sinkProviders.add(this.sinkProvider);
        sinkProviders.add(this.sinkHandlerProvider);

        this.sinkSetProvider = new SetBuilder<>(sinkProviders, sinkCollections);

        // The bridge built from the sink set becomes one of the three inputs to
        // bridgeHolderProvider.
        InterceptorProvider bridgeProvider = new InterceptorProvider(this.sinkSetProvider, 0);

        this.bridgeProvider = ((Object) bridgeProvider) instanceof MemoizingProvider ? bridgeProvider : new MemoizingProvider<>(bridgeProvider);

        // Needs both settingsProvider from the receiver chain and bridgeProvider from the sink
        // chain, so both chains must be complete before this step.
        NetworkTransportProvider bridgeHolderProvider = new NetworkTransportProvider(
                httpClientProvider,
                this.settingsProvider,
                this.bridgeProvider,
                0);

        this.bridgeHolderProvider = ((Object) bridgeHolderProvider) instanceof MemoizingProvider ? bridgeHolderProvider : new MemoizingProvider<>(bridgeHolderProvider);

        // Set-typed and stored unwrapped; it joins the hook collections.
        ResultToRequestOptionProvider hookProvider = new ResultToRequestOptionProvider(clockProvider, this.bridgeHolderProvider, 0);

        this.hookProvider = hookProvider;

        // Built with the same registry and this.cookieProvider as contextProvider.
        LazyHeaderOptionProvider hookSourceProvider = new LazyHeaderOptionProvider(registry, this.cookieProvider, 0);

        this.hookSourceProvider = ((Object) hookSourceProvider) instanceof MemoizingProvider ? hookSourceProvider : new MemoizingProvider<>(hookSourceProvider);

        ContextFormProvider hookHolderProvider = new ContextFormProvider(
                this.requestHolderProvider,
                gate,
                0);

        this.hookHolderProvider = hookHolderProvider;

        // The module contributes four single hook listeners and three hook sets; this class adds
        // hookProvider as a collection and the source and holder bindings as singles, giving six
        // providers and four collections.
        List hookProviders = new ArrayList<>(6);
        List hookCollections = new ArrayList<>(4);
        hookProviders.add(module.hookListener);
        hookProviders.add(module.secondHookListener);
        hookProviders.add(module.thirdHookListener);
        hookCollections.add(module.hookListeners);
        hookCollections.add(module.secondHookListeners);
        hookCollections.add(module.thirdHookListeners);
        hookProviders.add(module.fourthHookListener);
        hookCollections.add(this.hookProvider);
        hookProviders.add(this.hookSourceProvider);
        hookProviders.add(this.hookHolderProvider);

        this.hookSetProvider = new SetBuilder<>(hookProviders, hookCollections);

        TransportRequestProvider hookResultProvider = new TransportRequestProvider(this.hookSetProvider, 1);

        this.hookResultProvider = ((Object) hookResultProvider) instanceof MemoizingProvider ? hookResultProvider : new MemoizingProvider<>(hookResultProvider);

        // Depends on sessionProvider, so the batch chain must be built first.
        ServiceResultProvider wrapProvider = new ServiceResultProvider(this.sessionProvider, 0);

        this.wrapProvider = ((Object) wrapProvider) instanceof MemoizingProvider ? wrapProvider : new MemoizingProvider<>(wrapProvider);

        // Reuses the shared registry and is stored unwrapped.
        ServiceDecoratorProvider wrapperProvider = new ServiceDecoratorProvider(registry, this.wrapProvider);

        this.wrapperProvider = wrapperProvider;

        DiscoverableSourceProvider wrapperSourceProvider = new DiscoverableSourceProvider(this.appCacheProvider, config.executor, 0);

        this.wrapperSourceProvider = ((Object) wrapperSourceProvider) instanceof MemoizingProvider ? wrapperSourceProvider : new MemoizingProvider<>(wrapperSourceProvider);

        List wrapperProviders = new ArrayList<>(2);
        List wrapperCollections = new ArrayList<>(1);
        wrapperCollections.add(module.decorationListeners);
        wrapperProviders.add(this.wrapperProvider);
        wrapperProviders.add(this.wrapperSourceProvider);

        this.wrapperSetProvider = new SetBuilder<>(wrapperProviders, wrapperCollections);

        // The decoration interceptor built from the wrapper set is handed to rootProvider.
        DecorationInterceptorProvider filterProvider = new DecorationInterceptorProvider(this.wrapperSetProvider, 0);

        this.filterProvider = ((Object) filterProvider) instanceof MemoizingProvider ? filterProvider : new MemoizingProvider<>(filterProvider);

        // Collections.emptyList() is immutable, so adding a single filter provider means swapping
        // in an ArrayList first; the filter set currently comes only from module.filterCallbacks.
        List filterProviders = Collections.emptyList();
        List filterCollections = new ArrayList<>(1);
        filterCollections.add(module.filterCallbacks);

        this.filterSetProvider = new SetBuilder<>(filterProviders, filterCollections);

        ChainBuilderProvider filterResultProvider = new ChainBuilderProvider(this.filterSetProvider);

        this.filterResultProvider = ((Object) filterResultProvider) instanceof MemoizingProvider ? filterResultProvider : new MemoizingProvider<>(filterResultProvider);

        AuthRecordProvider authProvider = new AuthRecordProvider(this.dataProvider, gate, this.dataSetProvider, 1);

        this.authProvider = ((Object) authProvider) instanceof MemoizingProvider ? authProvider : new MemoizingProvider<>(authProvider);

        List authProviders = new ArrayList<>(1);
        // Immutable empty list, so the auth set is just authProvider, and adding a collection
        // needs a mutable list.
        List authCollections = Collections.emptyList();
        authProviders.add(this.authProvider);

        this.authSetProvider = new SetBuilder<>(authProviders, authCollections);

        // LoaderProvider is reused with the auth set as input, which gives a different product
        // from loaderProvider.
        LoaderProvider authResultProvider = new LoaderProvider(this.authSetProvider, 1);

        this.authResultProvider = ((Object) authResultProvider) instanceof MemoizingProvider ? authResultProvider : new MemoizingProvider<>(authResultProvider);

        RetryListenerProvider cryptoProvider = new RetryListenerProvider(this.appCacheProvider, config.executor, 0);

        this.cryptoProvider = ((Object) cryptoProvider) instanceof MemoizingProvider ? cryptoProvider : new MemoizingProvider<>(cryptoProvider);

        ExposedUserFactoryProvider cryptoSourceProvider = new ExposedUserFactoryProvider(
                this.requestHolderProvider,
                gate);

        this.cryptoSourceProvider = cryptoSourceProvider;

        List cryptoProviders = new ArrayList<>(2);
        List cryptoCollections = new ArrayList<>(1);
        cryptoCollections.add(module.cryptoListeners);
        cryptoProviders.add(this.cryptoProvider);
        cryptoProviders.add(this.cryptoSourceProvider);

        this.cryptoSetProvider = new SetBuilder<>(cryptoProviders, cryptoCollections);

        // Stored unwrapped; codecResultProvider is its only reader here.
        CredentialEncoderProvider cryptoHolderProvider = new CredentialEncoderProvider(this.cryptoSetProvider);

        this.cryptoHolderProvider = cryptoHolderProvider;

        RetryPolicyProvider codecProvider = new RetryPolicyProvider(this.dataProvider, gate, this.dataSetProvider, 0);

        this.codecProvider = ((Object) codecProvider) instanceof MemoizingProvider ? codecProvider : new MemoizingProvider<>(codecProvider);

        List codecProviders = new ArrayList<>(1);
        // Immutable empty list, so the codec set holds only codecProvider.
        List codecCollections = Collections.emptyList();
        codecProviders.add(this.codecProvider);

        this.codecSetProvider = new SetBuilder<>(codecProviders, codecCollections);

        // Combines the credential encoder with the codec set, using the shared gate and
        // config.scheduledExecutor.
        CredentialDecoderProvider codecResultProvider = new CredentialDecoderProvider(
                this.cryptoHolderProvider,
                this.codecSetProvider,
                gate,
                config.scheduledExecutor,
                1);

        this.codecResultProvider = ((Object) codecResultProvider) instanceof MemoizingProvider ? codecResultProvider : new MemoizingProvider<>(codecResultProvider);

        // A two-argument form of SubscriptionLogTaskProvider, built from clockProvider and
        // bridgeHolderProvider, so the sink and receiver chains must precede it.
        SubscriptionLogTaskProvider mapperProvider = new SubscriptionLogTaskProvider(clockProvider, this.bridgeHolderProvider);

        this.mapperProvider = mapperProvider;

        BundleConverterProvider mapperSourceProvider = new BundleConverterProvider(this.schedulerProvider, gate, this.jsonProvider, 1);

        this.mapperSourceProvider = ((Object) mapperSourceProvider) instanceof MemoizingProvider ? mapperSourceProvider : new MemoizingProvider<>(mapperSourceProvider);

        // No single providers at all; the mapper set comes only from three collections.
        List mapperProviders = Collections.emptyList();
        List mapperCollections = new ArrayList<>(3);
        mapperCollections.add(module.mapperListeners);
        mapperCollections.add(this.mapperProvider);
        mapperCollections.add(this.mapperSourceProvider);

        this.mapperSetProvider = new SetBuilder<>(mapperProviders, mapperCollections);

        // The mapper set feeds this bundle converter, which rootProvider later takes.
        BundleConverterProvider bundleProvider = new BundleConverterProvider(
                module.applicationContext,
                this.mapperSetProvider,
                httpClientProvider,
                2);

        this.bundleProvider = ((Object) bundleProvider) instanceof MemoizingProvider ? bundleProvider : new MemoizingProvider<>(bundleProvider);

        SessionFactoryProvider bundleSourceProvider = new SessionFactoryProvider(
                this.executorHolder,
                module.applicationContext,
                config.sharedConfig,
                httpClientProvider,
                config.sessionOptions);

        this.bundleSourceProvider = ((Object) bundleSourceProvider) instanceof MemoizingProvider ? bundleSourceProvider : new MemoizingProvider<>(bundleSourceProvider);

        // Reads bundleSourceProvider, so the session factory must be built first.
        BundleRequestProvider bundleHolderProvider = new BundleRequestProvider(
                notifier,
                module.applicationContext,
                this.bundleSourceProvider);

        this.bundleHolderProvider = ((Object) bundleHolderProvider) instanceof MemoizingProvider ? bundleHolderProvider : new MemoizingProvider<>(bundleHolderProvider);

        // The login set comes only from module.loginListeners.
        List bundleProviders = Collections.emptyList();
        List bundleCollections = new ArrayList<>(1);
        bundleCollections.add(module.loginListeners);

        this.bundleSetProvider = new SetBuilder<>(bundleProviders, bundleCollections);

        LoginResultProvider bundleResultProvider = new LoginResultProvider(this.bundleSetProvider, 0);

        this.bundleResultProvider = ((Object) bundleResultProvider) instanceof MemoizingProvider ? bundleResultProvider : new MemoizingProvider<>(bundleResultProvider);

        // Reads nearly every result built above, so it has to remain the final construction step.
        RootService rootProvider = new RootService(
                this.resultProvider,
                this.sessionProvider,
                module.rootConfig,
                this.filterProvider,
                module.rootOptions,
                config.executor,
                this.bundleProvider,
                this.schedulerProvider,
                this.bundleHolderProvider,
                this.bundleSourceProvider,
                config.timing,
                this.bundleResultProvider,
                config.storeConfig,
                config.networkConfig,
                config.dataConfig,
                config.referrerConfig,
                this.logResultProvider);

        this.rootProvider = ((Object) rootProvider) instanceof MemoizingProvider ? rootProvider : new MemoizingProvider<>(rootProvider);
    }

    @Override
    public final ComponentSettings getSettings() {
        // Reads the provider built only from the receiver set, so any change to the receiver chain
        // shows up here.
        return settingsProvider.get();
    }

}
