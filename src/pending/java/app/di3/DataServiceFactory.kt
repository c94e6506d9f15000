/*
 * Builds one of six objects, chosen by the integer factoryType, in the shape of a Koin definition
 * from a Scope and ParametersHolder to Any. Each branch resolves collaborators from the scope, and
 * some also read caller-supplied parameters. These are a Context for push handling, a Boolean for
 * the boost view model and a tracking number String for the last view model. Types 0 to 4
 * construct new objects directly, while every other value asks the ServiceLocator from the scope
 * to resolve LocatedService.
 */
package app.di3

import dorrazo.DorraZoViewModel
import analytics.events.BrowsingCategoryAnalytics
import analytics.events.ClickAnalyticsSink
import analytics.events.SwipeAnalyticsSink
import android.content.Context
import app.core.KoinDependencies
import app.di.ServiceLocator
import app.di.feature.ErrorHandlerQualifiers
import app.guardian.MfaService
import app.mfa.PushNotificationHandler
import app.selling.analytics.StepAnalytics
import app.tracking.ProductPageTracker
import app.user.service.UserServiceImpl
import boost.BoostInteractor
import boost2.BoostMapper
import boost2.BoostViewModel
import errors2.ErrorMapper
import located.LocatedService
import serviceprovider.JsonServiceProvider

/**
 * factoryType is fixed at construction and read on each invoke, so an instance always builds the
 * same kind of object.
 */
class DataServiceFactory(@JvmField val factoryType: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
        return when (factoryType) {
            0 -> {
                // Type 0 takes the Context from positional parameter 0 rather than from the scope,
                // so the caller decides which Context the handler holds.
                val context = params.elementAt<Context>(0, Context::class) as Context
                val mfaService = scope.get(MfaService::class) as MfaService
                PushNotificationHandler(context, mfaService)
            }
            1 -> {
                val jsonService = JsonServiceProvider(scope.get(kotlinx.serialization.json.Json::class) as kotlinx.serialization.json.Json)
                // errorHandlerUser selects the user-specific ErrorMapper binding. The lookup
                // passes the class first and the qualifier second.
                val errorMapper = ErrorHandlerQualifiers.errorHandlerUser
                val errorMapperClass = ErrorMapper::class
                val errorHandler = scope.get<ErrorMapper>(errorMapperClass, errorMapper)
                UserServiceImpl(jsonService, errorHandler)
            }
            2 -> {
                val clickAnalyticsSink = scope.get(ClickAnalyticsSink::class) as ClickAnalyticsSink
                val browsingAnalytics = scope.get(BrowsingCategoryAnalytics::class) as BrowsingCategoryAnalytics
                val swipeAnalyticsSink = scope.get(SwipeAnalyticsSink::class) as SwipeAnalyticsSink
                // Resolution order differs from constructor order. Browsing analytics goes first
                // to ProductPageTracker, then the click sink, then the swipe sink.
                ProductPageTracker(browsingAnalytics, clickAnalyticsSink, swipeAnalyticsSink)
            }
            3 -> {
                // The "main" qualifier selects this kotlinx.coroutines.CoroutineDispatcher binding. The tracking branch below
                // uses "io".
                val security = org.koin.core.qualifier.named("main")
                val dispatcher = scope.get(kotlinx.coroutines.CoroutineDispatcher::class, security) as kotlinx.coroutines.CoroutineDispatcher
                val analytics = scope.get(StepAnalytics::class) as StepAnalytics
                val crashReporter = scope.get(com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics
                val boostInteractor = scope.get(BoostInteractor::class) as BoostInteractor
                // The Boolean must be supplied in params. If it is missing, org.koin.core.error.DefinitionParameterException is thrown
                // before any view model exists.
                val booleanParameter = (params.getOrNull<Boolean>(Boolean::class)
                    ?: throw org.koin.core.error.DefinitionParameterException("No value found for type '${org.koin.mp.KoinPlatformTools.getClassName(Boolean::class)}'")) as Boolean
                // BoostMapper is the only dependency resolved after the Boolean check, so a
                // missing parameter stops the branch before this lookup.
                val boostMapper = scope.get(BoostMapper::class) as BoostMapper
                // Here the Boolean goes second, right after the dispatcher, not in the fifth slot
                // the delivery view model uses.
                BoostViewModel(
                    dispatcher,
                    booleanParameter,
                    analytics,
                    boostInteractor,
                    crashReporter,
                    boostMapper
                )
            }
            4 -> {
                // Type 4 takes the tracking number from positional parameter 0 as a String and
                // passes it second to the view model.
                val trackingNumber = params.elementAt<String>(0, String::class) as String
                val dispatcher = scope.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io")) as kotlinx.coroutines.CoroutineDispatcher
                scope.get(KoinDependencies::class)
                // Both services are read through value and passed in the order fifthService, then
                // fourthService.
                val fifthService = KoinDependencies.fifthService.value
                scope.get(KoinDependencies::class)
                val fourthService = KoinDependencies.fourthService.value
                DorraZoViewModel(
                    dispatcher,
                    trackingNumber,
                    fifthService,
                    fourthService
                )
            }
            else -> {
                (scope.get(ServiceLocator::class) as ServiceLocator).resolve(LocatedService::class)
            }
        }
    }
}
