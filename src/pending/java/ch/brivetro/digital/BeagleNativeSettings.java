/*
 * Keeps the SDK settings that the rest of the SDK reads. initSettings first applies the JSON
 * cached in default SharedPreferences. It then fetches fresh JSON through Retry on a pool thread
 * and stores it back in the cache. Next it parses the JSON into the volatile settings model, flags
 * each registered Configuration for refresh and calls every listener. The fetch URL is built from
 * the dev or normal base URL, an optional scheme override, and either the app-specific path or the
 * default path, which is used once a fetch has seen HTTP 404. Endpoint, RPC and whitelist lookups
 * all read whichever model was applied last.
 */
package ch.brivetro.digital;

import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import b8.Transformation2;

import ch.brivetro.digital.managers.BeagleNativePreferenceManager;
import ch.brivetro.digital.models.ConnectSdkSettingsModel;
import ch.brivetro.digital.network.OkHttpProvider;
import ch.brivetro.digital.network.retry.Retry;
import ch.brivetro.digital.tracking.configuration.BatchingConfiguration;
import ch.brivetro.digital.tracking.configuration.Configuration;
import ch.brivetro.digital.tracking.configuration.LocationConfiguration;
import ch.brivetro.digital.tracking.configuration.TrackingConfiguration;
import ch.brivetro.digital.utils.LogUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import pe0.b0_2;
import pe0.g0_2;

import v50.i_2;

public class BeagleNativeSettings {

    private static final String TAG = "BeagleNativeSettings";

    /**
     * SharedPreferences key of the cached settings JSON; refreshSettings writes it and
     * initSettings reads it.
     */
    private static final String PREFERENCES_KEY_SETTINGS_SDK = "ch.brivetro.digital.TDASettings";
    /**
     * The format arguments are scheme, then host; the app-specific variant adds the application id
     * as a third argument, placed between settings and sdk.json.
     */
    private static final String DEFAULT_SETTINGS_PATH = "%s://%s/mobile/settings/sdk.json";
    private static final String APP_SPECIFIC_SETTINGS_PATH_PLACEHOLDER = "%s://%s/mobile/settings/%s/sdk.json";

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built object; object
     * is the lock for the second check.
     */
    private static volatile BeagleNativeSettings instance;
    private static final Object object = new Object();

    /**
     * Scheme override set by setScheme; while it is empty, the scheme of the base URL is kept. It
     * is static, so it also affects URLs built by the static getters.
     */
    private static String SCHEME = "";
    private final i_2 gson = new i_2();

    /**
     * Volatile because update replaces it from the background fetch thread while other threads
     * read it; it starts as an empty model so lookups have a non-null model before any config is
     * applied.
     */
    private volatile ConnectSdkSettingsModel settings = new ConnectSdkSettingsModel();

    /**
     * Each of these is told to refresh every time a parsed config is applied by update.
     */
    private List<Configuration> configurations = new ArrayList<>();

    /**
     * Copy-on-write set: listeners may be added or removed while the fetch thread iterates, and
     * that iteration sees a snapshot; a listener added twice is kept once.
     */
    private Set<OnSettingsFetchedListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Set by a 404 response and reset by each initSettings; while it is true, getConfigurationUrl
     * builds the default path instead of the app-specific one.
     */
    private static boolean isNotFoundAppSpecificConfig;

    private BeagleNativeSettings() {
        configurations.add(BatchingConfiguration.getInstance());
        configurations.add(LocationConfiguration.getInstance());
        configurations.add(TrackingConfiguration.getInstance());
    }

    /**
     * Public static entry point to one network attempt through requestConfig; retryAttempt is used
     * only in the log line.
     */
    public static String fetchConfigAttempt(URL url, int retryAttempt) {
        return requestConfig(url, retryAttempt);
    }

