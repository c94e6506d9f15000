/*
 * A process-wide holder that assembles privacy and consent objects on demand from the app
 * component. Apart from the single event runner, every getter and factory here builds new objects
 * on each call. Two calls to getPrivacyManager therefore give independent controllers that share
 * only the event runner and whatever the app component itself shares.
 */
package com.tappx.ads;

import android.content.Context;

import com.tappx.sdk.android.TappxPrivacyManager;

public final class SdkComponents {

    /**
     * Volatile so the double-checked lock publishes a fully constructed instance.
     */
    private static volatile SdkComponents instance;

    private final Context appContext;
    private final DeferredRunner eventBus = new DeferredRunner();

    private SdkComponents(Context context) {
        this.appContext = context;
    }

    public static SdkComponents getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkComponents.class) {
                if (instance == null) {
                    // Storing the application context keeps the singleton from holding an
                    // activity.
                    instance = new SdkComponents(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ConfigProvider createConfig() {
        return getComponents().getRequestFactory();
    }

    private PreferenceStore createSettings() {
        return new PreferenceStore(getComponents().getPreferences());
    }

    private ConfigPolicy createPolicy() {
        return new ConfigPolicy(createConfig());
    }

    private AnalyticsStore createAnalytics() {
        return new AnalyticsStore(getComponents().getPreferences());
    }

    public TappxPrivacyManager getPrivacyManager() {
        return new PrivacyManagerImpl(this.createPrivacyController());
    }

    public DeferredRunner getEventBus() {
        return this.eventBus;
    }

    public ConsentManager2 createPrivacyController() {

        // Wires together analytics and settings stores over the app's preferences, a loader built
        // from the request factory and settings, the shared event runner, and a policy over a
        // second request-factory lookup.
        return new ConsentManager2(
            this.createAnalytics(),
            new ConsentLoader(this.createConfig(), this.createSettings()),
            this.getEventBus(),
            this.createPolicy());
    }

    private AppComponent getComponents() {
        return AppComponent.getInstance(this.appContext);
    }

}
