/*
 * Wires an object graph by hand. The constructor takes four modules (AppConfig, ng0, hm0, qk0) and
 * builds providers in dependency order, each one taking earlier providers or module values as
 * constructor arguments. Groups of listener providers are merged into gd2 collections, which feed
 * dispatchers and monitors, and those feed the coordinator provider built last. The overridden lk0
 * methods call a() on these providers to return graph objects. k() and buildPluginHost() instead
 * assemble their results directly from module fields, following the same shape as the matching
 * provider chains.
 */
package app.di;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Every field is final and is assigned exactly once, in the constructor. A field can therefore
 * only refer to providers created above its own assignment, and any new dependency has to be
 * slotted into the constructor after everything it needs.
 */
public final class AppComponentImpl extends lk0 {
    public final AppConfig coreModule;
    public final ng0 networkModule;
    /**
     * A single r5_2 instance passed as a constructor argument to vn0, wn0 and qn0. The methods
     * below call the static r5_2.g separately and do not use this instance.
     */
    public final r5_2 nullChecks;
    /**
     * Created here rather than taken from a module. Its only consumer is lt0, which builds the
     * storage interceptor.
     */
    public final d.b_2 sharedState;
    public final qk0 viewModule;
    public final hm0 dataModule;
    /**
     * Created here and handed only to q70 when the bus binding is built.
     */
    public final os eventBus;
    /**
     * Created here and handed only to vo0, the lifecycle tracker factory.
     */
    public final j22 lifecycle;
    /**
     * Built from dataModule and never wrapped in yc2. Most factories below take it as an argument,
     * so it is created first.
     */
    public final id2<gm1> userProvider;
    /**
     * Raw id2 because ho0's product type is not stated here. It is consumed by vn0 for
     * interceptors and by wn0 for the config plugin.
     */
    public final id2 configProvider;
    public final id2<os0<kp0>> interceptorsProvider;
    public final id2<d10> cacheProvider;
    public final id2<JSONObject> jsonProvider;
    public final id2<xg> httpClientProvider;
    public final id2<fj0> schedulerProvider;
    public final id2<ej0> pollingProvider;
    public final id2<ij0> workerProvider;
    /**
     * Despite its name this holds a set of interceptors produced by oj0, not a worker. It joins
     * the interceptor collection as one of its set sources.
     */
    public final id2<Set<os0<kp0>>> workerProvider2;
    public final id2<ud0> storageProvider;
    public final id2<xz0> storageStateProvider;
    public final id2<os0<kp0>> storageInterceptorProvider;
    /**
     * A gd2 merging two single interceptor providers with three set providers. Its only consumer
     * is pp0 for headers.
     */
    public final id2<Set<os0<kp0>>> interceptorsCollectionMap;
    public final id2<op0> headersProvider;
    public final id2<zq0> authProvider;
    public final id2<os0<yo0>> retryInterceptorProvider;
    public final id2<pm1> configStoreProvider;
    public final id2<jm1> deviceProvider;
    public final id2<xm1> sessionProvider;
    public final id2<View> viewProvider;
    public final id2<aj0> uploadProvider;
    public final id2<os0<yo0>> uploadRetryInterceptorProvider;
    public final id2<Set<os0<yo0>>> retryInterceptorSetProvider;
    public final id2<rp0> retryPolicyProvider;
    public final id2<q01> eventReporterProvider;
    public final id2<o51> eventLoggerProvider;
    public final id2<os0<en>> reportingSessionListenerProvider;
    public final id2<os0<en>> authSessionListenerProvider;
    public final id2<os0<en>> uploadSessionListenerProvider;
    public final id2<Set<os0<en>>> sessionListenerSetProvider;
    public final id2<wo0> sessionMonitorProvider;
    public final id2<nl0> storageNotifierProvider;
    public final id2<os0<jp0>> storageActivityListenerProvider;
    public final id2<os0<jp0>> reportingActivityListenerProvider;
    public final id2<os0<jp0>> authActivityListenerProvider;
    public final id2<os0<iq0>> authMessageListenerProvider;
    public final id2<Set<os0<iq0>>> messageListenerSetProvider;
    public final id2<hq0> messageDispatcherProvider;
    public final id2<os0<jp0>> messageActivityListenerProvider;
    public final id2<os0<jp0>> uploadActivityListenerProvider;
    public final id2<Set<os0<jp0>>> workerActivityListenerSetProvider;
    public final id2<Set<os0<jp0>>> activityListenerSetProvider;
    public final id2<hp0> activityMonitorProvider;
    public final id2<vs0> userStateSourceProvider;
    public final id2<os0<vs0>> userStateListenerProvider;
    public final id2<Set<os0<vs0>>> stateListenerSetProvider;
    public final id2<ts0> stateMonitorProvider;
    public final id2<os0<ss0>> authKeyValueListenerProvider;
    public final id2<Set<os0<ss0>>> keyValueListenerSetProvider;
    public final id2<rs0> keyValueRequestProvider;
    public final id2<os0<dq0>> authResultListenerProvider;
    public final id2<os0<dq0>> messageResultListenerProvider;
    public final id2<Set<os0<dq0>>> resultListenerSetProvider;
    public final id2<aq0> resultDispatcherProvider;
    public final id2<pl0> activityResultTrackerProvider;
    public final id2<os0<vp0>> configPluginProvider;
    public final id2<nm0> retryStateProvider;
    public final id2<os0<i2.n>> retryLoadListenerProvider;
    public final id2<os0<i2.n>> authLoadListenerProvider;
    public final id2<Set<os0<i2.n>>> loadListenerSetProvider;
    public final id2<fq0> loadDispatcherProvider;
    /**
     * Built from set providers only. Its single-provider list is empty.
     */
    public final id2<Set<os0<b2.s_2.a_2>>> metadataListenerSetProvider;
    public final id2<et0> metadataDispatcherProvider;
    public final id2<os0<gr0>> reportingTokenListenerProvider;
    public final id2<Set<os0<gr0>>> tokenListenerSetProvider;
    public final id2<fr0> tokenDispatcherProvider;
    public final id2<os0<gp0>> authDisplayListenerProvider;
    public final id2<os0<gp0>> uploadDisplayListenerProvider;
    public final id2<Set<os0<gp0>>> displayListenerSetProvider;
    public final id2<dp0> displayDispatcherProvider;
    public final id2<os0<bp0>> reportingTimeoutListenerProvider;
    public final id2<Set<os0<bp0>>> timeoutListenerSetProvider;
    public final id2<ep0> timeoutMonitorProvider;
    public final id2<Set<os0<vp0>>> trackerPluginSetProvider;
    public final id2<os0<vp0>> storagePluginProvider;
    public final id2<os0<vp0>> contextPluginProvider;
    public final id2<os0<vp0>> uploadPluginProvider;
    public final id2<Set<os0<vp0>>> pluginSetProvider;
    public final id2<up0> pluginHostProvider;
    public final id2<String> bulkEndpointProvider;
    public final id2<to0> bulkRequestProvider;
    public final id2<Set<os0<yp0>>> requestInterceptorSetProvider;
    public final id2<wp0> requestInterceptorChainProvider;
    /**
     * Takes eight dependencies. k() builds a wl0 directly with the same eight values in the same
     * order.
     */
    public final id2<wl0> requestPipelineProvider;
    public final id2<im1> viewHostProvider;
    public final id2<vl0> analyticsProvider;
    /**
     * Created empty and bound later in the constructor. Providers built before the binding, nk0 in
     * particular, receive this holder itself.
     */
    public final id2<xb1> controllerHandleProvider;
    /**
     * Raw id2 built by nk0. Only uk0 consumes it, to produce controllerProvider.
     */
    public final id2 controllerFactoryProvider;
    public final id2<kk0> controllerProvider;
    public final id2<Set<os0<ch>>> trackerChangeListenerSetProvider;
    public final id2<u70> contextWatcherProvider;
    public final id2<ul0> watchedStateProvider;
    public final id2<os0<ch>> stateChangeListenerProvider;
    public final id2<Set<os0<ch>>> workerChangeListenerSetProvider;
    public final id2<Set<os0<ch>>> changeListenerSetProvider;
    public final id2<ps0> changeMonitorProvider;
    public final id2<m70> lifecycleTrackerProvider;
    public final id2<h2.b_2> busBindingProvider;
    public final id2<os0<dr0>> viewSignalListenerProvider;
    public final id2<Set<os0<dr0>>> signalListenerSetProvider;
    public final id2<br0> signalDispatcherProvider;
    /**
     * The last provider built. It draws on seventeen dependencies spanning session, retry, load,
     * change, worker, bus, lifecycle, signal and key-value providers as well as core module
     * values.
     */
    public final id2<rz0> coordinatorProvider;

