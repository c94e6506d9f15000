/*
 * Builds one of seven app services for Koin, chosen by kind, with dependencies resolved from the
 * scope by get and a cast. Kind 0 returns the system notification manager, 1 a banner handler, 2
 * an OrderDetailEnrichmentCache, 3 a bid analytics mapper, 4 an AttributeViewModel, 5 the
 * ApostropheMoneyFormatter object, and any other value an AppUpdateHandler. Only kind 4 reads
 * params, which must hold two Booleans in a fixed order.
 */
package app.di.modules

import analytics2.AiBannerHandler
import android.app.NotificationManager
import appupdate.AppUpdateHandler
import app.attribute.AttributeRepository
import attribute.presentation.AttributeMapper
import attribute.presentation.AttributeViewModel
import app.core.KoinDependencies
import order.OrderDetailEnrichmentCache
import app.featureflags.FeatureFlags
import money.ApostropheMoneyFormatter
import app.mapping.BidAnalyticsDataMapperImpl
import app.preferences.PreferencesStore
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.selling.analytics.StepAnalytics
import org.koin.android.ext.koin.androidContext

class AppServicesDefinition(
    @JvmField val kind: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
        return when (kind) {

            0 -> {
                // Looks the service up by the "notification" name, the value of
                // Context.NOTIFICATION_SERVICE, and casts the result to NotificationManager.
                scope.androidContext().getSystemService("notification") as NotificationManager
            }

            1 -> {
                AiBannerHandler(
                    scope.get(PreferencesStore::class) as PreferencesStore,
                    scope.get(FeatureFlags::class) as FeatureFlags
                )
            }

            2 -> {
                val dependencies = scope.get(KoinDependencies::class) as KoinDependencies
                KoinDependencies.firstService.value as OrderDetailEnrichmentCache
            }

            3 -> {
                BidAnalyticsDataMapperImpl()
            }

            4 -> {
                val attributeRepository = scope.get(AttributeRepository::class) as AttributeRepository
                val attributeMapper = scope.get(AttributeMapper::class) as AttributeMapper
                val analytics = scope.get(StepAnalytics::class) as StepAnalytics
                // params.values must hold trackNextEnabled at index 0 and isCompact at index 1,
                // both Boolean; for example parametersOf(true, false) enables tracking and turns
                // compact off, fewer values throw an index error, and other types fail the cast.
                val trackNextEnabled = params.values[0] as Boolean
                val isCompact = params.values[1] as Boolean
                // The dispatcher is looked up under the "main" qualifier, so an unqualified
                // CoroutineDispatcher binding does not satisfy it; it is passed to the view model
                // last, after crashlytics.
                val attributeScope = scope.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as kotlinx.coroutines.CoroutineDispatcher
                val crashlytics = scope.get(CrashReporter::class) as CrashReporter

                AttributeViewModel(
                    attributeRepository,
                    attributeMapper,
                    analytics,
                    trackNextEnabled,
                    isCompact,
                    crashlytics,
                    attributeScope
                )
            }

            5 -> {
                // This returns the object itself, so every request for kind 5 gets the same
                // formatter instance.
                ApostropheMoneyFormatter
            }

            else -> {
                // Needs the Play Core AppUpdateManager to be bound in the scope; the handler
                // receives it along with the feature flags.
                val appUpdateManager = scope.get(com.google.android.play.core.appupdate.AppUpdateManager::class) as com.google.android.play.core.appupdate.AppUpdateManager
                val featureFlags = scope.get(FeatureFlags::class) as FeatureFlags
                AppUpdateHandler(appUpdateManager, featureFlags)
            }
        }
    }
}
