/*
 * Boots the app process: attachBaseContext starts Koin and wraps the base context through
 * LocaleManager, then onCreate initialises Firebase, session, analytics and push services on one
 * shared coroutine scope and sets up WorkManager. Lifecycle callbacks track MainActivity in the
 * session domain and expire a persisted listing form: stopping any activity while WebViewHolder
 * holds a WebView stamps the time in shared preferences, and starting one over a day later wipes
 * WebStorage and the held WebView.
 */
package ch.ricardo

import analytics2.AddApptrSdk
import analytics2.AnalyticsManager2
import analytics2.AppsFlyerManager
import analytics2.BeagleNativeManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebStorage
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import app.lanberel.WebViewHolder
import auth.session.SessionDomain
import auth.user.PushNotificationService
import auth.user.UserManager
import com.google.firebase.FirebaseApp
import com.qxl.Client.BuildConfig
import ch.ricardo.di.appModules
import ch.ricardo.ui.MainActivity
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import locale2.LocaleManager
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import welrevel.WelreVelFactory
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.KoinAppDeclaration
import timber.log.Timber
import androidx.work.Configuration as WorkConfiguration

class RicardoApplication : Application() {

    companion object{
        /**
         * Serves both as the default when LISTING_FORM_PERSIST_TIME is missing and as the
         * threshold at or below which no expiry check runs.
         */
        const val ZERO_VALUE = 0
    }
    private lateinit var koinApplication: KoinApplication
    /**
     * Each injected field resolves from Koin on first access, which works only after startKoin in
     * attachBaseContext has run.
     */
    private val tracking: AnalyticsManager2 by inject()
    private val appsFlyerManager: AppsFlyerManager by inject()
    private val push: BeagleNativeManager by inject()
    private val maps: AddApptrSdk by inject()
    private val storage: PushNotificationService by inject()
    private val activityHolder: SessionDomain by inject()
    private val session: UserManager by inject()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others; the scope is
     * never cancelled here, so it lives with the process and is handed to several managers.
     */
    private val appScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Lazy so the preferences file is opened on first use in a lifecycle callback rather than
     * during construction, before any base context is attached.
     */
    private val prefs: SharedPreferences by lazy {
        this.getSharedPreferences("app_shared_pref", MODE_PRIVATE)
    }

    private val lifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Only MainActivity is passed to the session domain; onActivityDestroyed clears it
            // with null for the same class.
            if (activity is MainActivity) {
                activityHolder.setActiveUser(activity)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            val lastPersisteTime = prefs.getLong("LISTING_FORM_PERSIST_TIME", ZERO_VALUE.toLong())
            // The persisted listing form expires after one day.
            val diff = when {
                // Example: stamp at 10:00 on day 1; at 10:01 on day 2, now minus 1440 minutes is
                // 10:01 on day 1, after the stamp, so diff is true; at 09:59 on day 2 it is false.
                // A missing or zero stamp never expires.
                lastPersisteTime > ZERO_VALUE.toLong() -> {
                    ZonedDateTime.now().minusMinutes(1440L)
                        .isAfter(
                            ZonedDateTime.ofInstant(
                                Instant.ofEpochMilli(lastPersisteTime),
                                ZoneId.systemDefault()
                            )
                        )
                }
                else -> false
            }

            if (diff) {
                // The timestamp is cleared here. It is rewritten when an activity stops
                // while a WebView is held.
                prefs.edit().remove("LISTING_FORM_PERSIST_TIME").apply()
                // Wipes Web Storage data for every WebView of the app, not only the held one, then
                // drops the held WebView and its URL.
                WebStorage.getInstance().deleteAllData()
                WebViewHolder.webView = null
                WebViewHolder.currentUrl = null
            }
        }

        override fun onActivityStopped(activity: Activity) {
            when {
                // Any activity stopping refreshes the stamp, so the one-day window counts from the
                // last stop while a WebView is held.
                WebViewHolder.webView != null -> {
                    prefs.edit()
                        .putLong("LISTING_FORM_PERSIST_TIME", System.currentTimeMillis())
                        .apply()
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity is MainActivity) {
                activityHolder.setActiveUser(null)
            }
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
    }

    override fun attachBaseContext(base: Context) {
        val appDeclaration: KoinAppDeclaration = {
            androidLogger()
            androidContext(this@RicardoApplication)
            modules(appModules)
        }
        // Koin is started before super.attachBaseContext so it exists before onCreate and before
        // any injected field is read.
        koinApplication = startKoin(appDeclaration)

        super.attachBaseContext(LocaleManager.wrapContext(base))
    }

    /**
     * Every caller of applicationContext receives the result of LocaleManager.wrapContext instead
     * of the plain application context.
     */
    override fun getApplicationContext(): Context {
        val ctx = super.getApplicationContext()
        return LocaleManager.wrapContext(ctx)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleManager.wrapContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        // On a device the manifest's FirebaseInitProvider has done this already; Robolectric starts no providers.
        FirebaseApp.initializeApp(this)
        // The session domain and user manager are set up before lifecycle callbacks are
        // registered, so the first onActivityCreated finds them initialised.
        activityHolder.setCallback(appScope)
        session.initialize(appScope)
        registerActivityLifecycleCallbacks(lifecycleCallbacks)

        // Build environment of this build
        when {
            // Only a staging build, matched case-insensitively, gets Timber's debug tree; this
            // method plants none otherwise.
            BuildConfig.ENVIRONMENT.equals("staging", ignoreCase = true) -> Timber.plant(Timber.DebugTree())
        }

        tracking.initialize(this@RicardoApplication, appScope)
        maps.init(this@RicardoApplication)
        storage.initialize(appScope)
        appScope.launch {
            WebViewHolder.webView
        }

        // WorkManager resolves its workers through Koin.
        val workerFactory = DelegatingWorkerFactory()
        // DelegatingWorkerFactory asks each added factory in turn; WelreVelFactory is the only one
        // added here.
        workerFactory.addFactory(WelreVelFactory())
        val workConfiguration = WorkConfiguration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
        // The Context fetched from Koin is the application registered through androidContext.
        // WorkManager.initialize may run only once per process; a second call throws
        // IllegalStateException.
        WorkManager.initialize(koinApplication.koin.get<Context>(), workConfiguration)

        when {
            "remoteFmaProduction".equals("production", ignoreCase = true) -> {
                push.initialize(this@RicardoApplication, appScope)
                appsFlyerManager.initialize(this@RicardoApplication, appScope)
            }
        }
    }
}
