/*
 * Builds the object graph for one ad component from an AppComponent, an AdConfig and an
 * AppContext, and exposes the finished ad loader, a dispatcher, settings and new sessions. The
 * constructor first stores modules, adConfig and appContext, then calls initialize, which creates
 * the Relay and the non-final providers that the rest of the constructor reads. From these it
 * assembles handler maps, a signal set of forty add and two addAll entries fed to a
 * SignalCollector, a request pipeline, a keyed renderer map, adapter and listener bindings, and
 * finally adLoaderProvider, which getResult reads. The remaining public final fields are built
 * last from the same shared providers, and newSession hands this component and the AppComponent to
 * each Session.
 */
package app.media;

/**
 * Wires the providers of one ad component on top of {@link AppComponent}.
 */
public final class AdComponent implements AdContract {
    /**
     * Created by initialize from the AdConfig and read throughout the constructor, both directly
     * and through local aliases such as signalRelay, loadRelay, rendererRelay and eventRelay; it
     * is null until initialize has run.
     */
    public Relay relay;
    /**
     * A ValueSource over the same Relay, set in initialize; the constructor adds it to the
     * one-element relay set and passes it as the local values to the relay signal, the render task
     * and the marker bundle.
     */
    public ValueSource relayValue;
    /**
     * Built in initialize from the parent's flagsSource; besides the loader bridge, it reaches the
     * signal collector, the cache provider, the render pipeline, the network adapter and the
     * reward loader.
     */
    public Provider settingsProvider;
    /**
     * Maps the Relay; apart from the signals composite it feeds the click provider, the ad state
     * provider, the load provider and the config renderer task, so all of them see the same Relay.
     */
    public Provider rendererFactory;
    /**
     * Composite built in initialize from parent context, version, clock and tracker plus relay,
     * rendererFactory and relayValue; it must exist before loaderBridge and consentProvider are
     * built there, and the constructor later passes it to the versioned signals, assembly and tag
     * tasks, first-party renderer and render pipeline.
     */
    public Provider signalsProvider;
    /**
     * Bundles app info, context, executor, relay, relay value, settings and signals in initialize;
     * it is used only as the first argument of AdLoaderFactory.
     */
    public LoaderBridge loaderBridge;
    /**
     * A TagFactory over the parent context; initialize gives it to adStorage, and the constructor
     * gives it to the pipeline factory.
     */
    public TagFactory tagHelper;
    /**
     * A second ValueSource over the Relay, built with 12 where relayValue uses 13; adStorage is
     * its only reader.
     */
    public ValueSource clientBinding;
    /**
     * Comes from Bindings.config.provider; it is read by adStorage, the config renderer task and
     * the pipeline factory, unlike configValueSource, which wraps Bindings.config.factory instead.
     */
    public Provider configSource;
    /**
     * Built in initialize from context, tags, executor, client binding and config source;
     * KeyHolder keys the stage map to it, and the constructor pairs it with the browser instance
     * and passes it to the first-party loader.
     */
    public Provider adStorage;
    /**
     * This and rendererSource fill the two-entry stage map in initialize, under Signals.SIGNALS
     * and Signals.RENDERER respectively.
     */
    public Provider signalSource;
    public Provider rendererSource;
    /**
     * A ValueSource over the KeyHolder that joins adStorage with the stage map; the constructor
     * adds it to the feature set with addAll.
     */
    public Provider featureBindings;
    /**
     * Wraps a TripleFactory of the signals composite, a two-entry default set and the parent's
     * idle source; it is added to the feature set.
     */
    public Provider consentProvider;
    /**
     * Pairs the parent's config and app info sources; the constructor and initialize map it with
     * several distinct integers (0 to 6) into listener sets and public fields, and it backs
     * contextValueSource and settingsListeners.
     */
    public Provider contextProvider;
    /**
     * Mapper over contextProvider with 6; the constructor adds it to the feature set with addAll.
     */
    public Mapper contextHelper;
    /**
     * Built from Bindings.timer.factory; it feeds deliveryHelper, the loader factory and the
     * network adapter.
     */
    public Provider timeSource;
    /**
     * FlowFactory over a ContextFactory and the parent storage source; initialize maps it through
     * FlowMapper for deliveryHelper, and the constructor passes it to the loader factory.
     */
    public FlowFactory bindingHelper;
    /**
     * Combines timeSource with the flow mapper; the constructor reads it first, right after
     * initialize, to build the delivery entry of the feature set.
     */
    public BindingSet deliveryHelper;
    /**
     * Field initializers run before the constructor body, so self already refers to this object
     * when newSession passes it on.
     */
    public final AdComponent self = this;
    /**
     * Assigned first in the constructor because initialize reads it as parent for every source it
     * wires.
     */
    public final AppComponent modules;
    public final AdConfig adConfig;
    public final AppContext appContext;
    /**
     * Built from adConfig and the application context and aliased as requests; the cookie handler,
     * tag source, request signal, renderers, binders and adapter source all read it, so it is
     * assigned before any of them.
     */
    public final Provider requestFactory;
    /**
     * Same ConfigFactory type as requestFactory but over rendererFactory with 0 instead of 1;
     * aliased as clicks and passed to the request builder, the recursive renderer, the render
     * pipeline and the ad loader.
     */
    public final Provider clickProvider;
    /**
     * TripleFactory over inspector state, the Relay and rendererFactory; it is mapped into the
     * main listener set and, as adState, into the network listener set.
     */
    public final Provider adStateProvider;
    /**
     * A ListenerSet over appContext and the main listener set; the render pipeline is its reader
     * here.
     */
    public final Provider listenerProvider;
    /**
     * Comes from Bindings.state.provider and is passed only to the request builder provider.
     */
    public final Provider stateProvider;
    /**
     * An AssemblyFactory that wraps the request builder with UI executor, timed source, tracker,
     * requests, config value, state, scheduler and background handler; the render selector and the
     * render pipeline both receive it alongside the unwrapped requestBuilder.
     */
    public final Provider requestBuilderProvider;
    /**
     * Built from application context, executor and settingsProvider; the first-party loader is its
     * only reader.
     */
    public final Provider cacheProvider;
    /**
     * The last node of the loader graph; getResult calls get on it.
     */
    public final Provider adLoaderProvider;
    /**
     * This field and every final field after it are assigned at the end of the constructor, after
     * adLoaderProvider, and nothing inside the constructor reads them.
     */
    public final Mapper contextMapping;
    public final Policy defaultPolicy;
    public final IndexedMapper timedBinding;
    public final ValueSource contextValueSource;
    public final ContextMapper appContextBinding;
    public final ValueSource configValueSource;
    public final ConfigState configStateSource;
    public final IndexedMapper timedState;
    public final Provider browserBinding;
    public final Mapper contextState;
    public final ContextMapper appContextState;
    public final ContextMapper appContextFlags;
    public final IndexedMapper timedFlags;
    public final Provider browserState;
    public final Mapper contextFlags;
    public final ContextMapper appContextEvents;
    public final ConstantFactory constantOne;
    public final ConstantFactory constantThree;
    public final ContextMapper appContextListener;
    public final Provider timedIndex;
    public final Provider loadedMapping;
    public final Provider browserEvents;
    public final Provider signalsEvents;
    public final ListenerSet settingsListeners;
    public final ContextMapper appContextAds;
    public final ContextMapper appContextBase;
    public final Provider loaderMapping;
    public final Provider contextListeners;
    public final ContextMapper appContextSource;
    public final ConstantFactory constantFour;
    public final ContextMapper appContextMetrics;
    public final Provider appContextListeners;
    public final ConstantFactory constantTwo;
    public final ConstantFactory constantZero;

