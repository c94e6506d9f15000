/*
 * Supplies the rows of the settings screen and the diagnostic text it shares, read from SDK-wide
 * singletons and static getters each time they are asked for. attachView stores the view and
 * pushes the rows at once. onCheckedChanged handles the dev-configuration switch: it either saves
 * the flag and pushes a rebuilt list, or reports an error and returns false. While the stored flag
 * is on, both the row list and the shared text show the dev configuration URL instead of the
 * regular one.
 */
package ch.brivetro.digital.settings;

import android.os.Build;
import android.text.TextUtils;

import ch.brivetro.digital.BeagleNative;
import ch.brivetro.digital.BeagleNativeSettings;
import ch.brivetro.digital.managers.BeagleNativePreferenceManager;
import ch.brivetro.digital.tracking.ActivityTracker;
import ch.brivetro.digital.tracking.SessionManager;
import ch.brivetro.digital.utils.UniversalIdUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsPresenter {

    /**
     * Row type ids: onCheckedChanged acts only on TYPE_SWITCH_SERVER_CONFIGURATION, and rows of
     * the other type are display-only.
     */
    public final static int TYPE_NOT_SELECTABLE = 0;
    public final static int TYPE_SWITCH_SERVER_CONFIGURATION = 1;

    private SettingsView view;

    private final BeagleNativePreferenceManager preferenceManager;

    private String getConfigurationUrl() {
        return BeagleNativeSettings.getConfigurationUrl();
    }

    private String getDevConfigurationUrl() {
        return BeagleNativeSettings.getDevConfigurationUrl();
    }
    private String getSessionId() {
        return SessionManager.getInstance().getCurrentSession().getSessionId().toString();
    }

    private String getUserId() {
        // When no user is logged in, the id is shown as an empty string rather than null.
        return BeagleNative.getLoggedInUserId() == null ? "" : BeagleNative.getLoggedInUserId();
    }

    public SettingsPresenter() {
        preferenceManager = BeagleNativePreferenceManager.getInstance();
    }

    /**
     * Builds nine rows in fixed order, the first being the switch whose initial state is the
     * stored dev-configuration flag; a null client reference is written out as the text null.
     */
    private List<SettingsModel> provideSettings() {
        List<SettingsModel> settings = new ArrayList<>();
        settings.add(new SwitchSettingsModel(TYPE_SWITCH_SERVER_CONFIGURATION, "Dev configuration", BeagleNativePreferenceManager.getInstance().isDevConfigurationActivated()));

        String configurationUrl = getConfigurationUrl();
        if (BeagleNativePreferenceManager.getInstance().isDevConfigurationActivated()) {
            configurationUrl = getDevConfigurationUrl();
        }

        settings.add(new SettingsModel(TYPE_NOT_SELECTABLE, "SDK config: " + configurationUrl));

        String clientRef = BeagleNative.getClientRef();
        StringBuilder sb = new StringBuilder();
        sb.append("ClientRef: ");
        if (clientRef == null) {
            sb.append("null");
        } else {
            sb.append(clientRef);
        }
        settings.add(new SettingsModel(TYPE_NOT_SELECTABLE, sb.toString()));

        settings.add(new SettingsModel(TYPE_NOT_SELECTABLE, "Sdk version: 1.6.1"));
        settings.add(new SettingsModel(TYPE_NOT_SELECTABLE, "App id: " + BeagleNative.getApplicationIdAndroid()));
        String id = UniversalIdUtils.getInstance().getUniversalId();
        settings.add(new SettingsModel(TYPE_NOT_SELECTABLE, "AAID/IDFA: " + id));
        settings.add(new SettingsModel(TYPE_NOT_SELECTABLE, "BID (userId): " + getUserId()));
        settings.add(new SettingsModel(TYPE_NOT_SELECTABLE, "Session ID: " + getSessionId()));
        settings.add(new SettingsModel(TYPE_NOT_SELECTABLE, "AAID/IDFA: disabled by user = " + UniversalIdUtils.getInstance().isLimitAdTrackingEnabled()));

        return settings;
    }

    /**
     * Calls init synchronously, so the view must be ready to show rows when it attaches.
     */
    public void attachView(SettingsView view) {
        this.view = view;
        view.init(provideSettings());
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * item already holds the new state, set by the switch row before this call. Returning false
     * makes the row revert; returning true keeps the change, which is also the result for types
     * with no case below.
     */
    public boolean onCheckedChanged(SwitchSettingsModel item) {
        boolean enabled = item.isEnabled();
        switch (item.getType()) {
            case TYPE_SWITCH_SERVER_CONFIGURATION:
                // Only turning the switch on is checked: TextUtils.isEmpty treats both a null and
                // an empty dev URL as missing, while turning it off is always accepted.
                if (TextUtils.isEmpty(getDevConfigurationUrl()) && enabled) {
                    view.showError("Please setup dev configuration URL first. This endpoint is provided by Example Media and contains the configuration of the Example Sdk\n" +
                            "Configure it in the manifest with the key \"ch.brivetro.digital.app.devSdkConfigurationUrl\"\n" +
                            "        example: <meta-data android:name=\"ch.brivetro.digital.app.devSdkConfigurationUrl\" android:value=\"https://sdk-endpoint.dev.example/v1/mobile/settings/sdk.json\" />\n"
                    );
                    return false;
                }

                // Saves the new state, clears the audience cache and rebuilds all rows. init swaps in
                // a new adapter, so the switch shows the state read back from the preference manager.
                preferenceManager.setIsDevConfigurationActivated(enabled);
                BeagleNative.clearAudienceCache();
                view.init(provideSettings());
                break;
        }
        return true;
    }

    public void shareInfo(String appName, String versionNumber, String language) {
        String clientRef = BeagleNative.getClientRef();
        String universal = UniversalIdUtils.getInstance().getUniversalId();

        boolean isUniversalAdDisabled = UniversalIdUtils.getInstance().isLimitAdTrackingEnabled();

        StringBuilder sb = new StringBuilder();

        // Same URL choice as provideSettings, so the shared text matches the row shown on screen.
        String configurationUrl = getConfigurationUrl();
        if (BeagleNativePreferenceManager.getInstance().isDevConfigurationActivated()) {
            configurationUrl = getDevConfigurationUrl();
        }
        // One Label: value line per entry, joined by newlines and ending with one, including the
        // device maker, device name and OS release from Build.
        sb
                .append("App Name: ").append(appName)
                .append("\nApp Version Number: ").append(versionNumber)
                .append("\nDevice: ").append(Build.MANUFACTURER + " " + Build.DEVICE)
                .append("\nAndroid: ").append(Build.VERSION.RELEASE)
                .append("\nLanguage: ").append(language)
                .append("\nClientRef: ").append(clientRef == null ? "null" : clientRef)
                .append("\nAdId (AAID/IDFA): ").append(universal)
                .append("\nAdId (AAID/IDFA): disabled by user = ").append(isUniversalAdDisabled)
                .append("\nBID (userId): ").append(getUserId())
                .append("\nSession ID: ").append(getSessionId())
                .append("\nSDK Config: ").append(configurationUrl)
                .append("\nSDK Version: 1.6.1")
                .append("\nApp Id: ").append(BeagleNative.getApplicationIdAndroid())
                .append("\nIs Logs Enabled: ").append(BeagleNative.isLoggingEnabled())
                .append("\nOpt-out from SDK: ").append(BeagleNative.isOptedOut())
                .append("\nIs Activity tracking enabled: ").append(ActivityTracker.getInstance().isTracking())
                .append("\n");

        view.showShareInfoDialog(sb.toString());

    }
}
