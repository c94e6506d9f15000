/*
 * Acts as a process-wide dependency container for the ad SDK: getInstance creates one instance on
 * the application context with double-checked locking, and its constructor runs an AppInitializer
 * and warms up the ad storage. Shared components such as the data store, config, request factory,
 * ad loader, HTTP executor, event bus, ad storage, ad manager and app info sit behind LazyValue
 * holders built on first access, while the create methods return a new object on every call.
 * Anonymous suppliers reach back into the instance through static accessors, so building one
 * shared component can trigger building others.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides access to application-level components.
 * Uses lazy initialization to defer creation until first access.
 */
public class AppComponent {

    /**
     * When built through getInstance this is the application context, so holding it for the
     * process lifetime does not pin an activity.
     */
    private final Context context;

    /**
     * Builds an AppDataStore on first getRepository call; each LazyValue here is read through a
     * getter that casts its result.
     */
    private final LazyValue lazyStorage;

    private final LazyValue lazyConfig;
    /**
     * Volatile so that getInstance's unlocked first read sees a fully constructed instance.
     */
    private volatile static AppComponent instance = null;
    /**
     * Created eagerly and shared by every caller of getSessionState.
     */
    private final SdkAdFactory sessionState = new SdkAdFactory();
    private final LazyValue lazyRequestFactory;
    private final LazyValue lazyAdLoader;
    private final LazyValue lazyHttpExecutor;
    private final LazyValue lazyEventBus;
    private final LazyValue lazyAdStorage;
    private final LazyValue lazyAdManager;
    private final LazyValue lazyAppInfo;
    /**
     * The one ClientStore per component; getClientStore hands this same object to the request
     * factory.
     */
    private final ClientStore clientStore = new ClientStore();

    public AppComponent(Context context) {
        this.context = context;

        // Initialize lazy values
        this.lazyStorage = new LazyValue(new LazyValue.Supplier() {
            @Override
            public Object get() {
                return new AppDataStore(AppComponent.getContext(AppComponent.this));
            }
        });

        this.lazyConfig = new LazyValue(new LazyValue.Supplier() {
            @Override
            public Object get() {
                return new ConfigRepository(getRepository());
            }
        });

        this.lazyRequestFactory = new LazyValue(new LazyValue.Supplier() {
            @Override
            public Object get() {
                // Only the repository and the client store are shared here; the other arguments
                // are fresh objects from the create methods.
                return new RequestFactory(
                    getRepository(),
                    createAdRequestBuilder(),
                    AppComponent.getTimeProvider(AppComponent.this),
                    getEventFactory(AppComponent.this),
                    createUrlBuilder(),
                    createConsentManager(),
                    AppComponent.getClientStore(AppComponent.this)
                );
            }
        });

        this.lazyAdLoader = new LazyValue(new LazyValue.Supplier() {
            @Override
            public Object get() {
                // Combines the cached HTTP executor with a privacy controller obtained from
                // SdkComponents.
                return new AdLoader2(getRequestQueue(), AppComponent.getNetworkClient(AppComponent.this));
            }
        });

        this.lazyHttpExecutor = new LazyValue(new LazyValue.Supplier() {
            @Override
            public Object get() {
                // Caches the executor so that createHttpExecutor runs once through this path.
                return getHttpExecutor(AppComponent.this);
            }
        });

        this.lazyEventBus = new LazyValue(new LazyValue.Supplier() {
            @Override
            public Object get() {
                return new EventBus(AppComponent.getErrorReporter(AppComponent.this));
            }
        });

        this.lazyAdStorage = new LazyValue(new LazyValue.Supplier() {
            @Override
            public Object get() {
                return new AdFactory(AppComponent.getContext(AppComponent.this));
            }
        });

        this.lazyAdManager = new LazyValue(new LazyValue.Supplier() {
            @Override
            public Object get() {
                // Each call to this supplier's dependencies builds a new ConnectivityMonitor and
                // AdController, and the AdController pulls in the request factory and config, so
                // the first getAdManager can create several other shared components.
                return new AdRequestManager(
                    AppComponent.getContext(AppComponent.this).getApplicationContext(),
                    AppComponent.getSessionManager(AppComponent.this),
                    AppComponent.getAdController(AppComponent.this)
                );
            }
        });

        this.lazyAppInfo = new LazyValue(new LazyValue.Supplier() {
            @Override
            public Object get() {
                return new AppInfo(AppComponent.getContext(AppComponent.this));
            }
        });

        // Must stay last: initialize calls getAdStorage, whose supplier needs the lazy fields
        // above to be assigned.
        initialize();
    }

