/*
 * Builds a user-agent string from the app name, the installed version name and build number when
 * known, and the JVM http.agent property. The result is cached in a lazily created singleton bound
 * to BeagleNative.getContext(). getUserAgent only assembles the string while the cache is empty,
 * so later calls return the stored value.
 */
package ch.brivetro.digital.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import ch.brivetro.digital.BeagleNative;
import ch.brivetro.digital.utils.Utils;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.b_2;

/**
 * The type User agent provider.
 */
public class UserAgentProvider {

    private static volatile UserAgentProvider INSTANCE;
    private final Context context;
    private static final Object object = new Object();
    /**
     * Null until the first getUserAgent call fills it.
     */
    private String userAgentString;

    private UserAgentProvider(Context context) {
        this.context = context;
    }

    /**
     * Get instance user agent provider.
     *
     * @return the user agent provider
     */
    public static UserAgentProvider getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (object) {
            if (INSTANCE == null) {
                INSTANCE = new UserAgentProvider(BeagleNative.getContext());
            }
            return INSTANCE;
        }
    }

    /**
     * Gets user agent.
     *
     * @return the user agent
     */
    public String getUserAgent() {
        String versionName = "";
        int buildNumber = 0;
        // isEmpty treats both null and "" as missing, so the string is rebuilt on each call until
        // a non-empty one is stored.
        if (TextUtils.isEmpty(userAgentString)) {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            try {
                // If the package lookup throws, versionName stays "" and buildNumber stays 0, so
                // both optional parts below are skipped.
                versionName = packageManager.getPackageInfo(packageName, 0).versionName;
                buildNumber = packageManager.getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
                //ignored
            }
            String userAgent = Utils.getAppName(context);

            if (!TextUtils.isEmpty(versionName)) {
                userAgent = b_2.a(userAgent, " ",
                        versionName);
            }

            // A build number of 0 is treated as unknown. For versionCode 41 this appends " build
            // 41".
            if (buildNumber != 0) {

                userAgent += " build " + buildNumber;
            }

            String systemUserAgent = "";

            try {
                // getProperty can throw SecurityException, and the catch then leaves
                // systemUserAgent at its initial value.
                systemUserAgent = System.getProperty("http.agent");
            } catch (Exception e) {
                //ignored
            }
            userAgentString = b_2.a(userAgent, "; ", systemUserAgent);
        }

        return userAgentString;
    }
}
