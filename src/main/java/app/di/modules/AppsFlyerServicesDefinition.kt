/*
 * Builds one of five services for Koin, chosen by the constructor's kind, with dependencies taken
 * from the scope through get and a cast. Kind 0 gives a file download manager, 1 an AppsFlyer
 * manager, 2 a shipping option mapper that wraps the payment option mapper, 3 an OrdersApi
 * obtained from a ServiceLocator, and any other value a new LocalProductCache. The params argument
 * is never read.
 */
package app.di.modules

import analytics2.AppsFlyerManagerImpl
import com.appsflyer.AppsFlyerLib
import app.consent.ConsentSdk
import app.notification.download.DownloadNotifier
import app.di.ServiceLocator
import app.mapping.LegacyDeliveryPaymentOptionMapper
import app.mapping.LegacyShippingOptionMapperImpl
import app.product.cache.LocalProductCache
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import auth.session.SessionDomain
import app.buyerorders.api.OrdersApi
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext

class AppsFlyerServicesDefinition(
    @JvmField val kind: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
        return when (kind) {

            0 -> {
                val context = scope.androidContext()
                val downloadNotifier = scope.get(DownloadNotifier::class) as DownloadNotifier
                // Here CrashReporter aliases FirebaseCrashlytics, so this binding must exist for
                // kind 0 to resolve.
                val crashlytics = scope.get(CrashReporter::class) as CrashReporter

                FileDownloadManagerImpl(context, downloadNotifier, crashlytics)
            }

            1 -> {
                val consentSdk = scope.get(ConsentSdk::class) as ConsentSdk
                // getInstance returns the AppsFlyer library's shared instance, so it is taken
                // directly and not from the scope.
                val appsFlyerLib: AppsFlyerLib = AppsFlyerLib.getInstance()
                // Uses androidApplication(), whereas kind 0 uses androidContext().
                val application = scope.androidApplication()
                val sessionDomain = scope.get(SessionDomain::class) as SessionDomain

                AppsFlyerManagerImpl(consentSdk, appsFlyerLib, application, sessionDomain)
            }

            2 -> {
                // The wrapped mapper must already be resolvable in the scope, or requesting kind 2
                // throws.
                val deliveryPaymentOptionMapper = scope.get(LegacyDeliveryPaymentOptionMapper::class) as LegacyDeliveryPaymentOptionMapper
                LegacyShippingOptionMapperImpl(deliveryPaymentOptionMapper)
            }

            3 -> {
                val serviceLocator = scope.get(ServiceLocator::class) as ServiceLocator
                // No OrdersApi is built here; the result is whatever the ServiceLocator resolves
                // for that class.
                serviceLocator.resolve(OrdersApi::class)
            }

            else -> {
                LocalProductCache()
            }
        }
    }
}