    private void initialize() {
        // Initialize bootstrap and warm up ad storage
        AppInitializer bootstrap = new AppInitializer(context);
        bootstrap.run();

        // getAdStorage creates the AdFactory here, so ad storage is always built during
        // construction rather than lazily.
        getAdStorage().warmUp();
    }

    /**
     * New Requester per call, sharing the cached request factory and a new Clock2.
     */
    private Requester createRequester() {
        return new Requester(getRequestFactory(), createClock());
    }

    private ConnectivityMonitor createSessionClient() {
        return new ConnectivityMonitor(context, getAppInfo());
    }

    /**
     * Built fresh each time; in the shown code only the ad manager supplier asks for one.
     */
    private AdController buildAdController() {
        return new AdController(
            createRequester(),
            createEventSink(),
            getConfig()
        );
    }

    private EventSink createEventSink() {
        return new EventSink();
    }

    /**
     * These static accessors let the anonymous suppliers call instance members; most forward to a
     * create method and so return a new object on every call, while getContext and getClientStore
     * return stored fields.
     */
    public static Context getContext(final AppComponent instance) {
        return instance.context;
    }

    public static TimeProvider getTimeProvider(final AppComponent instance) {
        return instance.createTimeProvider();
    }

    public static EventSupport.EventFactory getEventFactory(final AppComponent instance) {
        return instance.createEventFactory();
    }

    public static ClientStore getClientStore(final AppComponent instance) {
        return instance.clientStore;
    }

    public static ConsentManager2 getNetworkClient(final AppComponent instance) {
        return instance.createNetworkClient();
    }

    public static HttpExecutor getHttpExecutor(final AppComponent instance) {
        return instance.createHttpExecutor();
    }

    public static ErrorReporter getErrorReporter(final AppComponent instance) {
        return instance.createErrorReporter();
    }

    public static ConnectivityMonitor getSessionManager(final AppComponent instance) {
        return instance.createSessionClient();
    }

    public static AdController getAdController(final AppComponent instance) {
        return instance.buildAdController();
    }

    private AdLoader2 getAdLoader() {
        return (AdLoader2) lazyAdLoader.get();
    }

    private ConsentManager2 createNetworkClient() {
        // Delegates to SdkComponents for this component's context.
        return SdkComponents.getInstance(getAppContext()).createPrivacyController();
    }

    private EventSupport.EventFactory createEventFactory() {
        return new EventSupport.EventFactory(createPreferenceWrapper());
    }

    private TimeProvider createTimeProvider() {
        return new TimeProvider(createPreferenceWrapper());
    }

    /**
     * A new wrapper per call, always around the one shared AdFactory, which several create methods
     * rely on.
     */
    private PreferenceWrapper createPreferenceWrapper() {
        return new PreferenceWrapper(getAdStorage());
    }

    private ErrorReporter createErrorReporter() {
        return new ErrorReporter();
    }

    public HttpExecutor getRequestQueue() {
        return (HttpExecutor) lazyHttpExecutor.get();
    }

    public AdFactory getAdStorage() {
        return (AdFactory) lazyAdStorage.get();
    }