    /**
     * Statement order is load-bearing. Each provider takes references to providers assigned
     * earlier, so moving a line above one of its dependencies would pass a not-yet-assigned field
     * or local. The one cycle, controller and handle, is broken through the xc2 holder.
     */
    public AppComponentImpl(AppConfig coreModule, ng0 networkModule, hm0 dataModule, qk0 viewModule) {
        this.coreModule = coreModule;
        this.networkModule = networkModule;
        nullChecks = new r5_2();
        sharedState = new d.b_2();
        this.viewModule = viewModule;
        this.dataModule = dataModule;
        eventBus = new os();
        this.lifecycle = new j22();
        // Reads dataModule through im0. The products of ho0, di0, mj0, uo0 and others derive from
        // this user provider.
        this.userProvider = new im0(dataModule);
        id2<Context> appContext = networkModule.R;
        id2<d.a_2> configSource = coreModule.p0;
        // Combines the application context from networkModule.R, the user provider and
        // coreModule.p0.
        id2 configFactory = new ho0(appContext, this.userProvider, configSource);
        Object uninitializedMarker = yc2.c;
        // Factories are wrapped in a caching provider unless they already are one.
        this.configProvider = !(configFactory instanceof yc2) ? new yc2<>(configFactory) : configFactory;
        id2 interceptorsFactory = new vn0(nullChecks, this.configProvider, 0);
        this.interceptorsProvider = !(interceptorsFactory instanceof yc2) ? new yc2<>(interceptorsFactory) : interceptorsFactory;
        id2<y00> cacheSource = coreModule.q0;
        nj0 cacheFactory = new nj0(cacheSource, 0);
        // Casting to Object lets the instanceof test compile when the static type nj0 is a class
        // unrelated to yc2. The same cast appears wherever the factory is held in a concrete local
        // type rather than id2.
        cacheProvider = (Object) cacheFactory instanceof yc2 ? cacheFactory : new yc2<>(cacheFactory);
        id2 jsonFactory = new di0(this.userProvider, 1);
        jsonProvider = !(jsonFactory instanceof yc2) ? new yc2<>(jsonFactory) : jsonFactory;
        id2<t90> clientSource = coreModule.j;
        uh0 clientDefaults = sn.h;
        mj0 httpClientFactory;
        // The JSON provider must exist before this line, because mj0 takes it together with the
        // user provider, coreModule.j and sn.h.
        httpClientFactory = new mj0(this.userProvider, clientSource, jsonProvider, clientDefaults, 0);
        httpClientProvider = (Object) httpClientFactory instanceof yc2 ? httpClientFactory : new yc2<>(httpClientFactory);
        id2<Context> localContext = networkModule.f;
        // The scheduler depends on the HTTP client provider, which in turn depends on JSON and the
        // user. This fixes the order of the three assignments above.
        gj0 schedulerFactory = new gj0(localContext, httpClientProvider, 0);
        this.schedulerProvider = (Object) schedulerFactory instanceof yc2 ? schedulerFactory : new yc2<>(schedulerFactory);
        fo1 pollingClock = la.i;
        // pollingClock is statically typed fo1 and is cast to id2 to fit kj0's constructor.
        // Polling combines the HTTP client with the cache provider.
        id2 pollingFactory = new kj0(httpClientProvider, cacheProvider, (id2) pollingClock);
        this.pollingProvider = !(pollingFactory instanceof yc2) ? new yc2<>(pollingFactory) : pollingFactory;
        id2<Executor> workerExecutor = coreModule.q;
        id2<b3.b_2> workerOptions = coreModule.s;
        // The worker depends on cache, scheduler and polling, so all three are assigned first. The
        // worker's executor and options come from coreModule.q and coreModule.s.
        id2 workerFactory = new jj0(cacheProvider, this.schedulerProvider, workerExecutor, this.pollingProvider, workerOptions);
        this.workerProvider = !(workerFactory instanceof yc2) ? new yc2<>(workerFactory) : workerFactory;
        go1 executorSource = b2.h_2.i;
        // executorSource, read from b2.h_2.i, is reused as the executor argument for most listener
        // providers in the rest of the constructor, sometimes with a cast to id2.
        id2 workerListenerFactory = new oj0(this.workerProvider, executorSource, jsonProvider, 0);
        workerProvider2 = !(workerListenerFactory instanceof yc2) ? new yc2<>(workerListenerFactory) : workerListenerFactory;
        // The storage chain goes viewModule to cl0 to yz0 to lt0. The last link also takes
        // sharedState. None of the three is wrapped in yc2.
        this.storageProvider = new cl0(viewModule);
        storageStateProvider = new yz0(this.storageProvider);
        storageInterceptorProvider = new lt0(sharedState, storageStateProvider, 1);
        int emptySetMarker = gd2.c;
        // The initial capacities match exactly what is added: 2 singles (interceptorsProvider,
        // storageInterceptorProvider) and 3 sets (q2, r2, workerProvider2). Changing the members
        // without the capacities still works, because ArrayList grows.
        ArrayList interceptorProviders = new ArrayList<>(2);
        ArrayList interceptorSetProviders = new ArrayList<>(3);
        interceptorSetProviders.add(networkModule.q2);
        interceptorSetProviders.add(networkModule.r2);
        interceptorProviders.add(this.interceptorsProvider);
        interceptorSetProviders.add(workerProvider2);
        interceptorProviders.add(storageInterceptorProvider);
        // gd2 takes single providers first and set providers second. Each later collection follows
        // that argument order.
        interceptorsCollectionMap = new gd2<>(interceptorProviders, interceptorSetProviders);
        id2 headersFactory = new pp0(interceptorsCollectionMap, 0);
        headersProvider = !(headersFactory instanceof yc2) ? new yc2<>(headersFactory) : headersFactory;
        id2 authSource = d.h_2.g;
        // The auth source is a static value from d.h_2.g. It is wrapped only if it is not already
        // a yc2. Many listener factories below pair it with coreModule.q.
        this.authProvider = !(authSource instanceof yc2) ? new yc2<>(authSource) : authSource;
        id2<Executor> retryExecutor = this.coreModule.q;
        id2 retryFactory = new kn0(this.authProvider, retryExecutor, 0);
        retryInterceptorProvider = !(retryFactory instanceof yc2) ? new yc2<>(retryFactory) : retryFactory;
        configStoreProvider = new lm0(dataModule);
        deviceProvider = new km0(dataModule);
        id2<s61> sessionStore = this.coreModule.R;
        id2<np1> sessionClock = this.coreModule.S;
        // mj0 is also used for httpClientFactory with a trailing 0. Here it takes session store,
        // clock, user and device with a trailing 3, so the two instances differ in both arguments
        // and that int.
        mj0 sessionFactory = new mj0(sessionStore, sessionClock, this.userProvider, deviceProvider, 3);
        sessionProvider = (Object) sessionFactory instanceof yc2 ? sessionFactory : new yc2<>(sessionFactory);
        viewProvider = new rk0(viewModule);
        id2<Context> uploadContext = this.networkModule.f;
        id2<Executor> uploadExecutor = this.coreModule.q;
        id2<ScheduledExecutorService> uploadScheduler = this.coreModule.o;
        id2<lp1> uploadClient = this.networkModule.C1;
        id2<p_2> uploadPolicy = this.coreModule.P;
        id2<dt> uploadQueue = this.networkModule.H1;
        id2<d.b_2> uploadState = this.coreModule.k0;
        // bj0 takes twelve dependencies. configStoreProvider, sessionProvider and viewProvider
        // must already be assigned, which is why this follows them. Its product is shared by five
        // upload-based listeners and plugins below.
        id2 uploadFactory = new bj0(uploadContext, (id2) executorSource, uploadExecutor, uploadScheduler, configStoreProvider,
                this.userProvider, uploadClient, sessionProvider, viewProvider, uploadPolicy, uploadQueue, uploadState);
        uploadProvider = !(uploadFactory instanceof yc2) ? new yc2<>(uploadFactory) : uploadFactory;
        uploadRetryInterceptorProvider = new dn0(uploadProvider, (id2) executorSource);
        ArrayList retryProviders = new ArrayList<>(3);
        ArrayList retrySetProviders = new ArrayList<>(2);
        retryProviders.add(this.networkModule.s2);
        retrySetProviders.add(this.networkModule.t2);
        retrySetProviders.add(this.networkModule.u2);
        retryProviders.add(retryInterceptorProvider);
        retryProviders.add(uploadRetryInterceptorProvider);
        // Three singles (s2, auth retry, upload retry) and two sets (t2, u2), matching capacities
        // 3 and 2. The set feeds am0, and through it the retry policy.
        retryInterceptorSetProvider = new gd2<>(retryProviders, retrySetProviders);
        id2 retryPolicyFactory = new am0(retryInterceptorSetProvider, 1);
        retryPolicyProvider = !(retryPolicyFactory instanceof yc2) ? new yc2<>(retryPolicyFactory) : retryPolicyFactory;
        id2<Context> reporterContext = this.networkModule.f;
        id2<zm1> reporterConfig = this.coreModule.j0;
        id2<z01> reporterSink = this.coreModule.T;
        id2<s61> reporterStore = this.coreModule.R;
        id2 reporterFactory = new r01(reporterContext, reporterConfig, reporterSink, configStoreProvider, this.userProvider, reporterStore);
        eventReporterProvider = !(reporterFactory instanceof yc2) ? new yc2<>(reporterFactory) : reporterFactory;
        id2<Context> loggerContext = this.networkModule.f;
        id2<zm1> loggerConfig = this.coreModule.j0;
        id2<s61> loggerStore = this.coreModule.R;
        id2<cp1> loggerClient = this.coreModule.p;
        id2<String> loggerName = this.networkModule.k;
        id2 loggerFactory = new p51(loggerContext, loggerConfig, configStoreProvider, this.userProvider, loggerStore, loggerClient, loggerName, 0);
        eventLoggerProvider = !(loggerFactory instanceof yc2) ? new yc2<>(loggerFactory) : loggerFactory;
        // The reporting listener pattern of reporter, executorSource and logger is repeated by
        // tn0, et and ln0. Each of them needs both eventReporterProvider and eventLoggerProvider
        // assigned first.
        id2 reportingSessionFactory = new sn0(eventReporterProvider, executorSource, eventLoggerProvider, 0);
        reportingSessionListenerProvider = !(reportingSessionFactory instanceof yc2) ? new yc2<>(reportingSessionFactory) : reportingSessionFactory;
        id2<Executor> authSessionExecutor = this.coreModule.q;
        id2 authSessionFactory = new jn0(this.authProvider, authSessionExecutor, 0);
        authSessionListenerProvider = !(authSessionFactory instanceof yc2) ? new yc2<>(authSessionFactory) : authSessionFactory;
        uploadSessionListenerProvider = new cn0(uploadProvider, executorSource, 0);
        ArrayList sessionProviders = new ArrayList<>(5);
        ArrayList sessionSetProviders = new ArrayList<>(2);
        sessionProviders.add(this.networkModule.v2);
        sessionProviders.add(this.networkModule.w2);
        sessionSetProviders.add(this.networkModule.x2);
        sessionSetProviders.add(this.networkModule.y2);
        sessionProviders.add(reportingSessionListenerProvider);
        sessionProviders.add(authSessionListenerProvider);
        sessionProviders.add(uploadSessionListenerProvider);
        // Five singles (v2, w2, reporting, auth, upload) and two sets (x2, y2), matching the
        // capacities. xo0 turns this into the session monitor that i(), j(), o() and the
        // coordinator use.
        sessionListenerSetProvider = new gd2<>(sessionProviders, sessionSetProviders);
        id2 sessionMonitorFactory = new xo0(sessionListenerSetProvider, 0);
        sessionMonitorProvider = !(sessionMonitorFactory instanceof yc2) ? new yc2<>(sessionMonitorFactory) : sessionMonitorFactory;
        id2<Context> notifierContext = this.networkModule.f;
        id2<t90> notifierClient = this.coreModule.j;
        id2 notifierFactory = new ol0(notifierContext, this.storageProvider, this.userProvider, notifierClient, 0);
        storageNotifierProvider = !(notifierFactory instanceof yc2) ? new yc2<>(notifierFactory) : notifierFactory;
        // Depends on storageNotifierProvider, which ol0 builds from context, storage, user and
        // coreModule.j.
        storageActivityListenerProvider = new xk0(viewModule, storageNotifierProvider, 0);
        id2 reportingActivityFactory = new tn0(eventReporterProvider, executorSource, eventLoggerProvider, 0);
        reportingActivityListenerProvider = !(reportingActivityFactory instanceof yc2) ? new yc2<>(reportingActivityFactory) : reportingActivityFactory;
        id2<Executor> authActivityExecutor = this.coreModule.q;
        id2 authActivityFactory = new nn0(this.authProvider, authActivityExecutor, 0);
        authActivityListenerProvider = !(authActivityFactory instanceof yc2) ? new yc2<>(authActivityFactory) : authActivityFactory;
        id2<Executor> authMessageExecutor = this.coreModule.q;
        id2 authMessageFactory = new rn0(this.authProvider, authMessageExecutor);
        authMessageListenerProvider = !(authMessageFactory instanceof yc2) ? new yc2<>(authMessageFactory) : authMessageFactory;
        ArrayList messageProviders = new ArrayList<>(1);
        ArrayList messageSetProviders = new ArrayList<>(1);
        messageSetProviders.add(this.networkModule.D2);
        messageProviders.add(authMessageListenerProvider);
        // One single from auth and one set from D2. The merged set goes to h80 together with the
        // user provider to build the message dispatcher.
        messageListenerSetProvider = new gd2<>(messageProviders, messageSetProviders);
        id2 messageDispatcherFactory = new h80(messageListenerSetProvider, this.userProvider, 1);
        messageDispatcherProvider = !(messageDispatcherFactory instanceof yc2) ? new yc2<>(messageDispatcherFactory) : messageDispatcherFactory;
        // Wraps the message dispatcher as an activity listener. messageResultListenerProvider
        // reuses the same dispatcher as a result listener, so one dispatcher is reachable from two
        // collections.
        messageActivityListenerProvider = new pm0(messageDispatcherProvider, executorSource, 0);
        uploadActivityListenerProvider = new fn0(uploadProvider, (id2) executorSource);
        id2 workerActivityFactory = new lj0(this.workerProvider, (id2) executorSource, jsonProvider);
        // Built by lj0 from worker, executor and JSON. It yields a set, so it is added to the set
        // list rather than the single list.
        workerActivityListenerSetProvider = !(workerActivityFactory instanceof yc2) ? new yc2<>(workerActivityFactory) : workerActivityFactory;
        ArrayList activityProviders = new ArrayList<>(7);
        ArrayList activitySetProviders = new ArrayList<>(3);
        activityProviders.add(this.networkModule.z2);
        activityProviders.add(this.networkModule.A2);
        activitySetProviders.add(this.networkModule.B2);
        activitySetProviders.add(this.networkModule.C2);
        activityProviders.add(storageActivityListenerProvider);
        activityProviders.add(reportingActivityListenerProvider);
        activityProviders.add(authActivityListenerProvider);
        activityProviders.add(messageActivityListenerProvider);
        activityProviders.add(uploadActivityListenerProvider);
        activitySetProviders.add(workerActivityListenerSetProvider);
        // Seven singles (z2, A2, storage, reporting, auth, message, upload) and three sets (B2,
        // C2, worker), matching capacities 7 and 3. ip0 builds the activity monitor from it.
        activityListenerSetProvider = new gd2<>(activityProviders, activitySetProviders);
        id2 activityMonitorFactory = new ip0(activityListenerSetProvider, 0);
        activityMonitorProvider = !(activityMonitorFactory instanceof yc2) ? new yc2<>(activityMonitorFactory) : activityMonitorFactory;
        id2<np1> userStateClock = this.coreModule.S;
        // jn0 also builds the auth session listener with a trailing 0. Here it takes user and
        // clock with a trailing 1.
        id2 userStateFactory = new jn0(this.userProvider, userStateClock, 1);
        userStateSourceProvider = !(userStateFactory instanceof yc2) ? new yc2<>(userStateFactory) : userStateFactory;
        userStateListenerProvider = new bn0(userStateSourceProvider, executorSource, 0);
        ArrayList stateProviders = new ArrayList<>(1);
        ArrayList stateSetProviders = new ArrayList<>(1);
        stateSetProviders.add(this.networkModule.E2);
        stateProviders.add(userStateListenerProvider);
        // One single (the user-state listener) and one set (E2). us0 turns it into the state
        // monitor, which the controller factory, k() and o() depend on.
        stateListenerSetProvider = new gd2<>(stateProviders, stateSetProviders);
        id2 stateMonitorFactory = new us0(stateListenerSetProvider, 0);
        stateMonitorProvider = !(stateMonitorFactory instanceof yc2) ? new yc2<>(stateMonitorFactory) : stateMonitorFactory;
        id2<Executor> keyValueExecutor = this.coreModule.q;
        id2 keyValueFactory = new un0(this.authProvider, keyValueExecutor, 0);
        authKeyValueListenerProvider = !(keyValueFactory instanceof yc2) ? new yc2<>(keyValueFactory) : keyValueFactory;
        ArrayList keyValueProviders = new ArrayList<>(1);
        ArrayList keyValueSetProviders = new ArrayList<>(1);
        keyValueSetProviders.add(this.networkModule.F2);
        keyValueProviders.add(authKeyValueListenerProvider);
        // The key-value set merges auth with F2. jr0 builds the key-value request provider, which
        // i(), j() and the coordinator consume.
        keyValueListenerSetProvider = new gd2<>(keyValueProviders, keyValueSetProviders);
        id2 keyValueRequestFactory = new jr0(keyValueListenerSetProvider, 1);
        keyValueRequestProvider = !(keyValueRequestFactory instanceof yc2) ? new yc2<>(keyValueRequestFactory) : keyValueRequestFactory;
        id2<Executor> resultExecutor = this.coreModule.q;
        id2 authResultFactory = new on0(this.authProvider, resultExecutor, 0);
        authResultListenerProvider = !(authResultFactory instanceof yc2) ? new yc2<>(authResultFactory) : authResultFactory;
        messageResultListenerProvider = new qm0(messageDispatcherProvider, executorSource);
        ArrayList resultProviders = new ArrayList<>(2);
        ArrayList resultSetProviders = new ArrayList<>(1);
        resultSetProviders.add(this.networkModule.K2);
        resultProviders.add(authResultListenerProvider);
        resultProviders.add(messageResultListenerProvider);
        // Two singles (auth, message) and one set (K2). The result dispatcher built from it is
        // consumed only by the activity result tracker.
        this.resultListenerSetProvider = new gd2<>(resultProviders, resultSetProviders);
        id2 resultDispatcherFactory = new cq0(this.resultListenerSetProvider, 0);
        this.resultDispatcherProvider = !(resultDispatcherFactory instanceof yc2) ? new yc2<>(resultDispatcherFactory) : resultDispatcherFactory;
        // The tracker combines the activity monitor and the result dispatcher, so both chains must
        // be finished before this line.
        id2 trackerFactory = new ql0(this.userProvider, activityMonitorProvider, this.resultDispatcherProvider, 0);
        activityResultTrackerProvider = !(trackerFactory instanceof yc2) ? new yc2<>(trackerFactory) : trackerFactory;
        id2 configPluginFactory = new wn0(nullChecks, this.configProvider, 0);
        configPluginProvider = !(configPluginFactory instanceof yc2) ? new yc2<>(configPluginFactory) : configPluginFactory;
        id2 retryStateFactory = new om0(retryPolicyProvider, 0);
        retryStateProvider = !(retryStateFactory instanceof yc2) ? new yc2<>(retryStateFactory) : retryStateFactory;
        // The retry chain continues here: retry policy to om0 retry state to qn0 load listener.
        // The load set then joins that listener with auth and P2.
        retryLoadListenerProvider = new qn0(nullChecks, retryStateProvider);
        id2<Executor> loadExecutor = this.coreModule.q;
        id2 authLoadFactory = new pn0(this.authProvider, loadExecutor, 0);
        this.authLoadListenerProvider = !(authLoadFactory instanceof yc2) ? new yc2<>(authLoadFactory) : authLoadFactory;
        ArrayList loadProviders = new ArrayList<>(2);
        ArrayList loadSetProviders = new ArrayList<>(1);
        loadSetProviders.add(this.networkModule.P2);
        loadProviders.add(retryLoadListenerProvider);
        loadProviders.add(this.authLoadListenerProvider);
        this.loadListenerSetProvider = new gd2<>(loadProviders, loadSetProviders);
        id2 loadDispatcherFactory = new gq0(this.loadListenerSetProvider, 0);
        this.loadDispatcherProvider = !(loadDispatcherFactory instanceof yc2) ? new yc2<>(loadDispatcherFactory) : loadDispatcherFactory;
        // No single providers, so the metadata set comes only from networkModule.Q2.
        List metadataProviders = Collections.emptyList();
        ArrayList metadataSetProviders = new ArrayList<>(1);
        metadataSetProviders.add(this.networkModule.Q2);
        metadataListenerSetProvider = new gd2<>(metadataProviders, metadataSetProviders);
        id2 metadataDispatcherFactory = new ft0(metadataListenerSetProvider);
        metadataDispatcherProvider = !(metadataDispatcherFactory instanceof yc2) ? new yc2<>(metadataDispatcherFactory) : metadataDispatcherFactory;
        id2 reportingTokenFactory = new et(eventReporterProvider, executorSource, eventLoggerProvider, 1);
        reportingTokenListenerProvider = !(reportingTokenFactory instanceof yc2) ? new yc2<>(reportingTokenFactory) : reportingTokenFactory;
        ArrayList tokenProviders = new ArrayList<>(1);
        // The mirror case of the metadata set: one single (the reporting token listener) and no
        // sets.
        List tokenSetProviders = Collections.emptyList();
        tokenProviders.add(reportingTokenListenerProvider);
        tokenListenerSetProvider = new gd2<>(tokenProviders, tokenSetProviders);
        id2 tokenDispatcherFactory = new nj0(tokenListenerSetProvider, 1);
        tokenDispatcherProvider = !(tokenDispatcherFactory instanceof yc2) ? new yc2<>(tokenDispatcherFactory) : tokenDispatcherFactory;
        id2<Executor> displayExecutor = this.coreModule.q;
        id2 authDisplayFactory = new mn0(this.authProvider, displayExecutor, 0);
        authDisplayListenerProvider = !(authDisplayFactory instanceof yc2) ? new yc2<>(authDisplayFactory) : authDisplayFactory;
        uploadDisplayListenerProvider = new en0(uploadProvider, (id2) executorSource);
        ArrayList displayProviders = new ArrayList<>(2);
        ArrayList displaySetProviders = new ArrayList<>(1);
        displaySetProviders.add(this.networkModule.R2);
        displayProviders.add(authDisplayListenerProvider);
        displayProviders.add(uploadDisplayListenerProvider);
        displayListenerSetProvider = new gd2<>(displayProviders, displaySetProviders);
        // Assigned without the yc2 wrapper even though the timeout monitor below, which is
        // wrapped, depends on it.
        displayDispatcherProvider = new fp0(displayListenerSetProvider);
        id2 reportingTimeoutFactory = new ln0(eventReporterProvider, executorSource, eventLoggerProvider, 0);
        reportingTimeoutListenerProvider = !(reportingTimeoutFactory instanceof yc2) ? new yc2<>(reportingTimeoutFactory) : reportingTimeoutFactory;
        ArrayList timeoutProviders = new ArrayList<>(1);
        List timeoutSetProviders = Collections.emptyList();
        timeoutProviders.add(reportingTimeoutListenerProvider);
        timeoutListenerSetProvider = new gd2<>(timeoutProviders, timeoutSetProviders);
        id2<ScheduledExecutorService> timeoutScheduler = this.coreModule.o;
        // ol0 also builds the storage notifier with a trailing 0. Here it takes the display
        // dispatcher, timeout listeners, executor and coreModule.o with a trailing 1.
        id2 timeoutMonitorFactory = new ol0(displayDispatcherProvider, timeoutListenerSetProvider, executorSource, timeoutScheduler, 1);
        timeoutMonitorProvider = !(timeoutMonitorFactory instanceof yc2) ? new yc2<>(timeoutMonitorFactory) : timeoutMonitorFactory;
        // Despite its name, trackerPluginSetProvider is a wk0 over viewModule and the activity
        // result tracker. It is the only set source in the plugin collection that comes from this
        // constructor.
        trackerPluginSetProvider = new wk0(viewModule, activityResultTrackerProvider, 0);
        storagePluginProvider = new yk0(viewModule, storageNotifierProvider, 0);
        id2<Context> pluginContext = this.networkModule.R;
        id2<t90> pluginClient = this.coreModule.j;
        id2<sm1> pluginSettings = this.networkModule.x;
        // vk0 takes the same four values as the ok0 that buildPluginHost builds directly (context,
        // coreModule.j, user, networkModule.x), plus viewModule.
        contextPluginProvider = new vk0(viewModule, pluginContext, pluginClient, this.userProvider, pluginSettings);
        uploadPluginProvider = new hn0(uploadProvider, executorSource, 0);
        ArrayList pluginProviders = new ArrayList<>(8);
        ArrayList pluginSetProviders = new ArrayList<>(4);
        pluginProviders.add(this.networkModule.G2);
        pluginProviders.add(this.networkModule.H2);
        pluginProviders.add(this.networkModule.I2);
        pluginSetProviders.add(this.networkModule.T2);
        pluginSetProviders.add(this.networkModule.U2);
        pluginSetProviders.add(this.networkModule.V2);
        pluginProviders.add(this.networkModule.J2);
        pluginSetProviders.add(trackerPluginSetProvider);
        pluginProviders.add(storagePluginProvider);
        pluginProviders.add(contextPluginProvider);
        pluginProviders.add(configPluginProvider);
        pluginProviders.add(uploadPluginProvider);
        // Eight singles (G2, H2, I2, J2, storage, context, config, upload) and four sets (T2, U2,
        // V2, tracker), matching capacities 8 and 4.
        pluginSetProvider = new gd2<>(pluginProviders, pluginSetProviders);
        // pf0 hands the plugin set to viewModule. buildPluginHost reaches the same module through
        // module.a.
        pluginHostProvider = new pf0(viewModule, pluginSetProvider, 1);
        bulkEndpointProvider = new jm0(dataModule);
        id2<g71> uploadTransport = this.networkModule.z1;
        // uo0 takes user, bulk endpoint, networkModule.z1 and device. k() builds a to0 inline from
        // the same four values.
        bulkRequestProvider = new uo0(this.userProvider, bulkEndpointProvider, uploadTransport, deviceProvider);
        ArrayList requestInterceptorProviders = new ArrayList<>(1);
        ArrayList requestInterceptorSetProviders = new ArrayList<>(1);
        requestInterceptorSetProviders.add(this.networkModule.X2);
        requestInterceptorProviders.add(this.networkModule.Y2);
        // Only networkModule values take part here: Y2 as the single and X2 as the set.
        requestInterceptorSetProvider = new gd2<>(requestInterceptorProviders, requestInterceptorSetProviders);
        requestInterceptorChainProvider = new xp0(requestInterceptorSetProvider);
        id2<al1> networkClient = this.networkModule.W2;
        // Combines config store, user, headers, plugin host, W2 client, bulk request, auth and the
        // request interceptor chain. It is not wrapped in yc2.
        requestPipelineProvider = new in0(configStoreProvider, this.userProvider, headersProvider, pluginHostProvider, networkClient,
                bulkRequestProvider, this.authProvider, requestInterceptorChainProvider);
        viewHostProvider = new sk0(viewModule);
        analyticsProvider = new tk0(viewModule);
        controllerHandleProvider = new xc2<>();
        id2<Context> controllerContext = this.networkModule.R;
        id2<qv0> controllerStore = this.networkModule.Z2;
        id2<Executor> controllerExecutor = this.coreModule.q;
        // Receives the still-unbound controllerHandleProvider alongside nine other dependencies.
        // mk0 in k() takes the same ten values in the same order.
        controllerFactoryProvider = new nk0(requestPipelineProvider, controllerContext, viewHostProvider, viewProvider, this.storageProvider,
                analyticsProvider, controllerStore, stateMonitorProvider, controllerHandleProvider, controllerExecutor);
        controllerProvider = new uk0(viewModule, controllerFactoryProvider);
        id2<Context> handleContext = this.networkModule.R;
        id2<uo> handleStore = this.networkModule.S2;
        id2<sm1> handleSettings = this.networkModule.x;
        // The handle depends on the controller, so its delegate is bound only after the controller exists.
        xc2.b(controllerHandleProvider, new yb1(handleContext, handleStore, handleSettings, controllerProvider));
        // zk0 uses the same viewModule and tracker pair as trackerPluginSetProvider, this time as
        // a set of change listeners.
        trackerChangeListenerSetProvider = new zk0(viewModule, activityResultTrackerProvider, 0);
        id2<Context> watcherContext = this.networkModule.f;
        id2<sm1> watcherSettings = this.networkModule.x;
        contextWatcherProvider = new al0(viewModule, watcherContext, watcherSettings);
        id2 watchedStateFactory = new fi0(contextWatcherProvider, 1);
        watchedStateProvider = !(watchedStateFactory instanceof yc2) ? new yc2<>(watchedStateFactory) : watchedStateFactory;
        // Chain: al0 context watcher, then fi0 watched state, then bl0 change listener. The
        // watched state is the only yc2-wrapped link.
        stateChangeListenerProvider = new bl0(viewModule, watchedStateProvider, (id2) executorSource);
        // o70 also builds changeMonitorFactory with a trailing 2. Here it takes worker, executor
        // and JSON with a trailing 1.
        id2 workerChangeFactory = new o70(this.workerProvider, executorSource, jsonProvider, 1);
        workerChangeListenerSetProvider = !(workerChangeFactory instanceof yc2) ? new yc2<>(workerChangeFactory) : workerChangeFactory;
        ArrayList changeProviders = new ArrayList<>(1);
        ArrayList changeSetProviders = new ArrayList<>(3);
        changeSetProviders.add(this.networkModule.d3);
        changeSetProviders.add(trackerChangeListenerSetProvider);
        changeProviders.add(stateChangeListenerProvider);
        changeSetProviders.add(workerChangeListenerSetProvider);
        // One single (state change) and three sets (d3, tracker, worker), matching capacities 1
        // and 3.
        changeListenerSetProvider = new gd2<>(changeProviders, changeSetProviders);
        id2<Context> changeContext = this.networkModule.R;
        o70 changeMonitorFactory = new o70(changeContext, changeListenerSetProvider, this.userProvider, 2);
        changeMonitorProvider = (Object) changeMonitorFactory instanceof yc2 ? changeMonitorFactory : new yc2<>(changeMonitorFactory);
        id2<Context> trackerContext = this.networkModule.R;
        id2<t90> trackerClient = this.coreModule.j;
        id2<v.d_2> trackerOptions = this.coreModule.r0;
        // vo0 is the only consumer of the lifecycle field. The bus binding and the coordinator
        // both depend on this tracker, so it comes before them.
        id2 lifecycleTrackerFactory = new vo0(this.lifecycle, trackerContext, trackerClient, this.userProvider, trackerOptions);
        lifecycleTrackerProvider = !(lifecycleTrackerFactory instanceof yc2) ? new yc2<>(lifecycleTrackerFactory) : lifecycleTrackerFactory;
        id2<Context> busContext = this.networkModule.R;
        q70 busBindingFactory = new q70(eventBus, busContext, lifecycleTrackerProvider);
        this.busBindingProvider = (Object) busBindingFactory instanceof yc2 ? busBindingFactory : new yc2<>(busBindingFactory);
        id2<kq0> signalSource = this.networkModule.I1;
        // gj0 also builds schedulerFactory from context and HTTP client with a trailing 0. Here
        // the two-argument form takes viewModule and I1.
        viewSignalListenerProvider = new gj0(viewModule, signalSource);
        ArrayList signalProviders = new ArrayList<>(1);
        ArrayList signalSetProviders = new ArrayList<>(1);
        signalSetProviders.add(this.networkModule.e3);
        signalProviders.add(viewSignalListenerProvider);
        signalListenerSetProvider = new gd2<>(signalProviders, signalSetProviders);
        cr0 signalDispatcherFactory = new cr0(signalListenerSetProvider, 0);
        this.signalDispatcherProvider = (Object) signalDispatcherFactory instanceof yc2 ? signalDispatcherFactory : new yc2<>(signalDispatcherFactory);
        id2<zp0> coordinatorConfig = this.networkModule.c3;
        id2<hr0> coordinatorResults = this.networkModule.O2;
        id2<Executor> coordinatorExecutor = this.coreModule.q;
        id2<p_2> coordinatorPolicy = this.coreModule.P;
        id2<s61> coordinatorStore = this.coreModule.R;
        id2<np1> coordinatorClock = this.coreModule.S;
        id2<z01> coordinatorSink = this.coreModule.T;
        id2<cp1> coordinatorClient = this.coreModule.p;
        // All seventeen dependencies must be assigned before this line, which is why the
        // coordinator is built last.
        id2 coordinatorFactory = new tz0(sessionMonitorProvider, retryPolicyProvider, coordinatorConfig, this.loadDispatcherProvider,
                coordinatorResults, coordinatorExecutor, changeMonitorProvider, this.workerProvider, this.busBindingProvider,
                lifecycleTrackerProvider, coordinatorPolicy, this.signalDispatcherProvider, coordinatorStore, coordinatorClock,
                coordinatorSink, coordinatorClient, keyValueRequestProvider);
        this.coordinatorProvider = !(coordinatorFactory instanceof yc2) ? new yc2<>(coordinatorFactory) : coordinatorFactory;
    }

