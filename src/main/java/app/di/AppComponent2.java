/*
 * Builds a fixed graph of providers once, in the constructor, and hands finished objects out
 * through four accessors. Each factory receives provider fields that were already assigned above
 * it, so the constructor runs in dependency order. Many factories are wrapped in a
 * CachingProvider, so every later consumer shares the same wrapper object. Listener collections
 * are merged by SetFactory from two lists: providers of single listener pairs and providers of
 * whole sets. getWorkerSession builds a new WorkerSession on every call from session data, module
 * providers and several of these fields, while getConfig, getNavigator and getTracker each return
 * one provider's get().
 */
package app.di;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import common.Constants;
import core.BackgroundExecutors;
import core.Seeds;
import events.ResolverListener;
import recording.Recorder;
import request.ClientRequest;
import shared.TokenProviders;
import view.ViewModule;

/**
 * Every provider is a public final field, so the wiring cannot change once the constructor
 * returns; the four overridden accessors are the only methods and only read fields.
 */
public final class AppComponent2 extends ComponentBase {
    public final AppConfig appComponent;
    public final ModuleComponent moduleComponent;
    /**
     * Created here rather than passed in, and shared by GuardedStorageFactory, the
     * ScopedSetFactory behind handlerScoped, and ResolverListenerFactory.
     */
    public final Preconditions guard;
    public final SessionData sessionData;
    public final ViewModule callbacks;
    public final Settings settings;
    /**
     * Created locally and handed only to RecordFactory.
     */
    public final Cache cache;
    /**
     * Created locally and handed only to SessionRecordFactory.
     */
    public final Clock clock;
    public final Provider<Session> sessionSupplier;
    /**
     * Declared as a raw Provider, so its element type is not checked at compile time; it feeds
     * both GuardedStorageFactory and the ScopedSetFactory behind handlerScoped.
     */
    public final Provider storage;
    public final Provider<ListenerPair<OperationListener>> guardedStorage;
    public final Provider<TimeSource> timeSource;
    public final Provider<JSONObject> sessionJson;
    public final Provider<Config> configSupplier;
    public final Provider<BundleHolder> bundleSupplier;
    public final Provider<ActiveViewTracker> activeViewTracker;
    public final Provider<SessionUnit> sessionUnit;
    public final Provider<Set<ListenerPair<OperationListener>>> listenerSupplier;
    public final Provider<Set<ListenerPair<OperationListener>>> listenerSet;
    public final Provider<OperationNotifier> operationSupplier;
    public final Provider<Token> tokenSupplier;
    public final Provider<ListenerPair<ScopedListener>> scopedSupplier;
    public final Provider<AppState> appStateSupplier;
    public final Provider<SessionHolder> sessionHolderSupplier;
    public final Provider<NameHolder> nameSupplier;
    public final Provider<View> viewSupplier;
    public final Provider<ViewUnit> viewUnitSupplier;
    public final Provider<ListenerPair<ScopedListener>> contextUnitSupplier;
    public final Provider<Client> clientSupplier;
    public final Provider<RequestHandler> requestSupplier;
    public final Provider<ListenerPair<DispatchListener>> dispatchSupplier;
    public final Provider<ListenerPair<DispatchListener>> dispatchSupplier2;
    public final Provider<ListenerPair<GateListener>> gateSupplier;
    public final Provider<Set<ListenerPair<GateListener>>> gateSetSupplier;
    public final Provider<RouteNotifier> routeSupplier;
    public final Provider<ListenerPair<DispatchListener>> routeDispatchSupplier;
    public final Provider<ListenerPair<DispatchListener>> routeFallbackSupplier;
    public final Provider<Set<ListenerPair<DispatchListener>>> fallbackSupplier;
    public final Provider<Set<ListenerPair<DispatchListener>>> dispatchSet;
    public final Provider<DispatchNotifier> configProvider;
    public final Provider<Signal> signalSupplier;
    public final Provider<Set<ListenerPair<ScopedListener>>> scopedSetSupplier;
    public final Provider<Resource> resourceSupplier;
    public final Provider<View> headerView;
    public final Provider<Loader> loaderSupplier;
    public final Provider<ListenerPair<ScopedListener>> loaderScopedSupplier;
    public final Provider<Set<ListenerPair<ScopedListener>>> loaderSet;
    public final Provider<Mediator> mediatorSupplier;
    public final Provider<ListenerPair<PipelineListener>> pipelineSupplier;
    public final Provider<ListenerPair<PipelineListener>> pipelineSupplier2;
    public final Provider<ListenerPair<PipelineListener>> pipelineSupplier3;
    public final Provider<Set<ListenerPair<PipelineListener>>> pipelineSet;
    public final Provider<PipelineNotifier> pipelineFilter;
    public final Provider<Banner> bannerSupplier;
    public final Provider<ListenerPair<Banner>> bannerScoped;
    public final Provider<Set<ListenerPair<Banner>>> bannerSet;
    public final Provider<BannerNotifier> bannerSupplier2;
    public final Provider<ListenerPair<TargetListener>> dispatchTarget;
    public final Provider<Set<ListenerPair<TargetListener>>> dispatchSet2;
    public final Provider<HandlerNotifier> handlerSupplier;
    public final Provider<ListenerPair<InterceptorListener>> handlerScoped;
    public final Provider<ListenerPair<InterceptorListener>> handlerScoped2;
    public final Provider<Prefs> prefsSupplier;
    public final Provider<PrefsProvider> prefsProvider;
    public final Provider<ListenerPair<InterceptorListener>> prefsScoped;
    public final Provider<ListenerPair<InterceptorListener>> prefsScoped2;
    public final Provider<Set<ListenerPair<InterceptorListener>>> interceptorSet;
    public final Provider<InterceptorNotifier> interceptorSupplier;
    public final Provider<Resolver> resolverSupplier;
    public final Provider<ListenerPair<ResolverListener>> resolverSupplier2;
    public final Provider<ListenerPair<ResolverListener>> resolverScoped;
    public final Provider<ListenerPair<ResolverListener>> resolverScoped2;
    public final Provider<Set<ListenerPair<ResolverListener>>> resolverSet;
    public final Provider<ResolverNotifier> requestSupplier2;
    public final Provider<Set<ListenerPair<Seeds.Listener>>> seedSet;
    public final Provider<SeedNotifier> seedSupplier;
    public final Provider<ListenerPair<StartListener>> startSupplier;
    public final Provider<Set<ListenerPair<StartListener>>> startSupplier2;
    public final Provider<Set<ListenerPair<StartListener>>> startSet;
    public final Provider<StartNotifier> startSupplier3;
    public final Provider<ListenerPair<FinishListener>> finishSupplier;
    public final Provider<ListenerPair<FinishListener>> finishScoped;
    public final Provider<Set<ListenerPair<FinishListener>>> finishScoped2;
    public final Provider<Set<ListenerPair<FinishListener>>> finishSet;
    public final Provider<FinishNotifier> finishProvider;
    public final Provider<ListenerPair<StopListener>> stopSupplier;
    public final Provider<Set<ListenerPair<StopListener>>> stopSet;
    public final Provider<WorkerNotifier> workerSupplier;
    public final Provider<Set<ListenerPair<WorkerListener>>> workerScoped;
    public final Provider<Set<ListenerPair<WorkerListener>>> workerSet;
    public final Provider<WorkerMonitor> workerSupplier2;
    public final Provider<SessionRecorder> sessionSupplier2;
    public final Provider<Recorder> recordSupplier;
    public final Provider<ListenerPair<ReportListener>> reportScoped;
    public final Provider<Set<ListenerPair<ReportListener>>> reportSet;
    public final Provider<ReportNotifier> reportSupplier;
    public final Provider<Navigator> navigatorSupplier;
    public final Provider<NavListener> navScoped;
    public final Provider<Set<ListenerPair<NavListener>>> navSet;
    public final Provider<Set<ListenerPair<NavListener>>> navSupplier2;
    public final Provider<NavNotifier> navSupplier3;
    public final Provider<Tracker> trackerSupplier;

