/*
 * Builds one of five objects for a Koin definition, chosen by the kind fixed at construction. Each
 * call resolves the constructor arguments from the given scope with get and a cast, then returns a
 * new instance; params is never read. Kind 0 gives a download notifier, 1 a Firebase analytics
 * manager, 2 a delivery payment option mapper, 3 a DatabaseHelper, and any other value an
 * SdkAdapter.
 */
package app.di.modules

import analytics2.BeagleNativeManager
import analytics2.FirebaseAnalyticsManagerImpl
import android.app.NotificationManager
import com.google.firebase.analytics.FirebaseAnalytics
import config.ClientConfig
import app.consent.ConsentSdk
import app.notification.download.DownloadNotificationBuilderProvider
import app.notification.download.DownloadNotifierImpl
import app.orderdetail.DatabaseHelper
import app.mapping.LegacyDeliveryPaymentOptionMapperImpl
import app.tracking.ErrorReporter as CrashReporter
import sdk.SdkAdapter
import app.user.UserSession
import app.buyerorders.api.ShippingLabelApi
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext

/**
 * kind selects what invoke builds; any value outside 0 to 3 falls through to the SdkAdapter branch
 * rather than failing.
 */
class AnalyticsServicesDefinition(
    @JvmField val kind: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {

    /**
     * The result is typed Any, so the caller gets it back as whatever type its registration
     * declares; a missing binding makes scope.get throw, and a wrong binding type makes the cast
     * throw, so no branch returns null.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
        return when (kind) {

            0 -> {
                // The first argument comes from scope.androidContext(), not from scope.b.
                DownloadNotifierImpl(
                    scope.androidContext(),
                    scope.get(NotificationManager::class) as NotificationManager,
                    scope.get(DownloadNotificationBuilderProvider::class) as DownloadNotificationBuilderProvider
                )
            }

            1 -> {
                // All six arguments are resolved before construction, so a missing binding fails
                // here before any manager exists; the constructor takes consentSdk first, not
                // analytics, so the order below differs from this one.
                val analytics = scope.get(FirebaseAnalytics::class) as FirebaseAnalytics
                val userSession = scope.get(UserSession::class) as UserSession
                val clientConfig = scope.get(ClientConfig::class) as ClientConfig
                val beagleNativeManager = scope.get(BeagleNativeManager::class) as BeagleNativeManager
                val consentSdk = scope.get(ConsentSdk::class) as ConsentSdk
                // CrashReporter is the import alias for app.tracking.ErrorReporter, so this asks
                // the scope for that type.
                val crashlytics = scope.get(CrashReporter::class) as CrashReporter
                FirebaseAnalyticsManagerImpl(
                    consentSdk,
                    analytics,
                    userSession,
                    beagleNativeManager,
                    clientConfig,
                    crashlytics
                )
            }

            2 -> {
                // The mapper takes no dependencies, so this kind needs no scope lookups.
                LegacyDeliveryPaymentOptionMapperImpl()
            }

            3 -> {
                DatabaseHelper(
                    scope.get(ShippingLabelApi::class) as ShippingLabelApi,
                    scope.get(FileDownloader::class) as FileDownloader
                )
            }

            else -> {
                // MutableStateFlow(null) runs after the adapter is created and before it is returned.
                val sdkAdapter = SdkAdapter()
                MutableStateFlow(null)
                sdkAdapter
            }
        }
    }
}