    @Override
    public final db1 i() {
        // Calls a() on nine providers, builds one plugin host, and reads networkModule.O2
        // directly. Every call repeats all of this, including a fresh buildPluginHost pass.
        return new db1(sessionMonitorProvider.a(), keyValueRequestProvider.a(), activityMonitorProvider.a(), retryPolicyProvider.a(),
                buildPluginHost(), networkModule.O2.a(), loadDispatcherProvider.a(), metadataDispatcherProvider.a(),
                tokenDispatcherProvider.a(), timeoutMonitorProvider.a());
    }

    @Override
    public final xa1 j() {
        // Takes exactly the same ten arguments, in the same order, as i(). Only the constructed
        // type differs.
        return new xa1(sessionMonitorProvider.a(), keyValueRequestProvider.a(), activityMonitorProvider.a(), retryPolicyProvider.a(),
                buildPluginHost(), networkModule.O2.a(), loadDispatcherProvider.a(), metadataDispatcherProvider.a(),
                tokenDispatcherProvider.a(), timeoutMonitorProvider.a());
    }

    @Override
    public final kk0 k() {
        // Bypasses controllerProvider and requestPipelineProvider and builds the controller inline
        // from module fields. Each field read from a module is passed to r5_2.g before use.
        pm1 config = dataModule.a;
        r5_2.g(config);
        gm1 user = dataModule.b;
        r5_2.g(user);
        op0 headers = headersProvider.a();
        up0 httpMasterPlugin = buildPluginHost();
        al1 networkClient = networkModule.a.o;
        // dataModule.b is read again here for the to0, separately from the value read above for
        // the pipeline.
        gm1 requestUser = dataModule.b;
        r5_2.g(requestUser);
        String bulkEndpoint = dataModule.c;
        g71 uploadTransport = networkModule.z1.a();
        jm1 device = dataModule.a();
        // Same four inputs as bulkRequestProvider, taken here from dataModule fields and
        // networkModule.z1.
        to0 to = new to0(requestUser, bulkEndpoint, uploadTransport, device);
        zq0 auth = authProvider.a();
        // Capacity 2 holds one set (networkModule.a.g) and one single (networkModule.y paired with
        // aa0.a). This parallels the X2 and Y2 collection in the constructor.
        uv1 interceptors = new uv1<>(2);
        interceptors.r(networkModule.a.g);
        o21 extraInterceptor = networkModule.y.a();
        az1 callbackExecutor = aa0.a;
        r5_2.g(callbackExecutor);
        interceptors.q(new os0<>(extraInterceptor, callbackExecutor));
        vv1 interceptorsMap = interceptors.s();
        wp0 interceptorChain = new wp0(interceptorsMap);
        // Same eight arguments, in the same order, as requestPipelineProvider.
        wl0 pipeline = new wl0(config, user, headers, httpMasterPlugin, networkClient, to, auth, interceptorChain);
        Context context = networkModule.R.a();
        im1 viewHost = this.viewModule.c;
        r5_2.g(viewHost);
        View view = this.viewModule.b;
        r5_2.g(view);
        qk0 module = this.viewModule;
        ud0 storage = module.d;
        vl0 analytics = module.a;
        r5_2.g(analytics);
        // networkModule.c.g is cast to qv0, the type the controller store has in the constructor
        // via Z2.
        qv0 controllerStore = (qv0) networkModule.c.g;
        r5_2.g(controllerStore);
        ts0 stateMonitor = stateMonitorProvider.a();
        // Passes the handle as the vc2 that yc2.c returns for controllerHandleProvider, not as a
        // value resolved from it. This matches nk0, which receives the holder itself.
        vc2 controllerHandle = yc2.c(controllerHandleProvider);
        Executor executor = this.coreModule.q.a();
        // The mk0 arguments follow nk0's order: pipeline, context, view host, view, storage,
        // analytics, controller store, state monitor, handle, executor.
        return new mk0(pipeline, context, viewHost, view, storage, analytics, controllerStore, stateMonitor, controllerHandle, executor);
    }

