/*
 * One function object whose selector, set at construction, picks which of several unrelated
 * operations runs on the untyped argument. Some selectors return a changed copy of a state object,
 * a screen transition or a string read from a row or item. Others register Koin definitions or set
 * a navigation argument, then return Unit. The caller must pass an argument of the type the
 * selector expects, or the cast throws ClassCastException.
 */
package app.lanberel.ui

import analytics2.AddApptrSdk
import analytics2.AddApptrSdkImpl
import analytics2.AiBannerHandler
import analytics2.AiSurveyHandler
import analytics2.BeagleNativeManager2
import analytics2.FirebaseAnalyticsManagerImpl
import analytics2.HatsSurveyHandler
import analytics2.TrackingConsentHandler
import analytics2.ZenvotoConsentHandler
import app.consent.OneTrustConsentSdk
import ch.ricardo.util.managers.AppsFlyerManagerImpl
import com.taltator.addapptr.AATKit
import analytics2.AdEventSink
import analytics2.AnalyticsManager
import analytics2.AnalyticsManager2
import analytics2.AppsFlyerManager
import analytics2.BaseTrackingManager
import analytics2.BeagleNativeManager
import analytics2.SurveyHandler
import analytics2.TrackingConsentProvider
import android.location.Geocoder
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import app.apierror.ApiErrorWrapper
import app.base.compose.Consumable
import app.consent.ConsentRegistry
import app.consent.ConsentSdk
import app.error3.CommonResultWrapper
import app.error3.ResultWrapper
import app.feature.FeatureToggles
import app.location.LocationFormatter
import app.notification.NotificationBuilder
import app.product.cache.ProductCache
import app.update.AppUpdateChecker
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import creditcard.CreditCardConfigurationCache
import creditcard.CreditCardConfigurationRemoteDataSource
import deliverymethod.CursorReader
import delivery2.Locations
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.named
import org.koin.core.module.dsl.withOptions
import org.koin.dsl.bind
import org.koin.dsl.binds
import qna.presentation.NavigateToLogin
import qna.presentation.QnAViewState

class ModuleSetupDispatcher(val selector: Int) : (Any?) -> Any? {
    /**
     * The unchecked cast is the function type in the else branch, which cannot be checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        // Returns a copy with isSubmitting set and leaves the passed state as it was.
        0 -> (p1 as NavState).copy(isSubmitting = true)
        // The entering content moves leftward, so it comes in from the right edge.
        1 -> (p1 as AnimatedContentTransitionScope<*>).slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        2 -> {
            with(p1 as Module) {
                // A factory builds a new CommonResultWrapper on each request, and bind makes it
                // resolvable as ResultWrapper too; the single shares one ApiErrorWrapper.
                factory<CommonResultWrapper> { CommonResultWrapper() } bind ResultWrapper::class
                single<ApiErrorWrapper> { ApiErrorWrapper() }
            }
            // The module branches return Unit because the result type is Any?.
            Unit
        }
        // A missing subtitle becomes an empty string rather than null.
        3 -> (p1 as Locations.LocationItem).subtitle.orEmpty()
        4 -> {
            with(p1 as Module) {
                // The registry groups the managers bound as BaseTrackingManager by their consent
                // category.
                single<ConsentRegistry> { ConsentRegistry(LinkedHashMap(getAll<BaseTrackingManager>().groupBy { it.consentType })) }
                // Five definitions here are also bound as BaseTrackingManager, so the registry's
                // getAll finds them: this one, AiBannerHandler, BeagleNativeManager2,
                // AddApptrSdkImpl and FirebaseAnalyticsManagerImpl. Definitions without that
                // binding stay out of the registry.
                single<AppsFlyerManager> { AppsFlyerManagerImpl(androidContext()) } binds arrayOf(BaseTrackingManager::class)
                single<AnalyticsManager> { AiBannerHandler(get(), get()) } binds arrayOf(BaseTrackingManager::class)
                single<BeagleNativeManager> { BeagleNativeManager2(get(), get(), get(), get(), get()) } binds arrayOf(BaseTrackingManager::class)
                single<AddApptrSdk> { AddApptrSdkImpl(AATKit, get()) } binds arrayOf(BaseTrackingManager::class)
                single<TrackingConsentProvider> { TrackingConsentHandler(get()) }
                single<AdEventSink> { FirebaseAnalyticsManagerImpl(get(), get(), get(), get(), get(), get()) } binds arrayOf(BaseTrackingManager::class)
                single<ConsentSdk> { OneTrustConsentSdk(get(), get(), get()) }
                // Both survey handlers are registered as SurveyHandler, so each needs its own
                // qualifier, "hats" or "ricardo_ai", to be told apart. Lookups must name the
                // qualifier they want.
                single<SurveyHandler> { HatsSurveyHandler(get(), get(), get()) } withOptions { named("hats") }
                single<SurveyHandler> { AiSurveyHandler(get(), get(), get()) } withOptions { named("ricardo_ai") }
                single<AnalyticsManager2> { ZenvotoConsentHandler(get(), get(), get(), get(), get()) }
            }
            Unit
        }
        // Reads column 0 as a string; a null value throws NullPointerException.
        5 -> (p1 as CursorReader).getString(0)!!
        // Sets the type of the navigation argument being built, in place.
        6 -> {
            (p1 as NavArgumentBuilder).type = NavType.b
            Unit
        }
        7 -> {
            with(p1 as Module) {
                // Geocoder and AppUpdateManager need androidContext(), so this module only works
                // where Koin was started with an Android context.
                single<Geocoder> { Geocoder(androidContext()) }
                single<AppUpdateManager> { AppUpdateManagerFactory.create(androidContext()) }
                single<ProductCache> { ProductCache() }
                // These four are factories, so each lookup builds a fresh instance, while the
                // singles around them are shared.
                factory<LocationFormatter> { LocationFormatter() }
                factory<AppUpdateChecker> { AppUpdateChecker() }
                factory<FeatureToggles> { FeatureToggles() }
                factory<NotificationBuilder> { NotificationBuilder() }
                single<CreditCardConfigurationRemoteDataSource> { CreditCardConfigurationRemoteDataSource() }
                single<CreditCardConfigurationCache> { CreditCardConfigurationCache() }
            }
            Unit
        }
        // Ends loading and sets the navigation event to NavigateToLogin wrapped in Consumable.
        8 -> (p1 as QnAViewState).copy(isLoading = false, navigationEvent = Consumable(NavigateToLogin))
        else -> (p1 as (String) -> Unit).invoke("recentSearch")
    }
}