    /**
     * Statements must keep reading only fields that are already assigned above them. Java rejects
     * reading a final field through this before it is definitely assigned, so moving a factory
     * above its inputs will not compile. The five arguments are stored first because later
     * factories read them through fields.
     */
    public AppComponent2(AppConfig appComponent, ModuleComponent moduleComponent, SessionData sessionData, ViewModule callbacks, Settings settings) {
        this.appComponent = appComponent;
        this.moduleComponent = moduleComponent;
        this.guard = new Preconditions();
        this.sessionData = sessionData;
        this.callbacks = callbacks;
        this.settings = settings;
        this.cache = new Cache();
        this.clock = new Clock();
        // Left unwrapped. It is passed to many later factories, including the storage, JSON,
        // config, client, request, prefs, worker and record factories.
        this.sessionSupplier = new SessionFactory(sessionData);
        // Scoped bindings are wrapped in a CachingProvider unless they already are one.
        Provider storageFactory = new StorageFactory(this.moduleComponent.contextProvider, this.sessionSupplier, this.appComponent.storageOptions);
        // The negated test here and the positive test used elsewhere, for example for timeSource,
        // give the same outcome: a CachingProvider is added only when the factory is not one
        // already.
        this.storage = !(storageFactory instanceof CachingProvider) ? new CachingProvider(storageFactory) : storageFactory;
        // Receives the wrapped storage field rather than the bare StorageFactory, so it shares the
        // same storage wrapper as handlerScoped.
        Provider guardedStorageFactory = new GuardedStorageFactory(this.guard, this.storage, 0);
        this.guardedStorage = !(guardedStorageFactory instanceof CachingProvider) ? new CachingProvider(guardedStorageFactory) : guardedStorageFactory;
        Provider timeSourceFactory = new TimeSourceFactory(this.appComponent.timer, 0);
        this.timeSource = timeSourceFactory instanceof CachingProvider ? timeSourceFactory : new CachingProvider(timeSourceFactory);
        // sessionJson is read by ConfigFactory, ListenerSetFactory, FallbackFactory and
        // WorkerSetFactory, so all of them go through this one wrapper.
        Provider sessionJsonFactory = new SessionJsonFactory(this.sessionSupplier, 1);
        this.sessionJson = sessionJsonFactory instanceof CachingProvider ? sessionJsonFactory : new CachingProvider(sessionJsonFactory);
        // configSupplier feeds BundleFactory and ActiveViewTrackerFactory, so it must be assigned
        // before either of them.
        Provider configFactory = new ConfigFactory(this.sessionSupplier, this.appComponent.environment, this.sessionJson, Constants.CONFIG_DEFAULTS, 0);
        this.configSupplier = configFactory instanceof CachingProvider ? configFactory : new CachingProvider(configFactory);
        Provider bundleFactory = new BundleFactory(this.moduleComponent.appContextProvider, this.configSupplier, 0);
        this.bundleSupplier = bundleFactory instanceof CachingProvider ? bundleFactory : new CachingProvider(bundleFactory);
        // Clocks.SYSTEM goes through a raw Provider cast, so its element type is not checked here
        // at compile time.
        Provider activeViewTrackerFactory = new ActiveViewTrackerFactory(this.configSupplier, this.timeSource, (Provider) Clocks.SYSTEM);
        this.activeViewTracker = !(activeViewTrackerFactory instanceof CachingProvider) ? new CachingProvider(activeViewTrackerFactory) : activeViewTrackerFactory;
        // sessionUnit is later read by ListenerSetFactory, FallbackFactory, WorkerSetFactory and
        // NavigatorFactory.
        Provider sessionUnitFactory = new SessionUnitFactory(this.timeSource, this.bundleSupplier, this.appComponent.executor, this.activeViewTracker, this.appComponent.ticker);
        this.sessionUnit = !(sessionUnitFactory instanceof CachingProvider) ? new CachingProvider(sessionUnitFactory) : sessionUnitFactory;
        Provider listenerSetFactory = new ListenerSetFactory(this.sessionUnit, BackgroundExecutors.DEFAULT, this.sessionJson, 0);
        this.listenerSupplier = !(listenerSetFactory instanceof CachingProvider) ? new CachingProvider(listenerSetFactory) : listenerSetFactory;
        // SetFactory takes providers of single listener pairs first and providers of whole sets
        // second. Each capacity matches the adds that follow: one single (guardedStorage) and
        // three sets (two module lists plus listenerSupplier).
        ArrayList listenerProviders = new ArrayList<>(1);
        ArrayList listenerSetProviders = new ArrayList<>(3);
        listenerSetProviders.add(this.moduleComponent.operationListeners);
        listenerSetProviders.add(this.moduleComponent.extraOperationListeners);
        listenerProviders.add(this.guardedStorage);
        listenerSetProviders.add(this.listenerSupplier);
        // listenerSet itself is not wrapped. Its only reader here is OperationFactory, whose
        // result is wrapped as operationSupplier.
        this.listenerSet = new SetFactory<>(listenerProviders, listenerSetProviders);
        Provider operationFactory = new OperationFactory(this.listenerSet, 0);
        this.operationSupplier = !(operationFactory instanceof CachingProvider) ? new CachingProvider(operationFactory) : operationFactory;
        // tokenSupplier is read by the ScopedListener, DispatchListener, Gate, PipelineListener,
        // DispatchTarget, ResolverScoped and Finish factories, and by getWorkerSession.
        Provider tokenFactory = TokenProviders.DEFAULT;
        this.tokenSupplier = !(tokenFactory instanceof CachingProvider) ? new CachingProvider(tokenFactory) : tokenFactory;
        Provider scopedListenerFactory = new ScopedListenerFactory(this.tokenSupplier, this.appComponent.executor, 0);
        this.scopedSupplier = !(scopedListenerFactory instanceof CachingProvider) ? new CachingProvider(scopedListenerFactory) : scopedListenerFactory;
        // Both of these are built straight from sessionData and left unwrapped.
        this.appStateSupplier = new AppStateFactory(sessionData);
        this.sessionHolderSupplier = new SessionHolderFactory(sessionData);
        // The ConfigFactory class that built configSupplier is reused here with eventLog, policy,
        // the session and session-holder providers and a trailing 3. Its output is stored as
        // nameSupplier.
        Provider nameFactory = new ConfigFactory(this.appComponent.eventLog, this.appComponent.policy, this.sessionSupplier, this.sessionHolderSupplier, 3);
        this.nameSupplier = !(nameFactory instanceof CachingProvider) ? new CachingProvider(nameFactory) : nameFactory;
        this.viewSupplier = new ViewFactory(callbacks, 0);
        // viewUnitSupplier feeds the ContextUnit, RouteFallback, PipelineView, HandlerView and
        // FinishView factories, so all of them share this wrapper.
        Provider viewUnitFactory = new ViewUnitFactory(this.moduleComponent.appContextProvider, (Provider) BackgroundExecutors.DEFAULT, this.appComponent.executor, this.appComponent.scheduler, this.appStateSupplier, this.sessionSupplier, this.moduleComponent.layoutState, this.nameSupplier, this.viewSupplier, this.appComponent.params, this.moduleComponent.display, this.appComponent.viewOptions);
        this.viewUnitSupplier = !(viewUnitFactory instanceof CachingProvider) ? new CachingProvider(viewUnitFactory) : viewUnitFactory;
        this.contextUnitSupplier = new ContextUnitFactory(this.viewUnitSupplier, (Provider) BackgroundExecutors.DEFAULT);
        // clientSupplier and requestSupplier are both passed to DispatchFactory, PipelineFactory,
        // StartFactory and StopFactory.
        Provider clientFactory = new ClientFactory(this.moduleComponent.appContextProvider, this.appComponent.registry, this.appComponent.clientConfig, this.appStateSupplier, this.sessionSupplier, this.appComponent.eventLog);
        this.clientSupplier = !(clientFactory instanceof CachingProvider) ? new CachingProvider(clientFactory) : clientFactory;
        Provider requestFactory = new RequestFactory(this.moduleComponent.appContextProvider, this.appComponent.registry, this.appStateSupplier, this.sessionSupplier, this.appComponent.eventLog, this.appComponent.requestConfig, this.moduleComponent.identifier, 0);
        this.requestSupplier = !(requestFactory instanceof CachingProvider) ? new CachingProvider(requestFactory) : requestFactory;
        Provider dispatchFactory = new DispatchFactory(this.clientSupplier, BackgroundExecutors.DEFAULT, this.requestSupplier, 0);
        this.dispatchSupplier = !(dispatchFactory instanceof CachingProvider) ? new CachingProvider(dispatchFactory) : dispatchFactory;
        Provider dispatchListenerFactory = new DispatchListenerFactory(this.tokenSupplier, this.appComponent.executor, 0);
        this.dispatchSupplier2 = !(dispatchListenerFactory instanceof CachingProvider) ? new CachingProvider(dispatchListenerFactory) : dispatchListenerFactory;
        Provider gateFactory = new GateFactory(this.tokenSupplier, this.appComponent.executor);
        this.gateSupplier = !(gateFactory instanceof CachingProvider) ? new CachingProvider(gateFactory) : gateFactory;
        // One single provider (gateSupplier) and one set provider (moduleComponent.gateListeners),
        // matching the capacities of 1 and 1.
        ArrayList gateProviders = new ArrayList<>(1);
        ArrayList gateSetProviders = new ArrayList<>(1);
        gateSetProviders.add(this.moduleComponent.gateListeners);
        gateProviders.add(this.gateSupplier);
        this.gateSetSupplier = new SetFactory<>(gateProviders, gateSetProviders);
        Provider routeFactory = new RouteFactory(this.gateSetSupplier, this.sessionSupplier, 1);
        this.routeSupplier = !(routeFactory instanceof CachingProvider) ? new CachingProvider(routeFactory) : routeFactory;
        // These two pair providers stay unwrapped and go straight into dispatchProviders below.
        this.routeDispatchSupplier = new RouteDispatchFactory(this.routeSupplier, BackgroundExecutors.DEFAULT, 0);
        this.routeFallbackSupplier = new RouteFallbackFactory(this.viewUnitSupplier, (Provider) BackgroundExecutors.DEFAULT);
        Provider fallbackFactory = new FallbackFactory(this.sessionUnit, (Provider) BackgroundExecutors.DEFAULT, this.sessionJson);
        this.fallbackSupplier = !(fallbackFactory instanceof CachingProvider) ? new CachingProvider(fallbackFactory) : fallbackFactory;
        // Six singles: the two module dispatch listeners plus dispatchSupplier, dispatchSupplier2,
        // routeDispatchSupplier and routeFallbackSupplier. Three sets: the two module lists plus
        // fallbackSupplier.
        ArrayList dispatchProviders = new ArrayList<>(6);
        ArrayList dispatchSetProviders = new ArrayList<>(3);
        dispatchProviders.add(this.moduleComponent.dispatchListener);
        dispatchProviders.add(this.moduleComponent.secondaryDispatchListener);
        dispatchSetProviders.add(this.moduleComponent.dispatchListeners);
        dispatchSetProviders.add(this.moduleComponent.extraDispatchListeners);
        dispatchProviders.add(this.dispatchSupplier);
        dispatchProviders.add(this.dispatchSupplier2);
        dispatchProviders.add(this.routeDispatchSupplier);
        dispatchProviders.add(this.routeFallbackSupplier);
        dispatchSetProviders.add(this.fallbackSupplier);
        this.dispatchSet = new SetFactory<>(dispatchProviders, dispatchSetProviders);
        Provider configProviderFactory = new ConfigProviderFactory(this.dispatchSet, 0);
        // Despite its name, configProvider holds the DispatchNotifier built from dispatchSet, and
        // getConfig returns it.
        this.configProvider = configProviderFactory instanceof CachingProvider ? configProviderFactory : new CachingProvider(configProviderFactory);
        Provider signalFactory = new SignalFactory(this.configProvider, this.sessionSupplier, this.appComponent.scheduler, BackgroundExecutors.DEFAULT, 0);
        // signalSupplier is read by the ScopedSetFactory at the next step, by StartSetFactory and
        // by the GateFactory that builds finishScoped2.
        this.signalSupplier = !(signalFactory instanceof CachingProvider) ? new CachingProvider(signalFactory) : signalFactory;
        this.scopedSetSupplier = new ScopedSetFactory(callbacks, this.signalSupplier, 1);
        this.resourceSupplier = new ResourceFactory(callbacks, this.moduleComponent.appContextProvider, this.moduleComponent.metrics);
        this.headerView = new HeaderViewFactory(callbacks);
        Provider loaderFactory = new LoaderFactory(this.resourceSupplier, this.moduleComponent.appContextProvider, this.appComponent.loaderConfig, this.headerView, ResultFutures.NULL_PROVIDER);
        // loaderSupplier is read only by LoaderListenerFactory, which stays unwrapped.
        this.loaderSupplier = !(loaderFactory instanceof CachingProvider) ? new CachingProvider(loaderFactory) : loaderFactory;
        this.loaderScopedSupplier = new LoaderListenerFactory(callbacks, this.loaderSupplier, BackgroundExecutors.DEFAULT);
        // Four singles: moduleComponent.scopedListener, scopedSupplier, contextUnitSupplier and
        // loaderScopedSupplier. Three sets: the two module lists plus scopedSetSupplier.
        ArrayList loaderProviders = new ArrayList<>(4);
        ArrayList loaderSetProviders = new ArrayList<>(3);
        loaderProviders.add(this.moduleComponent.scopedListener);
        loaderSetProviders.add(this.moduleComponent.scopedListeners);
        loaderSetProviders.add(this.moduleComponent.extraScopedListeners);
        loaderProviders.add(this.scopedSupplier);
        loaderProviders.add(this.contextUnitSupplier);
        loaderSetProviders.add(this.scopedSetSupplier);
        loaderProviders.add(this.loaderScopedSupplier);
        this.loaderSet = new SetFactory<>(loaderProviders, loaderSetProviders);
        Provider mediatorFactory = new MediatorFactory(this.loaderSet, 1);
        // mediatorSupplier is shared by ResolverFactory and NavigatorFactory.
        this.mediatorSupplier = !(mediatorFactory instanceof CachingProvider) ? new CachingProvider(mediatorFactory) : mediatorFactory;
        Provider pipelineFactory = new PipelineFactory(this.clientSupplier, BackgroundExecutors.DEFAULT, this.requestSupplier, 0);
        this.pipelineSupplier = !(pipelineFactory instanceof CachingProvider) ? new CachingProvider(pipelineFactory) : pipelineFactory;
        Provider pipelineListenerFactory = new PipelineListenerFactory(this.tokenSupplier, this.appComponent.executor, 0);
        this.pipelineSupplier2 = !(pipelineListenerFactory instanceof CachingProvider) ? new CachingProvider(pipelineListenerFactory) : pipelineListenerFactory;
        this.pipelineSupplier3 = new PipelineViewFactory(this.viewUnitSupplier, BackgroundExecutors.DEFAULT, 0);
        // Five singles: the two module pipeline listeners plus pipelineSupplier, pipelineSupplier2
        // and pipelineSupplier3. Two sets: the two module lists.
        ArrayList pipelineProviders = new ArrayList<>(5);
        ArrayList pipelineSetProviders = new ArrayList<>(2);
        pipelineProviders.add(this.moduleComponent.pipelineListener);
        pipelineProviders.add(this.moduleComponent.secondaryPipelineListener);
        pipelineSetProviders.add(this.moduleComponent.pipelineListeners);
        pipelineSetProviders.add(this.moduleComponent.extraPipelineListeners);
        pipelineProviders.add(this.pipelineSupplier);
        pipelineProviders.add(this.pipelineSupplier2);
        pipelineProviders.add(this.pipelineSupplier3);
        this.pipelineSet = new SetFactory<>(pipelineProviders, pipelineSetProviders);
        Provider pipelineFilterFactory = new PipelineFilterFactory(this.pipelineSet, 0);
        this.pipelineFilter = !(pipelineFilterFactory instanceof CachingProvider) ? new CachingProvider(pipelineFilterFactory) : pipelineFilterFactory;
        // PipelineListenerFactory, which built pipelineSupplier2, is reused here with the session,
        // policy and a trailing 1. Its output is stored as the Banner provider.
        Provider bannerFactory = new PipelineListenerFactory(this.sessionSupplier, this.appComponent.policy, 1);
        this.bannerSupplier = !(bannerFactory instanceof CachingProvider) ? new CachingProvider(bannerFactory) : bannerFactory;
        this.bannerScoped = new BannerListenerFactory(this.bannerSupplier, BackgroundExecutors.DEFAULT, 0);
        // One single (bannerScoped) and one set (moduleComponent.bannerListeners).
        ArrayList bannerProviders = new ArrayList<>(1);
        ArrayList bannerSetProviders = new ArrayList<>(1);
        bannerSetProviders.add(this.moduleComponent.bannerListeners);
        bannerProviders.add(this.bannerScoped);
        this.bannerSet = new SetFactory<>(bannerProviders, bannerSetProviders);
        Provider bannerNotifierFactory = new BannerFactory(this.bannerSet, 0);
        this.bannerSupplier2 = !(bannerNotifierFactory instanceof CachingProvider) ? new CachingProvider(bannerNotifierFactory) : bannerNotifierFactory;
        Provider dispatchTargetFactory = new DispatchTargetFactory(this.tokenSupplier, this.appComponent.executor, 0);
        this.dispatchTarget = !(dispatchTargetFactory instanceof CachingProvider) ? new CachingProvider(dispatchTargetFactory) : dispatchTargetFactory;
        // One single (dispatchTarget) and one set (moduleComponent.targetListeners), feeding
        // HandlerFactory.
        ArrayList targetProviders = new ArrayList<>(1);
        ArrayList targetSetProviders = new ArrayList<>(1);
        targetSetProviders.add(this.moduleComponent.targetListeners);
        targetProviders.add(this.dispatchTarget);
        this.dispatchSet2 = new SetFactory<>(targetProviders, targetSetProviders);
        Provider handlerFactory = new HandlerFactory(this.dispatchSet2, 1);
        this.handlerSupplier = !(handlerFactory instanceof CachingProvider) ? new CachingProvider(handlerFactory) : handlerFactory;
        // ScopedSetFactory is reused with guard, the wrapped storage and 0. Its result is stored
        // as an interceptor listener pair.
        Provider handlerScopedFactory = new ScopedSetFactory(this.guard, this.storage, 0);
        this.handlerScoped = handlerScopedFactory instanceof CachingProvider ? handlerScopedFactory : new CachingProvider(handlerScopedFactory);
        this.handlerScoped2 = new HandlerViewFactory(this.viewUnitSupplier, BackgroundExecutors.DEFAULT, 0);
        this.prefsSupplier = new PrefsFactory(callbacks);
        Provider prefsProviderFactory = new PrefsProviderFactory(this.moduleComponent.appContextProvider, this.prefsSupplier, this.sessionSupplier, this.appComponent.environment, ResultFutures.NULL_PROVIDER, 0);
        // prefsProvider is read by PrefsListenerFactory and by the DispatchTargetFactory that
        // builds resolverScoped2.
        this.prefsProvider = prefsProviderFactory instanceof CachingProvider ? prefsProviderFactory : new CachingProvider(prefsProviderFactory);
        this.prefsScoped = new PrefsListenerFactory(callbacks, this.prefsProvider);
        this.prefsScoped2 = new PrefsContextFactory(callbacks, this.moduleComponent.contextProvider, this.appComponent.environment, this.sessionSupplier, this.moduleComponent.metrics);
        // Eight singles: four module interceptor listeners plus handlerScoped, handlerScoped2,
        // prefsScoped and prefsScoped2. Three sets: the three module interceptor lists.
        ArrayList interceptorProviders = new ArrayList<>(8);
        ArrayList interceptorSetProviders = new ArrayList<>(3);
        interceptorProviders.add(this.moduleComponent.interceptorListener);
        interceptorProviders.add(this.moduleComponent.secondaryInterceptorListener);
        interceptorProviders.add(this.moduleComponent.tertiaryInterceptorListener);
        interceptorSetProviders.add(this.moduleComponent.interceptorListeners);
        interceptorSetProviders.add(this.moduleComponent.extraInterceptorListeners);
        interceptorSetProviders.add(this.moduleComponent.auxiliaryInterceptorListeners);
        interceptorProviders.add(this.moduleComponent.auxiliaryInterceptorListener);
        interceptorProviders.add(this.handlerScoped);
        interceptorProviders.add(this.handlerScoped2);
        interceptorProviders.add(this.prefsScoped);
        interceptorProviders.add(this.prefsScoped2);
        this.interceptorSet = new SetFactory<>(interceptorProviders, interceptorSetProviders);
        Provider interceptorFactory = new InterceptorFactory(this.interceptorSet, 1);
        this.interceptorSupplier = !(interceptorFactory instanceof CachingProvider) ? new CachingProvider(interceptorFactory) : interceptorFactory;
        Provider resolverFactory = new ResolverFactory(this.mediatorSupplier, 0);
        this.resolverSupplier = !(resolverFactory instanceof CachingProvider) ? new CachingProvider(resolverFactory) : resolverFactory;
        // Built from guard and the wrapped resolverSupplier, and left unwrapped itself.
        this.resolverSupplier2 = new ResolverListenerFactory(this.guard, this.resolverSupplier);
        Provider resolverScopedFactory = new ResolverScopedFactory(this.tokenSupplier, this.appComponent.executor, 0);
        this.resolverScoped = !(resolverScopedFactory instanceof CachingProvider) ? new CachingProvider(resolverScopedFactory) : resolverScopedFactory;
        // DispatchTargetFactory, which built dispatchTarget, is reused here with callbacks and
        // prefsProvider.
        this.resolverScoped2 = new DispatchTargetFactory(callbacks, this.prefsProvider);
        // Three singles: resolverSupplier2, resolverScoped and resolverScoped2. One set:
        // moduleComponent.resolverListeners.
        ArrayList resolverProviders = new ArrayList<>(3);
        ArrayList resolverSetProviders = new ArrayList<>(1);
        resolverSetProviders.add(this.moduleComponent.resolverListeners);
        resolverProviders.add(this.resolverSupplier2);
        resolverProviders.add(this.resolverScoped);
        resolverProviders.add(this.resolverScoped2);
        this.resolverSet = new SetFactory<>(resolverProviders, resolverSetProviders);
        Provider requestSetFactory = new RequestSetFactory(this.resolverSet, 0);
        this.requestSupplier2 = !(requestSetFactory instanceof CachingProvider) ? new CachingProvider(requestSetFactory) : requestSetFactory;
        // No single seed providers exist, so an empty immutable list is passed. The seed set comes
        // only from moduleComponent.seedListeners.
        List seedProviders = Collections.emptyList();
        ArrayList seedSetProviders = new ArrayList<>(1);
        seedSetProviders.add(this.moduleComponent.seedListeners);
        this.seedSet = new SetFactory<>(seedProviders, seedSetProviders);
        Provider seedFactory = new SeedFactory(this.seedSet);
        this.seedSupplier = !(seedFactory instanceof CachingProvider) ? new CachingProvider(seedFactory) : seedFactory;
        Provider startFactory = new StartFactory(this.clientSupplier, BackgroundExecutors.DEFAULT, this.requestSupplier, 1);
        this.startSupplier = !(startFactory instanceof CachingProvider) ? new CachingProvider(startFactory) : startFactory;
        this.startSupplier2 = new StartSetFactory(callbacks, this.signalSupplier, 0);
        ArrayList startProviders = new ArrayList<>(1);
        ArrayList startSetProviders = new ArrayList<>(1);
        startProviders.add(this.startSupplier);
        startSetProviders.add(this.startSupplier2);
        this.startSet = new SetFactory<>(startProviders, startSetProviders);
        // TimeSourceFactory, which built timeSource, is reused here with startSet and 1 to produce
        // the StartNotifier provider.
        Provider startNotifierFactory = new TimeSourceFactory(this.startSet, 1);
        this.startSupplier3 = !(startNotifierFactory instanceof CachingProvider) ? new CachingProvider(startNotifierFactory) : startNotifierFactory;
        Provider finishFactory = new FinishFactory(this.tokenSupplier, this.appComponent.executor, 0);
        this.finishSupplier = !(finishFactory instanceof CachingProvider) ? new CachingProvider(finishFactory) : finishFactory;
        this.finishScoped = new FinishViewFactory(this.viewUnitSupplier, (Provider) BackgroundExecutors.DEFAULT);
        // GateFactory is reused with callbacks, signalSupplier and 2, and yields a set provider
        // for the finish listeners.
        this.finishScoped2 = new GateFactory(callbacks, this.signalSupplier, 2);
        // Two singles: finishSupplier and finishScoped. Two sets: moduleComponent.finishListeners
        // and finishScoped2.
        ArrayList finishProviders = new ArrayList<>(2);
        ArrayList finishSetProviders = new ArrayList<>(2);
        finishSetProviders.add(this.moduleComponent.finishListeners);
        finishProviders.add(this.finishSupplier);
        finishProviders.add(this.finishScoped);
        finishSetProviders.add(this.finishScoped2);
        this.finishSet = new SetFactory<>(finishProviders, finishSetProviders);
        // Unwrapped, and read only by WorkerFactory at the next step.
        this.finishProvider = new FinishProviderFactory(this.finishSet);
        Provider stopFactory = new StopFactory(this.clientSupplier, BackgroundExecutors.DEFAULT, this.requestSupplier, 0);
        this.stopSupplier = !(stopFactory instanceof CachingProvider) ? new CachingProvider(stopFactory) : stopFactory;
        ArrayList stopProviders = new ArrayList<>(1);
        // The stop set has one single provider and an empty list of set providers.
        List stopSetProviders = Collections.emptyList();
        stopProviders.add(this.stopSupplier);
        this.stopSet = new SetFactory<>(stopProviders, stopSetProviders);
        Provider workerFactory = new WorkerFactory(this.finishProvider, this.stopSet, BackgroundExecutors.DEFAULT, this.appComponent.scheduler, 1);
        // workerSupplier is read directly by getWorkerSession.
        this.workerSupplier = !(workerFactory instanceof CachingProvider) ? new CachingProvider(workerFactory) : workerFactory;
        // WorkerSetFactory is used twice: here with a trailing 1 for workerScoped, and below with
        // a trailing 2 for workerSupplier2. The second receives workerSet, which contains
        // workerScoped.
        Provider workerScopedFactory = new WorkerSetFactory(this.sessionUnit, BackgroundExecutors.DEFAULT, this.sessionJson, 1);
        this.workerScoped = !(workerScopedFactory instanceof CachingProvider) ? new CachingProvider(workerScopedFactory) : workerScopedFactory;
        // No single worker providers exist. Both entries are set providers:
        // moduleComponent.workerListeners and workerScoped.
        List workerProviders = Collections.emptyList();
        ArrayList workerSetProviders = new ArrayList<>(2);
        workerSetProviders.add(this.moduleComponent.workerListeners);
        workerSetProviders.add(this.workerScoped);
        this.workerSet = new SetFactory<>(workerProviders, workerSetProviders);
        Provider workerMonitorFactory = new WorkerSetFactory(this.moduleComponent.contextProvider, this.workerSet, this.sessionSupplier, 2);
        this.workerSupplier2 = workerMonitorFactory instanceof CachingProvider ? workerMonitorFactory : new CachingProvider(workerMonitorFactory);
        Provider sessionRecordFactory = new SessionRecordFactory(this.clock, this.moduleComponent.contextProvider, this.appComponent.environment, this.sessionSupplier, this.appComponent.deviceInfo);
        // sessionSupplier2 feeds RecordFactory and NavigatorFactory, so it must be assigned before
        // both.
        this.sessionSupplier2 = !(sessionRecordFactory instanceof CachingProvider) ? new CachingProvider(sessionRecordFactory) : sessionRecordFactory;
        Provider recordFactory = new RecordFactory(this.cache, this.moduleComponent.contextProvider, this.sessionSupplier2);
        this.recordSupplier = recordFactory instanceof CachingProvider ? recordFactory : new CachingProvider(recordFactory);
        this.reportScoped = new ReportListenerFactory(callbacks, this.appComponent.executor, 2);
        // One single (reportScoped) and one set (moduleComponent.reportListeners).
        ArrayList reportProviders = new ArrayList<>(1);
        ArrayList reportSetProviders = new ArrayList<>(1);
        reportSetProviders.add(this.moduleComponent.reportListeners);
        reportProviders.add(this.reportScoped);
        this.reportSet = new SetFactory<>(reportProviders, reportSetProviders);
        Provider reportFactory = new ReportFactory(this.reportSet, 0);
        this.reportSupplier = !(reportFactory instanceof CachingProvider) ? new CachingProvider(reportFactory) : reportFactory;
        // NavigatorFactory takes 17 inputs, so every field among them must be assigned above this
        // line. It is the last reader of pipelineFilter, requestSupplier2, workerSupplier2,
        // recordSupplier, reportSupplier and handlerSupplier.
        Provider navigatorFactory = new NavigatorFactory(this.pipelineFilter, this.mediatorSupplier, this.moduleComponent.navigationConfig, this.requestSupplier2, this.moduleComponent.handlerConfig, this.appComponent.executor, this.workerSupplier2, this.sessionUnit, this.recordSupplier, this.sessionSupplier2, this.appComponent.params, this.reportSupplier, this.appComponent.eventLog, this.appComponent.policy, this.appComponent.clientConfig, this.appComponent.requestConfig, this.handlerSupplier);
        this.navigatorSupplier = !(navigatorFactory instanceof CachingProvider) ? new CachingProvider(navigatorFactory) : navigatorFactory;
        // navScoped is declared as a bare NavListener provider, and NavSetFactory at the next step
        // turns it into a set provider.
        Provider navListenerFactory = new NavListenerFactory(this.operationSupplier, 1);
        this.navScoped = !(navListenerFactory instanceof CachingProvider) ? new CachingProvider(navListenerFactory) : navListenerFactory;
        this.navSet = new NavSetFactory(this.navScoped, 1);
        List navProviders = Collections.emptyList();
        ArrayList navSetProviders = new ArrayList<>(1);
        navSetProviders.add(this.navSet);
        this.navSupplier2 = new SetFactory<>(navProviders, navSetProviders);
        // This is the third use of TimeSourceFactory, here with the nav set and 2.
        Provider navNotifierFactory = new TimeSourceFactory(this.navSupplier2, 2);
        this.navSupplier3 = !(navNotifierFactory instanceof CachingProvider) ? new CachingProvider(navNotifierFactory) : navNotifierFactory;
        // trackerSupplier is the last field assigned because it reads both requestSupplier2 and
        // navSupplier3.
        Provider trackerFactory = new TrackerFactory(this.requestSupplier2, this.navSupplier3, 0);
        this.trackerSupplier = !(trackerFactory instanceof CachingProvider) ? new CachingProvider(trackerFactory) : trackerFactory;
    }