    /**
     * The settings argument is read only for settingsListeners, moduleFactory only by the request
     * builder, and browser and inspector each only through InstanceProvider.ofNullable.
     */
    public AdComponent(AppComponent modules, Settings settings, AppContext appContext, AdConfig adConfig,
            ModuleFactory moduleFactory, Browser browser, Inspector inspector) {
        this.modules = modules;
        this.adConfig = adConfig;
        this.appContext = appContext;
        // Must follow the assignment of modules and precede every read of relay, relayValue,
        // rendererFactory, signalsProvider, deliveryHelper and the other non-final fields, which
        // stay null until it returns.
        initialize(adConfig);
        BindingSet delivery = this.deliveryHelper;
        // Shared marker reused later by the marker bundle, the topics task and the network
        // adapter.
        Marker marker = MarkerDefaults.shared.marker;
        Provider deliveryProvider = Providers.create(new Mapper(delivery, 16, 0));
        // The sizes match the calls below, two add and two addAll; every SetBuilder in this file
        // follows that pattern, so change the numbers together with the calls.
        SetBuilder featureSetBuilder = ProviderSet.builder(2, 2);
        featureSetBuilder.addAll(this.featureBindings);
        featureSetBuilder.add(consentProvider);
        featureSetBuilder.addAll(this.contextHelper);
        featureSetBuilder.add(deliveryProvider);
        ProviderSet featureSet = featureSetBuilder.build();
        // The snapshot over the feature set becomes snapshotProvider, which the request pipeline,
        // the HTML, native and RTB renderers, the render pipeline, the event binder, the reward
        // loader and the ad loader all share.
        Snapshot snapshot = new Snapshot(featureSet);
        Provider snapshotExecutor = AppComponent.executor(modules);
        Provider snapshotProvider = Providers.create(new Combiner(snapshotExecutor, snapshot, 20));
        MeasurementProvider measurement = AppComponent.measurement(modules);
        // Server handlers are Steps over parent sources: the NPA key reads measurement and the
        // server data key reads inspector state.
        Step npaStep = new Step(measurement, 15, null);
        Provider serverDataState = AppComponent.inspectorState(modules);
        Step serverDataStep = new Step(serverDataState, 12, null);
        MapBuilder serverHandlerBuilder = ProviderMap.builder(2);
        serverHandlerBuilder.put("setAppMeasurementNPA", npaStep);
        serverHandlerBuilder.put("setInspectorServerData", serverDataStep);
        ProviderMap serverHandlers = serverHandlerBuilder.build();
        ApplicationProvider requestContext = AppComponent.applicationContext(modules);
        // Assigned here because the cookie step built next reads it.
        this.requestFactory = Providers.create(new ConfigFactory(adConfig, requestContext, 1));
        Step cookieStep = new Step(this.requestFactory, 16, null);
        Provider browserSettings = AppComponent.browserSettings(modules);
        Step renderInBrowserStep = new Step(browserSettings, 14, null);
        ContentSettingsProvider urlSettings = AppComponent.contentSettings(modules);
        // Of the nine inspector entries, this one alone is a Step wrapped by Providers.create; the
        // others are plain Steps except the privacy consent entry.
        Provider contentUrlStep = Providers.create(new Step(urlSettings, 8, null));
        ContentSettingsProvider verticalSettings = AppComponent.contentSettings(modules);
        Step contentVerticalStep = new Step(verticalSettings, 9, null);
        ApplicationProvider consentContext = AppComponent.applicationContext(modules);
        Step consentConfigStep = new Step(consentContext, 13, null);
        Provider gestureState = AppComponent.inspectorState(modules);
        Step gestureStep = new Step(gestureState, 10, null);
        Provider testModeState = AppComponent.inspectorState(modules);
        Step testModeStep = new Step(testModeState, 17, null);
        // Unlike its neighbours, this entry is a SingleProviders wrapper around a default provider
        // rather than a Step over a parent source.
        Provider privacyConsent = SingleProviders.create(RendererDefaults.consent.provider);
        ApplicationProvider topicsContext = AppComponent.applicationContext(modules);
        // The same TopicsFactory instance serves the topics handler entry and, further down, the
        // topics task in the signal set.
        TopicsFactory topicsFactory = new TopicsFactory(topicsContext);
        Provider requests = this.requestFactory;
        Step topicsStep = new Step(topicsFactory, 11, null);
        // Nine puts follow, matching builder(9); together with the two server keys they reach
        // AdLoaderFactory through handlerPair.
        MapBuilder inspectorHandlerBuilder = ProviderMap.builder(9);
        inspectorHandlerBuilder.put("setCookie", cookieStep);
        inspectorHandlerBuilder.put("setRenderInBrowser", renderInBrowserStep);
        inspectorHandlerBuilder.put("contentUrlOptedOutSetting", contentUrlStep);
        inspectorHandlerBuilder.put("contentVerticalOptedOutSetting", contentVerticalStep);
        inspectorHandlerBuilder.put("setAppMeasurementConsentConfig", consentConfigStep);
        inspectorHandlerBuilder.put("setInspectorGesture", gestureStep);
        inspectorHandlerBuilder.put("setTestMode", testModeStep);
        inspectorHandlerBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
        inspectorHandlerBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsStep);
        ProviderMap inspectorHandlers = inspectorHandlerBuilder.build();
        Pair handlerPair = new Pair(serverHandlers, inspectorHandlers);
        Provider requestSettings = AppComponent.requestSettings(modules);
        Provider requestVersion = AppComponent.requestVersion(modules);
        Provider requestClock = AppComponent.requestClock(modules);
        // Groups request settings, version and clock for the request builder factory.
        Holder requestHolder = new Holder(requestSettings, requestVersion, requestClock);
        Provider renderer = this.rendererFactory;
        // Assigned before the request builder is created, since that factory takes clickProvider
        // as an argument.
        this.clickProvider = Providers.create(new ConfigFactory(adConfig, renderer, 0));
        Provider requestScheduler = AppComponent.scheduledExecutor(modules);
        Provider requestCache = AppComponent.requestCache(modules);
        Provider requestBuilder = Providers.create(new RequestBuilderFactory(moduleFactory, requestScheduler, requestHolder, this.clickProvider, requestCache, 1));
        ApplicationProvider clockContext = AppComponent.applicationContext(modules);
        ClockProvider clock = AppComponent.clock(modules);
        Provider clockCombiner = Providers.create(new Combiner((Provider) clockContext, (Provider) clock, 19));
        Tagged clockTagged = new Tagged(clockCombiner);
        // The same ofNullable call is later made with a literal null, so this path accepts a
        // component built without a browser.
        InstanceProvider browserInstance = InstanceProvider.ofNullable(browser);
        Provider storage = this.adStorage;
        // Pairs adStorage with the browser instance; the result is wrapped with different integers
        // for the listener set, loader set, network listeners and three public fields (16, 18, 20,
        // 17, 15 and 19).
        Provider browserStorage = Providers.create(new PairCombiner(storage, browserInstance, 6));
        Provider browserStorageSignal = Wrappers.shared.wrap(browserStorage, 16, null);
        Provider signals = this.signalsProvider;
        Provider sdkVersion = AppComponent.sdkVersion(modules);
        Provider clicks = this.clickProvider;
        // Pairs signalsProvider with the SDK version; wrapped with 23 for the main listener set,
        // 22 for the network listeners and 24 for signalsEvents.
        Provider versionedSignals = Providers.create(new PairCombiner(signals, sdkVersion, 7));
        Provider versionedSignalWrapper = Wrappers.shared.wrap(versionedSignals, 23, null);
        Provider context = this.contextProvider;
        Mapper contextMapper = new Mapper(context, 0);
        ContextMapper appContextMapper = new ContextMapper(appContext, 3);
        Provider adStateInspector = AppComponent.inspectorState(modules);
        Relay relay = this.relay;
        // Assigned before the Mapper on the next line reads it.
        this.adStateProvider = Providers.create(new TripleFactory(adStateInspector, relay, renderer, 18));
        Mapper adStateMapper = new Mapper(this.adStateProvider, 9, 0);
        // The tag source, the tagged requests pair and the snapshot-with-requests pair all go to
        // the pipeline factory, and the tag source with the tagged requests also feeds the tag
        // task.
        TagSource tagSource = new TagSource(requests);
        Provider taggedRequests = Providers.create(new PairCombiner(requests, tagSource, 15));
        Provider snapshotRequests = Providers.create(new PairCombiner(snapshotProvider, requests, 14));
        Provider configDevice = AppComponent.deviceInfo(modules);
        ApplicationProvider configContext = AppComponent.applicationContext(modules);
        Provider configPackage = AppComponent.packageInfo(modules);
        // From the config task to the volume task, each signal or info provider is paired with its
        // own AppComponent.executor call; the marker, delayed and late tasks map an executor
        // directly, and the context task pairs its signal with the application context instead.
        ConfigSignal configSignal = new ConfigSignal(configDevice, relay, configContext, configPackage);
        Provider configExecutor = AppComponent.executor(modules);
        PairCombiner configTask = new PairCombiner(configSignal, configExecutor, 24);
        // A one-element set holding relayValue, read by the set signal and by the relay set task.
        SetBuilder relaySetBuilder = ProviderSet.builder(1, 0);
        relaySetBuilder.add(this.relayValue);
        ProviderSet relaySet = relaySetBuilder.build();
        ApplicationProvider setContext = AppComponent.applicationContext(modules);
        SetSignal setSignal = new SetSignal(setContext, relaySet);
        Provider setExecutor = AppComponent.executor(modules);
        // No two Combiner calls in this file share a trailing integer (0 to 17 among the signal
        // tasks, plus 19 and 20 above), and the PairCombiner calls likewise use distinct values.
        Combiner setTask = new Combiner(setSignal, setExecutor, 10);
        Provider appStore = AppComponent.appStore(modules);
        Provider localeInfo = AppComponent.localeInfo(modules);
        Provider timezoneInfo = AppComponent.timezoneInfo(modules);
        ParentSignal parentSignal = new ParentSignal(appStore, localeInfo, timezoneInfo);
        Provider parentExecutor = AppComponent.executor(modules);
        PairCombiner parentTask = new PairCombiner(parentSignal, parentExecutor, 25);
        RequestSignal requestSignal = new RequestSignal(requests);
        Provider requestExecutor = AppComponent.executor(modules);
        Combiner requestTask = new Combiner(requestSignal, requestExecutor, 4);
        ApplicationProvider appSignalContext = AppComponent.applicationContext(modules);
        AppSignal appSignal = new AppSignal(appSignalContext);
        Provider appSignalExecutor = AppComponent.executor(modules);
        Combiner appSignalTask = new Combiner(appSignal, appSignalExecutor, 3);
        ApplicationProvider appInfoContext = AppComponent.applicationContext(modules);
        AppInfoSignal appInfoSignal = new AppInfoSignal(appInfoContext);
        Provider appInfoExecutor = AppComponent.executor(modules);
        PairCombiner appInfoTask = new PairCombiner(appInfoSignal, appInfoExecutor, 29);
        ApplicationProvider queueContext = AppComponent.applicationContext(modules);
        ExecutorProvider queueUiExecutor = AppComponent.uiExecutor(modules);
        QueueProvider taskQueue = AppComponent.taskQueue(modules);
        QueueSignal queueSignal = new QueueSignal(queueContext, queueUiExecutor, taskQueue);
        Provider queueSignalExecutor = AppComponent.executor(modules);
        Combiner queueTask = new Combiner(queueSignal, queueSignalExecutor, 13);
        Provider deviceInfo = AppComponent.deviceInfo(modules);
        Provider deviceExecutor = AppComponent.executor(modules);
        Combiner deviceTask = new Combiner(deviceInfo, deviceExecutor, 15);
        ApplicationProvider packageContext = AppComponent.applicationContext(modules);
        PackageSignal packageSignal = new PackageSignal(packageContext);
        Provider packageExecutor = AppComponent.executor(modules);
        Combiner packageTask = new Combiner(packageSignal, packageExecutor, 16);
        Provider networkInfo = AppComponent.networkInfo(modules);
        Provider networkExecutor = AppComponent.executor(modules);
        Combiner networkTask = new Combiner(networkInfo, networkExecutor, 0);
        new Marker(8, 0);
        Provider markerExecutor = AppComponent.executor(modules);
        Mapper markerTask = new Mapper(markerExecutor, 26, null);
        Provider storageInfo = AppComponent.storageInfo(modules);
        ApplicationProvider storageContext = AppComponent.applicationContext(modules);
        StorageSignal storageSignal = new StorageSignal(storageInfo, storageContext);
        Provider storageExecutor = AppComponent.executor(modules);
        Combiner storageTask = new Combiner(storageSignal, storageExecutor, 12);
        new Marker(7, 0);
        Provider delayedExecutor = AppComponent.executor(modules);
        Mapper delayedTask = new Mapper(delayedExecutor, 25, null);
        Provider signalBrowserSettings = AppComponent.browserSettings(modules);
        BrowserSignal browserSignal = new BrowserSignal(signalBrowserSettings);
        Provider browserExecutor = AppComponent.executor(modules);
        Combiner browserTask = new Combiner(browserSignal, browserExecutor, 9);
        Provider registryPackage = AppComponent.packageInfo(modules);
        RegistrySignal registrySignal = new RegistrySignal(registryPackage);
        Provider registryExecutor = AppComponent.executor(modules);
        PairCombiner registryTask = new PairCombiner(registrySignal, registryExecutor, 27);
        ApplicationProvider displayContext = AppComponent.applicationContext(modules);
        DisplaySignal displaySignal = new DisplaySignal(displayContext);
        Provider displayExecutor = AppComponent.executor(modules);
        Combiner displayTask = new Combiner(displaySignal, displayExecutor, 14);
        // The inspector argument goes through ofNullable like browser, and this signal is its only
        // reader.
        InstanceProvider inspectorInstance = InstanceProvider.ofNullable(inspector);
        InspectorSignal inspectorSignal = new InspectorSignal(inspectorInstance);
        Provider inspectorExecutor = AppComponent.executor(modules);
        Combiner inspectorTask = new Combiner(inspectorSignal, inspectorExecutor, 1);
        Provider sdkConfig = AppComponent.sdkConfig(modules);
        Relay signalRelay = this.relay;
        ValueSource values = this.relayValue;
        // Reads the SDK config together with the Relay and its ValueSource, the only signal here
        // to take all three.
        RelaySignal relaySignal = new RelaySignal(sdkConfig, signalRelay, values);
        Provider relayExecutor = AppComponent.executor(modules);
        Combiner relayTask = new Combiner(relaySignal, relayExecutor, 2);
        new Marker(5, 0);
        Provider lateExecutor = AppComponent.executor(modules);
        Provider adState = this.adStateProvider;
        Mapper lateTask = new Mapper(lateExecutor, 24, null);
        Provider signalInspectorState = AppComponent.inspectorState(modules);
        InspectorStateSignal inspectorStateSignal = new InspectorStateSignal(signalInspectorState);
        Provider inspectorStateExecutor = AppComponent.executor(modules);
        Combiner inspectorStateTask = new Combiner(inspectorStateSignal, inspectorStateExecutor, 8);
        AdConfigSignal adConfigSignal = new AdConfigSignal(signalRelay);
        Provider adConfigExecutor = AppComponent.executor(modules);
        Combiner adConfigTask = new Combiner(adConfigSignal, adConfigExecutor, 6);
        Provider screenInfo = AppComponent.screenInfo(modules);
        ScreenSignal screenSignal = new ScreenSignal(signalRelay, screenInfo);
        Provider screenExecutor = AppComponent.executor(modules);
        PairCombiner screenTask = new PairCombiner(screenSignal, screenExecutor, 23);
        ApplicationProvider uiContext = AppComponent.applicationContext(modules);
        ExecutorProvider uiSignalThread = AppComponent.uiExecutor(modules);
        UiSignal uiSignal = new UiSignal(uiContext, signalRelay, uiSignalThread);
        Provider uiSignalExecutor = AppComponent.executor(modules);
        Combiner uiTask = new Combiner(uiSignal, uiSignalExecutor, 11);
        ExecutorProvider taskUiExecutor = AppComponent.uiExecutor(modules);
        TaskSignal taskSignal = new TaskSignal(taskUiExecutor);
        Provider taskExecutor = AppComponent.executor(modules);
        PairCombiner taskSignalTask = new PairCombiner(taskSignal, taskExecutor, 28);
        ApplicationProvider contextSignalContext = AppComponent.applicationContext(modules);
        ContextSignal contextSignal = new ContextSignal(contextSignalContext);
        ApplicationProvider contextSignalApplication = AppComponent.applicationContext(modules);
        Combiner contextTask = new Combiner((Provider) contextSignal, (Provider) contextSignalApplication, 5);
        ApplicationProvider memoryContext = AppComponent.applicationContext(modules);
        Provider memoryInfo = AppComponent.memoryInfo(modules);
        MemorySignal memorySignal = new MemorySignal(memoryContext, memoryInfo);
        Provider memoryExecutor = AppComponent.executor(modules);
        Combiner memoryTask = new Combiner(memorySignal, memoryExecutor, 7);
        ApplicationProvider volumeContext = AppComponent.applicationContext(modules);
        VolumeSignal volumeSignal = new VolumeSignal(volumeContext);
        Provider volumeExecutor = AppComponent.executor(modules);
        PairCombiner volumeTask = new PairCombiner(volumeSignal, volumeExecutor, 26);
        Provider timedScheduler = AppComponent.scheduledExecutor(modules);
        ClockProvider timedClock = AppComponent.clock(modules);
        // The Relay is combined with a scheduler and clock, then paired with a second scheduled
        // executor into timedProvider, which the timed source, assembly task, timed loader and
        // listener entries and four public fields share.
        Provider timedRelay = Providers.create(new TripleFactory(timedScheduler, (Provider) timedClock, (Provider) signalRelay, 6));
        Provider timedProvider = Wrappers.shared.wrapPair(AppComponent.scheduledExecutor(modules), timedRelay, 12);
        TimedSource timedSource = new TimedSource(timedProvider);
        ApplicationProvider assemblyContext = AppComponent.applicationContext(modules);
        Provider assemblyTracker = AppComponent.eventTracker(modules);
        Provider assemblySignals = this.signalsProvider;
        Provider assemblyIdle = AppComponent.idleTracker(modules);
        Provider webViewFactory = AppComponent.webViewFactory(modules);
        // Assembly combines context, the timed source and provider, tracker, the clock combiner,
        // the Relay, signals, idle tracker and web view factory.
        AssemblyFactory assemblyTask = new AssemblyFactory(assemblyContext, timedSource, assemblyTracker, timedProvider, clockCombiner, signalRelay, assemblySignals, assemblyIdle, webViewFactory, 3);
        Provider relayScheduler = AppComponent.scheduledExecutor(modules);
        PairCombiner scheduledRelayTask = new PairCombiner(relayScheduler, signalRelay, 18);
        Mapper relaySetTask = new Mapper((Provider) relaySet, 22, (Object) null);
        ConfigReader configReader = new ConfigReader(adConfig);
        Mapper configReaderTask = new Mapper((Provider) configReader, 27, (Object) null);
        ApplicationProvider tagContext = AppComponent.applicationContext(modules);
        QuadFactory tagTask = new QuadFactory(tagSource, taggedRequests, tagContext, assemblySignals, 18);
        Mapper browserInstanceTask = new Mapper((Provider) browserInstance, 28, (Object) null);
        ExecutorProvider bindingUiExecutor = AppComponent.uiExecutor(modules);
        ClockProvider bindingClock = AppComponent.clock(modules);
        TripleFactory clockTask = new TripleFactory((Provider) signalRelay, (Provider) bindingUiExecutor, (BindingFactory) bindingClock, 26);
        Provider backgroundHandler = AppComponent.backgroundHandler(modules);
        ApplicationProvider backgroundContext = AppComponent.applicationContext(modules);
        // Pairs the background handler with the application context; the pair is then combined
        // with an executor through the two-argument PairCombiner.
        Provider backgroundProvider = Providers.create(new PairCombiner(backgroundHandler, backgroundContext, 13, 0));
        Provider backgroundExecutor = AppComponent.executor(modules);
        PairCombiner backgroundTask = new PairCombiner(backgroundProvider, backgroundExecutor);
        Provider storeForMapping = AppComponent.appStore(modules);
        // Mapped app store shared by the render task and the RTB renderer's dual binder.
        Provider appStoreMapping = Providers.create(new Mapper(storeForMapping, 19, (Object) null));
        Provider renderExecutor = AppComponent.executor(modules);
        Provider audioInfo = AppComponent.audioInfo(modules);
        Provider renderAppStore = AppComponent.appStore(modules);
        Provider adIdInfo = AppComponent.adIdInfo(modules);
        // Render task inputs include relayValue, requests, the Relay and both the mapped and the
        // plain app store.
        RenderFactory renderTask = new RenderFactory(renderExecutor, values, audioInfo, requests, signalRelay, appStoreMapping, renderAppStore, adIdInfo);
        Provider configValues = this.configSource;
        Provider markerRenderer = this.rendererFactory;
        Combiner configRendererTask = new Combiner(configValues, markerRenderer, 17);
        Provider bundleExecutor = AppComponent.executor(modules);
        InstanceProvider appInfo = AppComponent.appInfo(modules);
        // Marker bundle combines the shared marker with executor, relay value, requests, Relay and
        // app info.
        MultiFactory markerBundle = new MultiFactory(marker, bundleExecutor, values, requests, signalRelay, appInfo, 11);
        ApplicationProvider lookupContext = AppComponent.applicationContext(modules);
        Provider lookupPackage = AppComponent.packageInfo(modules);
        Provider lookupExecutor = AppComponent.executor(modules);
        TripleFactory lookupTask = new TripleFactory(lookupContext, lookupPackage, lookupExecutor, 27, 0);
        ApplicationProvider mappedContext = AppComponent.applicationContext(modules);
        Mapper contextMappingTask = new Mapper((Provider) mappedContext, 21, (Object) null);
        ContentSettingsProvider topicsContentSettings = AppComponent.contentSettings(modules);
        ApplicationProvider topicsSignalContext = AppComponent.applicationContext(modules);
        Provider topicsExecutor = AppComponent.executor(modules);
        ExecutorProvider topicsUiExecutor = AppComponent.uiExecutor(modules);
        ProviderBundle topicsTask = new ProviderBundle(topicsContentSettings, topicsSignalContext, marker, topicsExecutor, topicsFactory, signalRelay, topicsUiExecutor, 8);
        // Forty add calls and two addAll calls follow (lateTask and contextTask take addAll); the
        // builder sizes match these counts.
        SetBuilder signalSetBuilder = ProviderSet.builder(40, 2);
        signalSetBuilder.add(configTask);
        signalSetBuilder.add(setTask);
        signalSetBuilder.add(parentTask);
        signalSetBuilder.add(requestTask);
        signalSetBuilder.add(appSignalTask);
        signalSetBuilder.add(appInfoTask);
        signalSetBuilder.add(queueTask);
        signalSetBuilder.add(deviceTask);
        signalSetBuilder.add(packageTask);
        signalSetBuilder.add(networkTask);
        signalSetBuilder.add(markerTask);
        signalSetBuilder.add(storageTask);
        signalSetBuilder.add(delayedTask);
        signalSetBuilder.add(browserTask);
        signalSetBuilder.add(registryTask);
        signalSetBuilder.add(displayTask);
        signalSetBuilder.add(inspectorTask);
        signalSetBuilder.add(relayTask);
        signalSetBuilder.addAll(lateTask);
        signalSetBuilder.add(inspectorStateTask);
        signalSetBuilder.add(adConfigTask);
        signalSetBuilder.add(screenTask);
        signalSetBuilder.add(uiTask);
        signalSetBuilder.add(taskSignalTask);
        signalSetBuilder.addAll(contextTask);
        signalSetBuilder.add(memoryTask);
        signalSetBuilder.add(volumeTask);
        signalSetBuilder.add(assemblyTask);
        signalSetBuilder.add(scheduledRelayTask);
        signalSetBuilder.add(relaySetTask);
        signalSetBuilder.add(configReaderTask);
        signalSetBuilder.add(tagTask);
        signalSetBuilder.add(browserInstanceTask);
        signalSetBuilder.add(clockTask);
        signalSetBuilder.add(backgroundTask);
        // The only entry here taken straight from AppComponent instead of being built in this
        // constructor.
        signalSetBuilder.add(AppComponent.signalCollector(modules));
        signalSetBuilder.add(renderTask);
        signalSetBuilder.add(configRendererTask);
        signalSetBuilder.add(markerBundle);
        signalSetBuilder.add(lookupTask);
        signalSetBuilder.add(contextMappingTask);
        signalSetBuilder.add(topicsTask);
        ProviderSet signalSet = signalSetBuilder.build();
        ApplicationProvider collectorContext = AppComponent.applicationContext(modules);
        Provider collectorSettings = this.settingsProvider;
        Provider collectorClock = AppComponent.requestClock(modules);
        // The collector consumes the whole signal set with settings and the request clock; the
        // pipeline factory is its only consumer.
        SignalCollector signalCollector = new SignalCollector(collectorContext, signalSet, collectorSettings, collectorClock);
        Provider loadScheduler = AppComponent.scheduledExecutor(modules);
        Provider loadIdle = AppComponent.idleTracker(modules);
        Relay loadRelay = this.relay;
        Provider loadRenderer = this.rendererFactory;
        // Load provider over scheduler, idle tracker, Relay and rendererFactory; it is mapped with
        // 8 for the load set and with 7 for loadedMapping.
        Provider loadProvider = Providers.create(new QuadFactory(loadScheduler, loadIdle, loadRelay, loadRenderer, 3));
        Provider loadMapping = Providers.create(new IndexedMapper(loadProvider, 8, null));
        SetBuilder loadSetBuilder = ProviderSet.builder(0, 1);
        loadSetBuilder.addAll(loadMapping);
        // The load set holds one addAll entry and is wrapped with 12 before reaching the pipeline
        // factory.
        Provider loadSet = Wrappers.shared.wrapSet(loadSetBuilder.build(), 12);
        ExecutorProvider pipelineUiExecutor = AppComponent.uiExecutor(modules);
        TagFactory tags = this.tagHelper;
        ContentSettingsProvider pipelineContentSettings = AppComponent.contentSettings(modules);
        Provider pipelineConfig = this.configSource;
        Relay pipelineRelay = this.relay;
        // The pipeline takes the snapshot, tags, both request pairs, content settings, config,
        // collector, Relay and load set; it feeds both the loader factory and AdLoaderFactory.
        PipelineFactory pipeline = new PipelineFactory(snapshotProvider, pipelineUiExecutor, tagSource, tags, taggedRequests, snapshotRequests, pipelineContentSettings, pipelineConfig, signalCollector, pipelineRelay, loadSet);
        ApplicationProvider loaderContext = AppComponent.applicationContext(modules);
        Provider loaderTime = this.timeSource;
        FlowFactory bindings = this.bindingHelper;
        ContentSettingsProvider loaderContentSettings = AppComponent.contentSettings(modules);
        LoaderFactory loaderFactory = new LoaderFactory(loaderContext, pipeline, loaderTime, bindings, loaderContentSettings);
        ContentSettingsProvider loaderSettings = AppComponent.contentSettings(modules);
        // The loader provider is mapped with 14 into the main listener set and with 15 into
        // loaderMapping.
        Provider loaderProvider = Providers.create(new PairCombiner(loaderFactory, loaderSettings, 16));
        Provider loaderMapper = Providers.create(new Mapper(loaderProvider, 14, 0));
        // Five add and two addAll calls follow, matching the sizes.
        SetBuilder listenerSetBuilder = ProviderSet.builder(5, 2);
        listenerSetBuilder.add(clockTagged);
        listenerSetBuilder.add(browserStorageSignal);
        listenerSetBuilder.add(versionedSignalWrapper);
        listenerSetBuilder.addAll(contextMapper);
        listenerSetBuilder.addAll(appContextMapper);
        listenerSetBuilder.add(adStateMapper);
        listenerSetBuilder.add(loaderMapper);
        ProviderSet listenerSet = listenerSetBuilder.build();
        // Assigned before the render pipeline, which takes listenerProvider as an argument.
        listenerProvider = Providers.create(new ListenerSet(appContext, listenerSet));
        // One ConfigValue serves both the request builder provider and the recursive renderer.
        ConfigValue configValue = new ConfigValue(adConfig);
        stateProvider = Providers.create(Bindings.state.provider);
        ExecutorProvider builderUiExecutor = AppComponent.uiExecutor(modules);
        Provider builderTracker = AppComponent.eventTracker(modules);
        Provider builderScheduler = AppComponent.scheduledExecutor(modules);
        Provider builderHandler = AppComponent.backgroundHandler(modules);
        requestBuilderProvider = Providers.create(new AssemblyFactory(requestBuilder, builderUiExecutor, timedSource, builderTracker, requests, configValue, stateProvider, builderScheduler, builderHandler, 4));
        // Passes this component while construction is still running: cacheProvider,
        // adLoaderProvider and the final fields assigned at the end are still null here, so
        // objects holding it (first-party renderer, HTML and native binders, component binder)
        // must not read them during construction.
        InstanceProvider component = InstanceProvider.of(this);
        ApplicationProvider cacheContext = AppComponent.applicationContext(modules);
        Provider cacheExecutor = AppComponent.executor(modules);
        AppComponent.warmUp(modules);
        Provider cacheSettings = this.settingsProvider;
        // Assigned before the first-party loader, which takes it as an argument.
        cacheProvider = Providers.create(new TripleFactory(cacheContext, cacheExecutor, cacheSettings, 0));
        UserAgentProvider userAgent = AppComponent.userAgent(modules);
        IndexedMapper userAgentMapper = new IndexedMapper(userAgent, 29, null);
        Policy policy = Policies.shared.policy;
        Provider firstPartyHandler = AppComponent.backgroundHandler(modules);
        ExecutorProvider firstPartyUiExecutor = AppComponent.uiExecutor(modules);
        BackgroundProvider backgroundInfo = AppComponent.backgroundInfo(modules);
        Provider cacheStorage = this.adStorage;
        Provider firstPartyCache = AppComponent.cacheManager(modules);
        Provider messageHandler = AppComponent.messageHandler(modules);
        // First-party loader combines policy, requests, handler, cache, UI executor, background
        // info, storage, the user agent mapping, cache manager and message handler.
        Provider firstPartyLoader = Providers.create(new AssemblyFactory(policy, requests, firstPartyHandler, cacheProvider, firstPartyUiExecutor, backgroundInfo, cacheStorage, userAgentMapper, firstPartyCache, messageHandler, 0));
        ExecutorProvider rendererUiExecutor = AppComponent.uiExecutor(modules);
        Relay rendererRelay = this.relay;
        Provider rendererCache = AppComponent.rendererCache(modules);
        Provider rendererCacheManager = AppComponent.cacheManager(modules);
        Provider rendererSignals = this.signalsProvider;
        // First-party renderer holds both this component and the first-party loader.
        RenderFactory firstPartyRenderer = new RenderFactory(requests, rendererUiExecutor, rendererRelay, rendererCache, component, firstPartyLoader, rendererCacheManager, rendererSignals, 5);
        ConfigOptions configOptions = new ConfigOptions(adConfig);
        ContextReader contextReader = new ContextReader(appContext);
        InstanceProvider recursiveAppInfo = AppComponent.appInfo(modules);
        // Recursive renderer reads app info, config options and value, context reader, the request
        // builder and clicks.
        ProviderBundle recursiveRenderer = new ProviderBundle(recursiveAppInfo, configOptions, contextReader, configValue, requestBuilder, clicks, 7);
        Provider htmlCache = AppComponent.rendererCache(modules);
        // The HTML and native binders differ only in 25 versus 24, and the two chains differ only
        // in loader and binder, sharing the snapshot and web view cache type.
        TripleFactory htmlBinder = new TripleFactory(requests, htmlCache, (Provider) component, 25);
        Provider htmlWebViewCache = AppComponent.webViewCache(modules);
        Provider htmlLoader = AppComponent.htmlLoader(modules);
        RenderChain htmlChain = new RenderChain(snapshotProvider, htmlWebViewCache, htmlLoader, htmlBinder);
        Provider nativeCache = AppComponent.rendererCache(modules);
        TripleFactory nativeBinder = new TripleFactory(requests, nativeCache, (Provider) component, 24);
        Provider nativeWebViewCache = AppComponent.webViewCache(modules);
        Provider nativeLoader = AppComponent.nativeLoader(modules);
        RenderChain nativeChain = new RenderChain(snapshotProvider, nativeWebViewCache, nativeLoader, nativeBinder);
        // Third-party rendering joins the HTML chain, the native chain and the Relay.
        TripleFactory thirdPartyRenderer = new TripleFactory((Provider) htmlChain, (Provider) nativeChain, (Provider) rendererRelay, 15);
        ComponentBinder componentBinder = new ComponentBinder(requests, component);
        Provider rtbAppStore = AppComponent.appStore(modules);
        DualBinder dualBinder = new DualBinder(appStoreMapping, rtbAppStore);
        Provider rtbWebViewCache = AppComponent.webViewCache(modules);
        // The RTB renderer combines the snapshot, a web view cache, the component binder and the
        // dual binder over the app store.
        QuadFactory rtbRenderer = new QuadFactory(snapshotProvider, rtbWebViewCache, componentBinder, dualBinder, 12);
        // Four keys match builder(4); the map is wrapped in a Step and shared as renderers by the
        // selector and the render pipeline.
        MapBuilder rendererMapBuilder = ProviderMap.builder(4);
        rendererMapBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        rendererMapBuilder.put("RecursiveRenderer", recursiveRenderer);
        rendererMapBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererMapBuilder.put("RtbRendererRewarded", rtbRenderer);
        ProviderMap rendererMap = rendererMapBuilder.build();
        Provider renderers = Providers.create(new Step(rendererMap, 27, null));
        Provider selectorExecutor = AppComponent.executor(modules);
        // The selector gets both the plain request builder and the wrapped request builder
        // provider.
        RenderSelector renderSelector = new RenderSelector(selectorExecutor, renderers, requestBuilder, requestBuilderProvider);
        ApplicationProvider pipelineContext = AppComponent.applicationContext(modules);
        Provider pipelineCache = AppComponent.requestCache(modules);
        Provider pipelineExecutor = AppComponent.executor(modules);
        Provider pipelineSettings = this.settingsProvider;
        Provider pipelineSignals = this.signalsProvider;
        // Render pipeline collects context, snapshot, both builders, listeners, cache, renderers,
        // executor, clicks, settings, selector and signals; AdLoaderFactory takes it.
        RenderPipeline renderPipeline = new RenderPipeline(pipelineContext, snapshotProvider, requestBuilder, listenerProvider, requestBuilderProvider, pipelineCache, renderers, pipelineExecutor, clicks, pipelineSettings, renderSelector, pipelineSignals);
        IndexedMapper timedLoader = new IndexedMapper(timedProvider, 6, 0);
        Provider browserLoader = Wrappers.shared.wrap(browserStorage, 18, null);
        SetBuilder loaderSetBuilder = ProviderSet.builder(2, 0);
        loaderSetBuilder.add(timedLoader);
        loaderSetBuilder.add(browserLoader);
        // Two add calls, the timed and browser loader entries, wrapped with 11.
        Provider loaderSet = Wrappers.shared.wrapSet(loaderSetBuilder.build(), 11);
        // AdLoaderFactory receives this instance provider built from null in its missing-instance
        // position.
        InstanceProvider missingInstance = InstanceProvider.ofNullable(null);
        ApplicationProvider adapterApplication = AppComponent.applicationContext(modules);
        AdapterContext adapterContext = new AdapterContext(adapterApplication);
        VersionProvider version = AppComponent.versionInfo(modules);
        VersionInfo versionInfo = new VersionInfo(version);
        ApplicationProvider resolverContext = AppComponent.applicationContext(modules);
        StorageProvider storageService = AppComponent.storage(modules);
        Provider adapterRegistry = AppComponent.adapterRegistry(modules);
        Provider adapterSettings = AppComponent.adapterSettings(modules);
        // The adapter factory is shared by the adapter loader and the adapter resolver;
        // versionInfo is also reused by the reward device factory.
        MultiFactory adapterFactory = new MultiFactory(resolverContext, storageService, versionInfo, adapterRegistry, adapterSettings);
        Provider loaderAdapterSettings = AppComponent.adapterSettings(modules);
        ApplicationProvider loaderApplication = AppComponent.applicationContext(modules);
        ExecutorProvider loaderUiExecutor = AppComponent.uiExecutor(modules);
        AdapterLoader adapterLoader = new AdapterLoader(adapterContext, adapterFactory, loaderAdapterSettings, loaderApplication, loaderUiExecutor);
        AdapterSource adapterSource = new AdapterSource(requests);
        AdapterResolver adapterResolver = new AdapterResolver(adapterSource, adapterFactory);
        ApplicationProvider networkApplication = AppComponent.applicationContext(modules);
        Relay networkRelay = this.relay;
        Provider networkAdapterExecutor = AppComponent.executor(modules);
        Provider networkTime = this.timeSource;
        Provider networkSettings = this.settingsProvider;
        // The network adapter is the only entry of the adapter map, under the key Network.
        ProviderBundle networkAdapter = new ProviderBundle(networkApplication, networkRelay, adapterResolver, marker, networkAdapterExecutor, networkTime, networkSettings, 4);
        MapBuilder adapterMapBuilder = FactoryMap.builder();
        adapterMapBuilder.putEntry("Network", networkAdapter);
        FactoryMap adapterMap = adapterMapBuilder.buildMap();
        IndexedMapper timedListener = new IndexedMapper(timedProvider, 5, 0);
        Provider browserListener = Wrappers.shared.wrap(browserStorage, 20, null);
        ApplicationProvider eventApplication = AppComponent.applicationContext(modules);
        Relay eventRelay = this.relay;
        ExecutorProvider eventUiExecutor = AppComponent.uiExecutor(modules);
        ContentSettingsProvider eventContentSettings = AppComponent.contentSettings(modules);
        Provider eventLocale = AppComponent.localeInfo(modules);
        Provider eventAdapterSettings = AppComponent.adapterSettings(modules);
        // Event listener bundles application, Relay, UI executor, content settings, locale and
        // adapter settings, wrapped with index 26.
        Provider eventListener = Wrappers.shared.wrapWithIndex(Providers.create(new ProviderBundle(eventApplication, eventRelay, eventUiExecutor, eventContentSettings, eventLocale, eventAdapterSettings, 2)), 26, 0);
        Provider mediationListener = Wrappers.shared.wrapWithIndex(AppComponent.mediationConfig(modules), 24, 0);
        Provider signalsListener = Wrappers.shared.wrap(versionedSignals, 22, null);
        Provider networkContext = this.contextProvider;
        Mapper networkContextMapper = new Mapper(networkContext, 2);
        ContextMapper networkAppContextMapper = new ContextMapper(appContext, 12);
        Mapper adStateListener = new Mapper(adState, 8, 0);
        ApplicationProvider storageListenerContext = AppComponent.applicationContext(modules);
        Provider storageListenerInfo = AppComponent.storageInfo(modules);
        StorageListener storageListener = new StorageListener(storageListenerContext, storageListenerInfo);
        Provider storageListenerProvider = Providers.create(new Mapper(storageListener, 12, 0));
        // Seven add and two addAll calls follow, matching the sizes.
        SetBuilder networkListenerBuilder = ProviderSet.builder(7, 2);
        networkListenerBuilder.add(timedListener);
        networkListenerBuilder.add(browserListener);
        networkListenerBuilder.add(eventListener);
        networkListenerBuilder.add(mediationListener);
        networkListenerBuilder.add(signalsListener);
        networkListenerBuilder.addAll(networkContextMapper);
        networkListenerBuilder.addAll(networkAppContextMapper);
        networkListenerBuilder.add(adStateListener);
        networkListenerBuilder.add(storageListenerProvider);
        ProviderSet networkListenerSet = networkListenerBuilder.build();
        // The listener group is shared by the network binding and the reward loader.
        ListenerGroup listenerGroup = new ListenerGroup(networkListenerSet);
        NetworkBinding networkBinding = new NetworkBinding(adapterMap, listenerGroup);
        ApplicationProvider eventSourceContext = AppComponent.applicationContext(modules);
        Provider eventSourceExecutor = AppComponent.executor(modules);
        EventContext eventContext = new EventContext(eventSourceContext, eventSourceExecutor);
        EventSource eventSource = new EventSource(eventContext);
        // The event binder pairs an event source over application context and executor with the
        // snapshot.
        EventBinder eventBinder = new EventBinder(eventSource, snapshotProvider);
        ApplicationProvider rewardApplication = AppComponent.applicationContext(modules);
        Provider rewardExecutor = AppComponent.executor(modules);
        RewardContext rewardContext = new RewardContext(rewardApplication, rewardExecutor);
        ApplicationProvider rewardDeviceContext = AppComponent.applicationContext(modules);
        DeviceProvider primaryDevice = AppComponent.primaryDevice(modules);
        DeviceProvider secondaryDevice = AppComponent.secondaryDevice(modules);
        // Reward devices combine context, primary and secondary devices and version info; unlike
        // the other QuadFactory calls here, no trailing integer is passed.
        QuadFactory rewardDevices = new QuadFactory(rewardDeviceContext, primaryDevice, secondaryDevice, versionInfo);
        RewardBinder rewardBinder = new RewardBinder(rewardContext, rewardDevices);
        Relay loaderRelay = this.relay;
        ExecutorProvider rewardUiExecutor = AppComponent.uiExecutor(modules);
        Provider rewardAdapterSettings = AppComponent.adapterSettings(modules);
        Provider rewardSettings = this.settingsProvider;
        ApplicationProvider rewardLoaderContext = AppComponent.applicationContext(modules);
        // Reward loader reuses the listener group, snapshot, Relay, UI executor, adapter and
        // component settings and context.
        RewardLoader rewardLoader = new RewardLoader(listenerGroup, rewardBinder, snapshotProvider, loaderRelay, rewardUiExecutor, rewardAdapterSettings, rewardSettings, rewardLoaderContext);
        LoaderBridge bridge = this.loaderBridge;
        // The last graph node takes thirteen inputs, all built above; getResult reads this field,
        // so it must be assigned before the constructor returns.
        adLoaderProvider = Providers.create(new AdLoaderFactory(bridge, loaderRelay, snapshotProvider, handlerPair, renderPipeline, loaderSet, missingInstance, adapterLoader, pipeline, networkBinding, clicks, eventBinder, rewardLoader));
        Provider sharedContext = this.contextProvider;
        contextMapping = new Mapper(sharedContext, 1);
        defaultPolicy = new Policy(29, 0);
        timedBinding = new IndexedMapper(timedProvider, 2, 0);
        contextValueSource = new ValueSource(sharedContext);
        appContextBinding = new ContextMapper(appContext, 6);
        // Built fresh from Bindings.config.factory, distinct from configSource, which comes from
        // Bindings.config.provider.
        Provider configFlags = Providers.create(Bindings.config.factory);
        configValueSource = new ValueSource(configFlags, 11);
        configStateSource = new ConfigState(adConfig);
        timedState = new IndexedMapper(timedProvider, 3, 0);
        browserBinding = Wrappers.shared.wrap(browserStorage, 17, null);
        contextState = new Mapper(sharedContext, 5);
        appContextState = new ContextMapper(appContext, 5);
        appContextFlags = new ContextMapper(appContext, 11);
        timedFlags = new IndexedMapper(timedProvider, 1, 0);
        browserState = Wrappers.shared.wrap(browserStorage, 15, null);
        contextFlags = new Mapper(sharedContext, 4);
        appContextEvents = new ContextMapper(appContext, 2);
        constantOne = new ConstantFactory(1, 0);
        constantThree = new ConstantFactory(3, 0);
        appContextListener = new ContextMapper(appContext, 14);
        timedIndex = Wrappers.shared.wrapWithIndex(timedProvider, 4, 0);
        loadedMapping = Providers.create(new IndexedMapper(loadProvider, 7, null));
        browserEvents = Wrappers.shared.wrap(browserStorage, 19, null);
        signalsEvents = Wrappers.shared.wrap(versionedSignals, 24, null);
        // The only use of the constructor's settings argument.
        settingsListeners = new ListenerSet(settings, sharedContext);
        appContextAds = new ContextMapper(appContext, 7);
        appContextBase = new ContextMapper(appContext, 0);
        loaderMapping = Providers.create(new Mapper(loaderProvider, 15, 0));
        Mapper sharedContextFlags = new Mapper(sharedContext, 3);
        ContextMapper appContextDetails = new ContextMapper(appContext, 13);
        // Two addAll calls, wrapped with 10.
        SetBuilder contextListenerBuilder = ProviderSet.builder(0, 2);
        contextListenerBuilder.addAll(sharedContextFlags);
        contextListenerBuilder.addAll(appContextDetails);
        contextListeners = Wrappers.shared.wrapSet(contextListenerBuilder.build(), 10);
        appContextSource = new ContextMapper(appContext, 1);
        constantFour = new ConstantFactory(4, 0);
        appContextMetrics = new ContextMapper(appContext, 4);
        ContextMapper appContextExtras = new ContextMapper(appContext, 9);
        // A single addAll call, wrapped with 5.
        SetBuilder appContextListenerBuilder = ProviderSet.builder(0, 1);
        appContextListenerBuilder.addAll(appContextExtras);
        appContextListeners = Wrappers.shared.wrapSet(appContextListenerBuilder.build(), 5);
        constantTwo = new ConstantFactory(2, 0);
        constantZero = new ConstantFactory(0, 0);
    }

    /**
     * Order matters: the Relay comes first since the relay values, rendererFactory, signals and
     * loaderBridge use it; settings and signals precede loaderBridge; tags, client binding and
     * config source precede adStorage, which precedes KeyHolder. A second call replaces these
     * fields, but objects already built keep the earlier values.
     */
    public final void initialize(AdConfig config) {
        Relay newRelay = new Relay(config);
        relay = newRelay;
        this.relayValue = new ValueSource(newRelay, 13);
        AppComponent parent = this.modules;
        Provider flags = parent.flagsSource;
        // Settings come from the parent's flagsSource, tagged with 8.
        this.settingsProvider = Providers.create(new Tagged(flags, 8));
        Provider renderer = this.rendererFactory = Providers.create(new Mapper((Provider) newRelay, 13, (Object) null));
        ApplicationProvider context = parent.contextSource;
        Provider version = parent.versionSource;
        ClockProvider clock = parent.clockSource;
        ValueSource values = this.relayValue;
        Provider tracker = parent.trackerSource;
        // The signals composite reads relayValue and rendererFactory, both assigned above.
        Provider signals = this.signalsProvider = Providers.create(new CompositeFactory(context, version, clock, newRelay, renderer, values, tracker, 1));
        InstanceProvider appInfo = parent.appInfoSource;
        ExecutorProvider executor = parent.executorSource;
        Provider settings = this.settingsProvider;
        // Needs settingsProvider and signalsProvider, so it comes after both.
        loaderBridge = new LoaderBridge(appInfo, context, executor, newRelay, values, settings, signals);
        this.tagHelper = new TagFactory(context);
        this.clientBinding = new ValueSource(newRelay, 12);
        Provider configValues = configSource = Providers.create(Bindings.config.provider);
        TagFactory tags = this.tagHelper;
        ValueSource client = this.clientBinding;
        // Reads tagHelper, clientBinding and configSource, all assigned just above.
        this.adStorage = Providers.create(new MultiFactory(context, tags, executor, client, configValues, 4));
        this.signalSource = Providers.create(Lookup.shared.provider);
        this.rendererSource = Providers.create(RendererDefaults.renderer.factory);
        int mapMarker = ProviderMap.marker;
        MapBuilder stageBuilder = new MapBuilder(2);
        stageBuilder.putEntry(Signals.SIGNALS, this.signalSource);
        stageBuilder.putEntry(Signals.RENDERER, this.rendererSource);
        ProviderMap stages = stageBuilder.build();
        Provider storage = this.adStorage;
        // Joins adStorage with the two-entry stage map.
        KeyHolder keyHolder = new KeyHolder(storage, stages);
        this.featureBindings = Providers.create(new ValueSource(keyHolder, 21, 0));
        int setMarker = ProviderSet.marker;
        SetBuilder defaultsBuilder = new SetBuilder(2, 0);
        defaultsBuilder.add(SignalDefaults.shared.provider);
        defaultsBuilder.add(DefaultSignals.provider);
        ProviderSet defaults = defaultsBuilder.build();
        Provider consentSignals = this.signalsProvider;
        // Combines the signals composite, the two default signal providers and the parent's idle
        // source, then wraps the result with 26.
        consentProvider = Wrappers.shared.wrap(Providers.create(new TripleFactory(consentSignals, defaults, parent.idleSource, 17)), 26, null);
        // Pairs the parent's config and app info sources; contextHelper maps it with 6.
        Provider contextValues = contextProvider = Providers.create(new PairCombiner(parent.configSource, parent.appInfoSource, 9));
        contextHelper = new Mapper(contextValues, 6);
        Provider time = timeSource = Providers.create(Bindings.timer.factory);
        ContextFactory contextFactory = new ContextFactory(parent.contextSource);
        // The flow factory reads a context factory and the parent storage source; FlowMapper then
        // adds the package source.
        FlowFactory flow = this.bindingHelper = new FlowFactory(contextFactory, parent.storageSource);
        FlowMapper flowMapper = new FlowMapper(flow, parent.packageSource);
        // Read by the constructor right after this method returns.
        deliveryHelper = new BindingSet(time, flowMapper);
    }

    /**
     * Every call builds a new Session from the AppComponent, this component, the request and the
     * params.
     */
    public final Session newSession(SessionRequest request, SessionParams params) {
        return new Session(modules, self, request, params);
    }

    /**
     * Returns the settings field of the AppContext given to the constructor, read at the time of
     * each call.
     */
    @Override
    public final SettingsInfo getSettings() {
        return appContext.settings;
    }

    /**
     * Reads adConfig.dispatcher on each call and passes it through requireNotNull before returning
     * it.
     */
    @Override
    public final Dispatcher getDispatcher() {
        Dispatcher dispatcher = adConfig.dispatcher;
        Coroutines.shared.requireNotNull(dispatcher);
        return dispatcher;
    }

    /**
     * Calls get on adLoaderProvider each time and casts the result to AdLoader; a value of another
     * type would fail with ClassCastException.
     */
    @Override
    public final AdLoader getResult() {
        return (AdLoader) adLoaderProvider.get();
    }
}
