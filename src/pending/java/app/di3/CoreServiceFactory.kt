/*
 * Builds one of several objects, chosen by the integer factoryType, in the shape of a Koin
 * definition from a Scope and ParametersHolder to Any. Each call to invoke pulls the branch's
 * dependencies from the scope, some under named qualifiers, and returns a new instance. Values 0
 * to 4 select specific objects. Any other value falls through to the search-user view model, so an
 * unexpected type yields that view model rather than an error.
 */
package app.di3

import address3.AddressAutoCompleteServiceImpl
import analytics.events.ClickAnalyticsSink
import analytics.events.ErrorAnalyticsSink
import analytics2.AppsFlyerManager
import app.bidding.BidAnalytics
import app.common2.ShippingOptionsKt
import app.delivery.DeliveryViewModel
import app.delivery.GroupModelMapper
import app.di.feature.ErrorHandlerQualifiers
import app.selling.analytics.StepAnalytics
import checkout.shipping.DeliveryPresenterFactoryImpl
import delivery2.DeliveryInteractor
import errors2.ErrorMapper
import filter.searchuser.SearchUserScreenViewModel
import filter.searchuser.UserFilterMapper
import mfa.api.MfaApiService
import search.user.SearchUserInteractor
import serviceprovider.JsonServiceProvider

/**
 * factoryType is the only state and is never reassigned, so one instance builds the same kind of
 * object on every call.
 */
class CoreServiceFactory(@JvmField val factoryType: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
        return when (factoryType) {
            // Type 0 uses the Retrofit bound under "mfa-retrofit" rather than an unqualified one,
            // and returns the implementation it creates for MfaApiService.
            0 -> (scope.get(retrofit2.Retrofit::class, org.koin.core.qualifier.named("mfa-retrofit")) as retrofit2.Retrofit).create(MfaApiService::class.java)
            1 -> {
                // A fresh JsonServiceProvider wraps the shared Json on every call, so providers
                // are not shared between service instances.
                val jsonService = JsonServiceProvider(scope.get(kotlinx.serialization.json.Json::class) as kotlinx.serialization.json.Json)
                // The logistics qualifier picks which ErrorMapper binding this service gets. The
                // user service in the data factory uses a different one.
                val errorMapper = ErrorHandlerQualifiers.errorHandlerLogistics
                val errorMapperClass = ErrorMapper::class
                val errorHandler = scope.b(null, errorMapper, errorMapperClass) as ErrorMapper
                AddressAutoCompleteServiceImpl(jsonService, errorHandler)
            }
            2 -> {
                // The three analytics dependencies are resolved by type alone and passed in the
                // same order to BidAnalytics.
                val clickAnalyticsSink = scope.get(ClickAnalyticsSink::class) as ClickAnalyticsSink
                val errorAnalyticsSink = scope.get(ErrorAnalyticsSink::class) as ErrorAnalyticsSink
                val appsFlyerManager = scope.get(AppsFlyerManager::class) as AppsFlyerManager
                BidAnalytics(clickAnalyticsSink, errorAnalyticsSink, appsFlyerManager)
            }
            // Type 3 needs only the ShippingOptionsKt binding and reads nothing from params.
            3 -> DeliveryPresenterFactoryImpl(scope.get(ShippingOptionsKt::class) as ShippingOptionsKt)
            4 -> {
                // The "main" qualifier selects this kotlinx.coroutines.CoroutineDispatcher binding. The search screen below uses
                // "io" instead.
                val security = org.koin.core.qualifier.named("main")
                val dispatcher = scope.get(kotlinx.coroutines.CoroutineDispatcher::class, security) as kotlinx.coroutines.CoroutineDispatcher
                val deliveryInteractor = scope.get(DeliveryInteractor::class) as DeliveryInteractor
                val groupModelMapper = scope.get(GroupModelMapper::class) as GroupModelMapper
                val analytics = scope.get(StepAnalytics::class) as StepAnalytics
                // Every scope lookup in this branch runs before the Boolean check below, so a
                // failing binding surfaces before a missing parameter does.
                val crashReporter = scope.get(com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics
                // The Boolean must be supplied in params. If it is absent, org.koin.core.error.DefinitionParameterException is thrown with
                // a message naming the type, before DeliveryViewModel is built.
                val booleanParameter = (params.getOrNull<Boolean>(Boolean::class)
                    ?: throw org.koin.core.error.DefinitionParameterException("No value found for type '${org.koin.mp.KoinPlatformTools.getClassName(Boolean::class)}'")) as Boolean
                // The constructor is positional: the dispatcher goes first, the caller's Boolean
                // fifth and Crashlytics last.
                DeliveryViewModel(
                    dispatcher,
                    deliveryInteractor,
                    groupModelMapper,
                    analytics,
                    booleanParameter,
                    crashReporter
                )
            }
            else -> {
                // Every factoryType outside 0 to 4, negative values included, lands here. A
                // mistyped type silently yields this view model, which reads nothing from params.
                SearchUserScreenViewModel(
                    scope.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io")) as kotlinx.coroutines.CoroutineDispatcher,
                    scope.get(SearchUserInteractor::class) as SearchUserInteractor,
                    scope.get(UserFilterMapper::class) as UserFilterMapper
                )
            }
        }
    }
}
