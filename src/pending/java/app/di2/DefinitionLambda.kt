/*
 * Builds Koin dependencies from one function class. Each instance is fixed to a kind, and invoke
 * resolves that kind's constructor arguments from the scope and returns the new object as Any.
 * Kinds 0 to 5 map to distinct types, and any other value, such as 6 or -1, falls through to a
 * Geocoder on the Android context.
 */
package app.di2

import analytics2.HatsSurveyHandler
import android.location.Geocoder
import app.apierror.ApiErrorWrapperImpl
import app.common2.BuildConfigWrapper
import app.notifications.BadgeStore
import app.notifications2.EmailPreferencesRepository
import app.preferences.PreferencesStore
import app.selling.analytics.StepAnalytics
import app.user.UserSession
import articles.paging.PagingMediatorFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import go.EmailPreferenceViewModel
import app.featureflags.FeatureFlags
import json.JsonConverter
import kotlinx.coroutines.CoroutineDispatcher
import lanberel.title.TitleViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import search.filter.Provider
import steps.title.domain.TitleInteractor

// One Koin definition per kind; kind selects which dependency is built.
class DefinitionLambda(
    val kind: Int,
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * The ParametersHolder supplies caller values, and only kind 4 reads them. Every other kind
     * takes everything from the scope.
     */
    override fun invoke(
        receiver: Scope,
        it: ParametersHolder,
    ): Any =
        when (kind) {
            0 -> ApiErrorWrapperImpl(receiver.get<JsonConverter>())
            1 ->
                HatsSurveyHandler(
                    receiver.get<PreferencesStore>(),
                    receiver.get<FeatureFlags>(),
                    receiver.get<BuildConfigWrapper>()
                )
            2 -> BadgeStore()
            // The dispatchers are told apart only by their qualifier names: main and default here,
            // io for kind 4. Each name needs its own definition, or the lookup fails.
            3 ->
                EmailPreferenceViewModel(
                    receiver.get<CoroutineDispatcher>(named("main")),
                    receiver.get<CoroutineDispatcher>(named("default")),
                    receiver.get<EmailPreferencesRepository>(),
                    receiver.get<UserSession>()
                )
            // Two Boolean parameters must be passed at lookup, in this order. With fewer than two
            // values the index lookup throws, and a non-Boolean value fails the cast.
            4 ->
                TitleViewModel(
                    receiver.get<CoroutineDispatcher>(named("io")),
                    receiver.get<TitleInteractor>(),
                    receiver.get<FeatureFlags>(),
                    receiver.get<StepAnalytics>(),
                    it.values[0] as Boolean,
                    it.values[1] as Boolean,
                    receiver.get<CrashReporter>()
                )
            5 -> PagingMediatorFactory(receiver.get<Provider>())
            else -> Geocoder(receiver.androidContext())
        }
}