    /**
     * Returns a new builder each call, wired with a fresh preference wrapper and with factories
     * obtained by getInstance on the context.
     */
    public AdRequestFactory.Builder createAdRequestBuilder() {
        return new AdRequestFactory.Builder(
            createPreferenceWrapper(),
            createSessionTracker(),
            createAppState(),
            createConnectivityMonitor(),
            createNetworkStatus(),
            createConfigLoader(),
            createVideoCache(),
            createLifecycleTracker()
        );
    }

    /**
     * New presenter per call, sharing the cached request factory, ad manager and ad loader.
     */
    public AdPresenter createAdPresenter() {
        return new AdPresenterImpl(getRequestFactory(), getAdManager(), createClock(), getAdLoader());
    }

    public AppInfo getAppInfo() {
        return (AppInfo) lazyAppInfo.get();
    }

    public AdRequestManager getAdManager() {
        return (AdRequestManager) lazyAdManager.get();
    }

    public LocationInfo.LocationProvider createConfigLoader() {
        return LocationInfo.LocationProvider.getInstance(context);
    }

    public LpmPreferences createCacheManager() {
        return new LpmPreferences(getPreferences());
    }

    public DeviceInfo2 createDeviceInfo() {
        return new DeviceInfo2(context);
    }

    public NetworkStatus.Factory createNetworkStatus() {
        return NetworkStatus.Factory.getInstance(context);
    }

    public DataRepository getRepository() {
        return (DataRepository) lazyStorage.get();
    }

    public ConsentManager createConsentManager() {
        return new ConsentManager(createPreferenceWrapper());
    }

    public VideoCache.Factory createVideoCache() {
        return VideoCache.Factory.getInstance(context);
    }

    public UrlBuilder.Builder createUrlBuilder() {
        return new UrlBuilder.Builder(
                createAppState(),
                new PreferenceStore(getPreferences()),
                createVideoCache(),
                createConnectivityMonitor());
    }

    public SharedPreferences getPreferences() {
        // Every caller goes to the same private preference file named by this string, so all
        // stores built on it see each other's writes.
        return context.getSharedPreferences("tappx", Context.MODE_PRIVATE);
    }

    public AppState.Factory createAppState() {
        return AppState.Factory.getInstance(context);
    }

    public ConfigProvider getRequestFactory() {
        return (ConfigProvider) lazyRequestFactory.get();
    }

    public EventBus getEventBus() {
        return (EventBus) lazyEventBus.get();
    }

    public Clock2 createClock() {
        return new Clock2();
    }

    public Context getAppContext() {
        return context;
    }

    public ConnectivityMonitor2.Factory createConnectivityMonitor() {
        return ConnectivityMonitor2.Factory.getInstance(context);
    }

    public LifecycleTracker.Factory createLifecycleTracker() {
        return LifecycleTracker.Factory.getInstance(context);
    }

    public SessionTracker.Factory createSessionTracker() {
        return SessionTracker.Factory.getInstance(context);
    }

    public AdContext2 getConfig() {
        return (AdContext2) lazyConfig.get();
    }

    public SdkAdFactory getSessionState() {
        return sessionState;
    }

    /**
     * Builds a full new executor each call; getRequestQueue caches one through lazyHttpExecutor,
     * but the public static getHttpExecutor builds another every time.
     */
    private HttpExecutor createHttpExecutor() {
        return new DefaultHttpExecutor(
            context,
            new RetryPolicy(),
            new SharedCache(context, getPreferences()),
            getPreferences(),
            new NetworkCallFactory(context, createAppState(), new ServerTimeProvider()),
            new ResponseParser(),
            createErrorReporter(),
            new ErrorMapper()
        );
    }

    public static AppComponent getInstance(Context context) {
        // Reads the volatile field once into a local so the common already-created path costs a
        // single volatile read.
        AppComponent res = instance;
        if (res == null) {
            synchronized (AppComponent.class) {
                res = instance;
                // Rechecked under the lock so two threads that both saw null build only one
                // instance; the context of the first caller wins and later contexts are ignored.
                if (res == null)
                    instance = res = new AppComponent(context.getApplicationContext());
            }
        }
        return res;
    }
}
