package ch.brivetro.digital.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.fragment.app.e_2;

import ch.brivetro.digital.BeagleNative;

import java.io.Closeable;
import java.io.IOException;

import r6.d0_2;
import r6.r_2;

public class Utils {
   /**
    * Key for the app id
    */
   public static final String APP_ID_KEY = "appid";
   /**
    * Key for the user id
    */
   public static final String USER_ID_KEY = "userid";
   /**
    * Key for the timestamp of an event
    */
   public static final String EVENT_TIMESTAMP_KEY = "ts";
   /**
    * Key for the type of an event message
    */
   public static final String EVENT_MESSAGE_KEY = "messageType";
   /**
    * Key for the event's params
    */
   public static final String EVENT_PARAMS_KEY = "messageData";
   /**
    * Message type for an active screen
    */
   public static final String EVENT_SCREEN_ACTIVE_MESSAGE = "screenActive";
   /**
    * Key for the client reference
    */
   public static final String EVENT_CLIENT_REF_KEY = "clientRef";
   /**
    * Key for the id of a resource
    */
   public static final String EVENT_RESOURCE_ID = "resourceId";
   /**
    * Key for the type of a resource
    */
   public static final String EVENT_RESOURCE_TYPE = "resourceType";
   /**
    * Key for the logged in state of a user
    */
   public static final String EVENT_LOGGED_IN = "loggedIn";
   /**
    * Key for the session count
    */
   public static final String EVENT_SESSION_COUNT_KEY = "sessionCount";
   /**
    * Key for the session id
    */
   public static final String EVENT_SESSION_ID_KEY = "sessionId";
   /**
    * Key for the version of the sdk
    */
   public static final String EVENT_SDK_VERSION = "sdkVersion";
   /**
    * Key for the time spent, in seconds
    */
   public static final String EVENT_TIME_SPENT_SECONDS = "timeSpent";
   /**
    * Event name for a changed client reference
    */
   public static final String EVENT_CLIENT_REF_CHANGED = "clientRefChanged";
   /**
    * Key for whether a user was sent back
    */
   public static final String WAS_SENT_BACK = "is_send_back";
   /**
    * This is an old state key
    */
   public static final String EVENT_CLIENT_REF_OLD = "old";
   /**
    * This is a new state key
    */
   public static final String EVENT_CLIENT_REF_NEW = "new";
   /**
    * Key for the package name of the sending app
    */
   public static final String SENDER_PACKAGE_NAME = "sender_package_name";
   /**
    * Event name for the sdk initialization
    */
   public static final String EVENT_INIT_SDK = "initSdk";
   /**
    * Key for the configuration url
    */
   public static final String EVENT_CONFIG_URL = "ConfigUrl";
   /**
    * Key for the application's platform
    */
   public static final String EVENT_PLATFORM = "platform";
   /**
    * Key for the app version
    */
   public static final String EVENT_APP_VERSION = "appVersion";
   /**
    * Key for the sdk mode
    */
   public static final String EVENT_SDK_MODE = "sdkMode";
   /**
    * Key for the Google Analytics client id
    */
   public static final String EVENT_GA_CLIENT_ID = "gaCid";
   /**
    * Event name for the app being activated
    */
   public static final String EVENT_TOPIC_ACTIVATED_APP = "appActivated";
   /**
    * Event name for the app being deactivated
    */
   public static final String EVENT_TOPIC_DEACTIVATED_APP = "appDeactivated";
   /**
    * Key for the app's id
    */
   public static final String EVENT_APP_ID = "appId";
   /**
    * Event name for an opt-out
    */
   public static final String EVENT_OPT_OUT = "optOut";
   /**
    * Key for the universal identifier
    */
   public static final String EVENT_UNIVERSAL_IDENTIFIER_KEY = "universalId";
   /**
    * Key for the user agent of the device
    */
   public static final String EVENT_USER_AGENT = "userAgent";
   /**
    * Intent action of the id broadcast
    */
   public static final String ID_BROADCAST_INTENT = "ch.brivetro.digital.intent.action.ID_BROADCAST";

