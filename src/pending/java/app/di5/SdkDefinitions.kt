/*
 * Builds SDK, mapping, view model and database objects for a Koin container by id. Each call
 * resolves dependencies from the Scope in the first argument. Both arguments are cast for every
 * id. Id 2 also reads a caller-supplied Boolean from the ParametersHolder.
 */
package app.di5

import app.analytics6.AnalyticsTracker
import app.consent.OneTrustConsentSdk
import app.database.Database
import app.featureflags.FeatureFlags
import app.mapping.BidAnalyticsDataMapper
import app.mapping.BidMapperImpl
import app.mapping.LegacyShippingOptionMapper
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import kotlinx.coroutines.CoroutineDispatcher
import nextaction3.NextActionFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import productType.ProductTypeMapper
import productType.ProductTypeViewModel
import galleza.ProductTypeInteractor
import app.cash.sqldelight.db.SqlDriver
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Koin definitions sharing one class; [id] selects the definition to run. */
class SdkDefinitions(val id: Int) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        val scope = first as Scope
        val parameters = second as ParametersHolder
        return when (id) {
            // Each call builds a new headless consent SDK on the Android application taken from
            // the scope.
            0 -> OneTrustConsentSdk(
                OTPublishersHeadlessSDK(scope.androidApplication()),
                scope.get<FirebaseCrashlytics>(),
                scope.get<FeatureFlags>(),
            )
            1 -> BidMapperImpl(
                scope.get<LegacyShippingOptionMapper>(),
                scope.get<BidAnalyticsDataMapper>(),
            )
            2 -> {
                val productTypeInteractor = scope.get<ProductTypeInteractor>()
                val analyticsTracker = scope.get<AnalyticsTracker>()
                val productTypeMapper = scope.get<ProductTypeMapper>()
                // The flag comes from the caller's parameters, found by type. Every other argument
                // is resolved from the scope.
                val flag = parameters.get<Boolean>()
                val crashReporter = scope.get<FirebaseCrashlytics>()
                val dispatcher = scope.get<CoroutineDispatcher>(named("main"))
                // The constructor's order differs from the order of lookup: the flag goes third,
                // and the mapper comes before the dispatcher and crash reporter.
                ProductTypeViewModel(
                    productTypeInteractor,
                    analyticsTracker,
                    flag,
                    productTypeMapper,
                    dispatcher,
                    crashReporter,
                )
            }
            // The factory receives the scope itself, so it can resolve further dependencies after
            // this call returns.
            3 -> NextActionFactory(scope, scope.get<FeatureFlags>())
            // The database is built directly on the SQL driver.
            else -> Database(scope.get<SqlDriver>())
        }
    }
}