    @Override
    public final fb1 o() {
        // Gathers the four monitors and the worker. Their providers are built in the constructor
        // from the session, activity, state and change collections.
        wo0 sessionMonitor = sessionMonitorProvider.a();
        hp0 activityMonitor = activityMonitorProvider.a();
        ts0 stateMonitor = stateMonitorProvider.a();
        ps0 changeMonitor = changeMonitorProvider.a();
        ij0 worker = workerProvider.a();
        return new fb1(sessionMonitor, activityMonitor, stateMonitor, changeMonitor, worker);
    }

    /**
     * Assembles the same plugin set that pluginSetProvider describes, but directly. Each plugin is
     * paired with an executor in an os0, and the finished collection is handed to viewModule.a.
     * i() and j() call it on every invocation.
     */
    public final up0 buildPluginHost() {
        qk0 module = this.viewModule;
        int sharedSetConstant = vv1.i;
        // Capacity 12 is 8 singles (G2, H2, I2, J2, notifier, ok0, config, upload) plus 4 sets
        // (source plugins, networkModule.a.f, the empty set, tracker).
        uv1 plugins = new uv1<>(12);
        plugins.q((os0<vp0>) networkModule.G2.a());
        plugins.q((os0<vp0>) networkModule.H2.a());
        plugins.q((os0<vp0>) networkModule.I2.a());
        p11 source = networkModule.u.a();
        az1 callbackExecutor = aa0.a;
        r5_2.g(callbackExecutor);
        // ml.f turns networkModule.u's value and aa0.a into a plugin set, which is added whole
        // with r rather than singly with q.
        Set sourcePlugins = ml.f(source, callbackExecutor);
        r5_2.g(sourcePlugins);
        plugins.r(sourcePlugins);
        plugins.r(networkModule.a.f);
        // An empty set still takes one slot in the order of set additions. Removing it changes
        // nothing in the contents.
        Set emptyPlugins = Collections.emptySet();
        r5_2.g(emptyPlugins);
        plugins.r(emptyPlugins);
        plugins.q((os0<vp0>) networkModule.J2.a());
        pl0 tracker = activityResultTrackerProvider.a();
        az1 trackerExecutor;
        // trackerExecutor is assigned inline here and reused below for the ok0 plugin.
        Set trackerPlugins = Collections.singleton(new os0<>(tracker, trackerExecutor = aa0.f));
        r5_2.g(trackerPlugins);
        plugins.r(trackerPlugins);
        nl0 notifier = storageNotifierProvider.a();
        // The storage notifier is paired with aa0.e, while the upload plugin at the end uses
        // aa0.a.
        plugins.q(new os0<>(notifier, aa0.e));
        Context context = networkModule.R.a();
        t90 client = (t90) this.coreModule.b.g;
        r5_2.g(client);
        gm1 user = dataModule.b;
        r5_2.g(user);
        sm1 settings = networkModule.b.b;
        r5_2.g(settings);
        // ok0 gets the context from R, coreModule.b.g as t90, the user from dataModule.b and the
        // settings from networkModule.b.b, each passed to r5_2.g first. vk0 uses the same four
        // inputs in the constructor.
        plugins.q(new os0<>(new ok0(context, client, user, settings), trackerExecutor));
        plugins.q((os0<vp0>) configPluginProvider.a());
        aj0 upload = uploadProvider.a();
        plugins.q(new os0<>(upload, callbackExecutor));
        // plugins.s() builds the collection and viewModule.a turns it into the plugin host.
        return module.a(plugins.s());
    }

    @Override
    public final op0 d() {
        // Returns the headers built by pp0 from the merged interceptor collection.
        return headersProvider.a();
    }

    @Override
    public final hp0 g() {
        // Returns the activity monitor built from the seven-single, three-set activity collection.
        return activityMonitorProvider.a();
    }

    @Override
    public final rz0 m() {
        // Returns the coordinator, the last provider built in the constructor.
        return coordinatorProvider.a();
    }

    @Override
    public final ps0 n() {
        // Returns the change monitor built by o70 from context, the change collection and user.
        return changeMonitorProvider.a();
    }
}