   /**
    * Registration goes through the wrapper, so an ArrayIndexOutOfBoundsException during it is
    * logged instead of thrown.
    */
   public static void registerLifecycleObserver(@NonNull r_2 entry) {
      safeRegisterLifecycleObserver(entry);
   }

   /**
    * Closes the given closeable quietly, ignoring any IOException it throws
    *
    * @param closeable the element to close, may be null
    */
   public static void closeQuietly(Closeable closeable) {
      try {
         if (closeable != null) closeable.close();
      } catch (IOException ignored) {
         // intentionally ignored throwable event
      }
   }

   /**
    * Converts a density independent pixel value into a real pixel value
    */
   public static int convertDpToPixels(int dp) {
      final DisplayMetrics metrics = BeagleNative.getContext().getResources().getDisplayMetrics();
      // 160 dpi is the baseline density. For example, 10 dp at 480 dpi gives 10 * 3 = 30 px.
      // Fractions are truncated, so 3 dp at 240 dpi gives 4.5, which becomes 4.
      return (int) (dp * (metrics.densityDpi / 160f));
   }

   /**
    * Never returns null. It falls back to "(unknown)" when the package info or label cannot be
    * read.
    */
   public static String getAppName(Context context) {
      final PackageManager pm = context.getApplicationContext().getPackageManager();
      ApplicationInfo ai = null;
      try {
         ai = pm.getApplicationInfo(context.getPackageName(), 0);
      } catch (final Exception ignored) {
         // intentionally ignored throwable event
      }
      String appName;
      if (ai != null) {
         final CharSequence label = pm.getApplicationLabel(ai);
         // Appending "" turns the CharSequence label into a String.
         appName = (label != null ? label : "(unknown)") + "";
      } else {
         appName = "(unknown)";
      }
      return appName;
   }

   /**
    * Builds "versionName.versionCode", so "2.1" and 15 give "2.1.15". A failed lookup gives ".0",
    * and a null versionName with code 15 gives ".15".
    */
   public static String getAppVersion() {
      final Context context = BeagleNative.getContext();
      String versionString;

      final PackageManager packageManager = context.getPackageManager();
      final String packageName = context.getPackageName();
      String version = "";
      int versionCode = 0;
      try {
         version = packageManager.getPackageInfo(packageName, 0).versionName;
         versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
      } catch (final PackageManager.NameNotFoundException ignored) {
         // intentionally ignored throwable event
      }
      versionString = (version != null ? version : "") + "." + versionCode;
      return versionString;
   }

   /**
    * @return TRUE if the dependency was found otherwise FALSE
    */
   public static boolean isDependencyPresent(final String className) {
      // Throwable is caught so that linkage errors from a missing transitive dependency, or a
      // failing static initializer run by Class.forName, also report false.
      try {
         Class.forName(className);
         return true;
      } catch (final Throwable e) { // Class or one of its dependencies is not present...
         return false;
      }
   }

   private static void safeRegisterLifecycleObserver(r_2 entry) {
      try {
         // Only ArrayIndexOutOfBoundsException is handled here; any other exception reaches the
         // caller.
         d0_2.c.b.a(entry);
      } catch (ArrayIndexOutOfBoundsException e) {
         e.printStackTrace();
      }
   }

   public static String normalizeUrl(String url) {
      final String trimmedUrl = url.replaceAll("[^A-Za-z0-9]", "");
      return trimmedUrl + ".events";
   }

   public static void safeAddLifecycleObserver(@NonNull r_2 entry) {
      // the observer is registered on the main thread
      final Handler handler = new Handler(Looper.getMainLooper());
      // Posting always defers the work to a later pass of the main looper, even when called on the
      // main thread, so it has not run when this method returns.
      handler.post(new e_2(entry, 1));
   }
}