    /**
     * Synchronized so two fetches on this instance never run at once. A URL that cannot be built
     * becomes a BrivetroException; otherwise the value returned by Retry.execute for a
     * Transformation2 on the URL is cast to String, and its exceptions pass through unchanged.
     */
    private synchronized String fetchSettings() {
        LogUtils.log(BeagleNative.TAG, "Start fetch fresh config from network");
        final URL url;
        try {
            String endpoint = getConfigurationEndpoint();
            LogUtils.log(BeagleNative.TAG, "Config endpoint url = " + (endpoint == null ? "null" : endpoint));
            url = new URL(getConfigurationEndpoint());
        } catch (Exception e) {
            LogUtils.error(BeagleNative.TAG, "Could not construct url for config request", e);
            throw new BrivetroException("could not construct URL for request", e);
        }

        try {
            Retry retry = new Retry();
            return (String) retry.execute(new Transformation2(url));
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Uses the dev base URL when the preference manager reports dev configuration active; both
     * choices still honour the scheme override and the 404 fallback flag.
     */
    private String getConfigurationEndpoint() {
        String endpoint;
        BeagleNativePreferenceManager preferenceManager = BeagleNativePreferenceManager.getInstance();
        boolean isDevConfigurationActivated = preferenceManager.isDevConfigurationActivated();
        if (isDevConfigurationActivated) {
            endpoint = getDevConfigurationUrl();
        } else {
            endpoint = getConfigurationUrl();
        }
        return endpoint;
    }

    public static String getConfigurationUrl() {
        return getConfigurationUrl(BeagleNative.getSdkBaseUrl());
    }

    public static String getDevConfigurationUrl() {
        return getConfigurationUrl(BeagleNative.getSdkDevBaseUrl());
    }

    public static BeagleNativeSettings getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (object) {
            if (instance == null) {
                instance = new BeagleNativeSettings();
            }
            return instance;
        }
    }

    /**
     * Performs one request for url through the shared OkHttp client wrapped by
     * FirebasePerfOkHttpClient, after tagging this thread's network traffic with the thread id for
     * TrafficStats.
     */
    private static String requestConfig(URL url, int retryAttempt) {
        TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        LogUtils.log(TAG, "Do network call retryAttempt = " + retryAttempt);
        b0_2.a_2 builder = new b0_2.a_2();
        builder.l(url);
        builder.d();
        b0_2 request = builder.b();
        g0_2 response = FirebasePerfOkHttpClient.execute(OkHttpProvider.getInstance().getOkHttpClient().c(request));

        // When c() is true, the text from g.string() is returned as the config.
        if (response.c()) {
            LogUtils.log(BeagleNative.TAG, "Success fetch fresh config from network");
            return response.g.string();
        }

        // A 404 sets the fallback flag, so the next URL built points to the default sdk.json path;
        // any other failing status only closes the response and throws.
        if (response.d == HttpURLConnection.HTTP_NOT_FOUND) {
            isNotFoundAppSpecificConfig = true;
        }
        response.close();
        throw new BrivetroException("response does not successful");
    }

    /**
     * Returns the fetched JSON, or null when the fetch or the cache write throws. Only non-null
     * content replaces the cached copy, and apply writes it to disk asynchronously.
     */
    private String refreshSettings() {
        String newSettingsContent = null;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BeagleNative.getContext());
            String settingsContent = fetchSettings();
            if (settingsContent != null) {
                preferences.edit().putString(PREFERENCES_KEY_SETTINGS_SDK, settingsContent).apply();
                newSettingsContent = settingsContent;
            }

        } catch (Exception e) {
            LogUtils.error(BeagleNative.TAG, "Refreshing the SDK config failed", e);
        }
        return newSettingsContent;
    }

    /**
     * Null content, as after a failed refresh, leaves settings untouched. When gson.d returns, its
     * model replaces settings and each configuration gets setRefreshConfig(true); if gson.d
     * throws, neither happens.
     */
    private void update(String content) {
        if (content == null) {
            LogUtils.log(BeagleNative.TAG, "Config is empty");
            return;
        }

        try {
            settings = gson.d(ConnectSdkSettingsModel.class, content);

            for (Configuration configuration : configurations) {
                configuration.setRefreshConfig(true);
            }

        } catch (Exception e) {
            LogUtils.error(BeagleNative.TAG, "Could not parse config", e);
        }

    }

    public void addListener(OnSettingsFetchedListener listener) {
        listeners.add(listener);
    }

    /**
     * Looks up the endpoint template by name and replaces every {topic} in it. The topic is
     * checked even when no endpoint exists: only letters, digits and dots are allowed, and an
     * empty topic passes. For template .../{topic}/events and topic news, the result is
     * .../news/events, while topic a-b throws BrivetroException.
     */
    public String getEndpointUrl(String name, String topic) {
        String endpointUrl = getEndpointUrl(name);

        if (!topic.matches("^[a-zA-Z0-9.]*$")) {
            Log.e(TAG, "Topic '" + topic + "' does not match ^[a-zA-Z0-9.]*$");
            throw new BrivetroException("Topic '" + topic + "' does not match ^[a-zA-Z0-9.]*$");
        }

        if (endpointUrl == null) {
            return null;
        }

        return endpointUrl.replace("{topic}", topic);
    }

    /**
     * Null when the model has no RPC map or no entry for name.
     */
    public String getRpcEndpointUrl(String name) {
        Map<String, String> rpcMethods = this.settings.getRpcMethods();
        return (rpcMethods != null ? rpcMethods.get(name) : null);
    }

    public ConnectSdkSettingsModel getSettingsModel() {
        return settings;
    }

    /**
     * Order matters here. The cached copy is read and applied on the calling thread before the
     * background fetch starts, so the network result always lands after it.
     */
    public void initSettings() {
        LogUtils.log(BeagleNative.TAG, "Start init config");
        // Reset so the first attempt of this run tries the app-specific path again.
        isNotFoundAppSpecificConfig = false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BeagleNative.getContext());
        final String settingsContent = preferences.getString(PREFERENCES_KEY_SETTINGS_SDK, null);

        // A missing or empty cache is skipped, and the model then stays as it was until the fetch
        // finishes.
        if (!TextUtils.isEmpty(settingsContent)) {
            update(settingsContent);
        }

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                String newSettingsContent = refreshSettings();

                // Retry once with the default config path if the app specific one was not found
                if (newSettingsContent == null && isNotFoundAppSpecificConfig) {
                    // The flag set by the 404 makes getConfigurationUrl return the default path
                    // now, so this second call requests a different URL; other failures get no
                    // second call.
                    newSettingsContent = refreshSettings();
                }
                // Runs even when both fetches failed: update(null) then only logs, yet listeners
                // below are still called, so onFetched does not by itself mean new settings were
                // applied.
                update(newSettingsContent);

                for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                    OnSettingsFetchedListener listener = (OnSettingsFetchedListener) iterator.next();
                    listener.onFetched();
                }
            }

        });
    }

    /**
     * False when the whitelist is missing or empty; otherwise true only when prop equals an entry
     * exactly, including case.
     */
    public boolean isWhitelisted(String prop) {
        List<String> whitelistedProps = this.settings.getWhitelistedProps();
        return whitelistedProps != null && whitelistedProps.size() != 0 ? whitelistedProps.contains(prop) : false;
    }

    public void removeListener(OnSettingsFetchedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Affects every URL built afterwards, including those from the static getters; an empty string
     * brings back the base URL's own scheme.
     */
    public void setScheme(String scheme) {
        SCHEME = scheme;
    }

    private static String getConfigurationUrl(String defaultUrl) {
        String baseUrl = defaultUrl;
        String scheme = Uri.parse(defaultUrl).getScheme();

        if (scheme != null) {
            baseUrl = baseUrl.replace(scheme + "://", "");
        }
        if (SCHEME != null && !SCHEME.isEmpty()) {
            scheme = SCHEME;
        }

        String settingsPath;
        if (isNotFoundAppSpecificConfig) {
            settingsPath = String.format(Locale.US, DEFAULT_SETTINGS_PATH, scheme, baseUrl);
        } else {
            String appId = BeagleNative.getApplicationIdAndroid();
            settingsPath = String.format(Locale.US, APP_SPECIFIC_SETTINGS_PATH_PLACEHOLDER, scheme, baseUrl, appId);
        }

        return settingsPath;
    }

    /**
     * Null when the model has no endpoint map or no entry for name.
     */
    public String getEndpointUrl(String name) {
        Map<String, String> endpoints = this.settings.getEndpoints();
        return (endpoints != null ? endpoints.get(name) : null);
    }

    /**
     * Callbacks when settings fetched
     */
    public interface OnSettingsFetchedListener {
        void onFetched();
    }
}