    @Override
    public final WorkerSession getWorkerSession() {
        AppState appState = this.sessionData.appState;
        Preconditions.checkNotNull(appState);
        Session session = this.sessionData.session;
        Preconditions.checkNotNull(session);
        // operationSupplier and interceptorSupplier are wrapped, so each call reads through the
        // same wrapper objects the rest of the graph uses.
        OperationNotifier tokenRegistry = this.operationSupplier.get();
        InterceptorNotifier interceptorList = this.interceptorSupplier.get();
        SessionAdapter adapter = this.moduleComponent.base.adapter;
        // sessionData.session is read and checked a second time. It goes into the VariableStore
        // together with the token, the facade and the session holder.
        Session storeSession = this.sessionData.session;
        Preconditions.checkNotNull(storeSession);
        String token = this.sessionData.token;
        SessionFacade facade = this.moduleComponent.facade.get();
        SessionHolder provider = this.sessionData.sessionHolder();
        VariableStore variableStore = new VariableStore(storeSession, token, facade, provider);
        Token tagFormatter = this.tokenSupplier.get();
        // The builder is created with capacity 2. It first takes every pair in base.listeners and
        // then one pair binding the observer to the main-thread executor. The built set becomes
        // the ListenerGroup.
        FixedSetBuilder builder = new FixedSetBuilder<>(2);
        builder.addAll(this.moduleComponent.base.listeners);
        Observer observer = this.moduleComponent.observer.get();
        MainThreadExecutor mainExecutor = ExecutorDefaults.MAIN;
        Preconditions.checkNotNull(mainExecutor);
        builder.add(new ListenerPair<>(observer, mainExecutor));
        FixedSet logger = builder.build();
        ListenerGroup listenerGroup = new ListenerGroup(logger);
        SessionBundle bundle = new SessionBundle(appState, session, tokenRegistry, interceptorList, adapter, variableStore, tagFormatter, listenerGroup);
        Context context = this.moduleComponent.contextProvider.get();
        // The cast of callbacks.prefs throws ClassCastException if the object held there is not a
        // Prefs. The same holds for the viewState cast below.
        Prefs prefs = (Prefs) this.callbacks.prefs;
        int flags = this.settings.flags;
        ClientConfig clientConfig = this.appComponent.clientConfig.get();
        // appState is read again for the ClientRequest and checked separately. Its config inputs
        // come from appComponent providers, not from this component's fields.
        AppState requestState = this.sessionData.appState;
        Preconditions.checkNotNull(requestState);
        RequestConfig requestConfig = this.appComponent.requestConfig.get();
        ClientRequest clientRequest = new ClientRequest(clientConfig, requestState, requestConfig);
        ViewState viewState = (ViewState) this.callbacks.viewState;
        Preconditions.checkNotNull(viewState);
        // Reads through the wrapped WorkerFactory provider, which was built from finishProvider
        // and stopSet.
        WorkerNotifier workerNotifier = this.workerSupplier.get();
        return new WorkerSession(bundle, context, prefs, flags, clientRequest, viewState, workerNotifier);
    }

    @Override
    public final DispatchNotifier getConfig() {
        return this.configProvider.get();
    }

    @Override
    public final Navigator getNavigator() {
        return this.navigatorSupplier.get();
    }

    @Override
    public final Tracker getTracker() {
        return this.trackerSupplier.get();
    }
}
