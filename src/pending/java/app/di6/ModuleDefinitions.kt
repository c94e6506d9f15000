/*
 * Supplies the body of a Koin definition: each instance is bound to one definitionIndex, and
 * invoking it with a scope and parameters builds the matching object. Most branches resolve their
 * dependencies from the scope by class, and the coroutine dispatchers are told apart by the named
 * qualifiers main, default and io. Only index 4 reads caller-supplied parameters, and any index
 * outside 0 to 4 falls to the last branch.
 */
package app.di6

import analytics2.AdEventSink
import android.location.Geocoder
import app.categories.data.CategoriesStore
import app.feed.FeedViewModel
import app.lanberel.ui.StateFactory
import app.lanberel.ui.SummaryViewModel
import app.preferences.PreferencesStore
import app.promo.BookmarkInteractor
import app.selling.analytics.StepAnalytics
import app.user.UserSession
import benefit.BenefitRenderLambda
import boost.BoostSelectHandler
import checkout.payment.PaymentCheckoutAnalytics
import checkout.payment.description.DescriptionPaymentUiMapper
import checkout.payment.description.DescriptionPaymentViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function2
import payment.PaymentRepository
import summary.SummaryInteractor
import translation.TranslationStoreImpl
import org.koin.android.ext.koin.androidContext

/**
 * Module definitions, the one to build is chosen by [definitionIndex].
 */
class ModuleDefinitions(
    private val definitionIndex: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {

    /**
     * Builds a fresh object on each call, and because the return type is Any, the type the object
     * is exposed as depends on where this function is registered.
     */
    override operator fun invoke(scope: org.koin.core.scope.Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return when (definitionIndex) {
            0 -> {
                TranslationStoreImpl()
            }

            1 -> {
                BoostSelectHandler()
            }

            2 -> {
                // FeedViewModel takes two different dispatchers, main first and default third, and
                // swapping the qualifiers would still compile because both resolve to
                // CoroutineDispatcher.
                FeedViewModel(
                    scope.get(CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as CoroutineDispatcher,
                    scope.get(PreferencesStore::class) as PreferencesStore,
                    scope.get(CoroutineDispatcher::class, org.koin.core.qualifier.named("default")) as CoroutineDispatcher,
                    scope.get(AdEventSink::class) as AdEventSink,
                    scope.get(BookmarkInteractor::class) as BookmarkInteractor,
                    scope.get(CategoriesStore::class) as CategoriesStore,
                    scope.get(UserSession::class) as UserSession
                )
            }

            3 -> {
                // Dependencies are resolved into locals first, and the constructor receives
                // analytics before crashReporter, which is not the order they are resolved in.
                val mainDispatcher = scope.get(CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as CoroutineDispatcher
                val summaryInteractor = scope.get(SummaryInteractor::class) as SummaryInteractor
                val stateFactory = scope.get(StateFactory::class) as StateFactory
                val crashReporter = scope.get(com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics
                val analytics = scope.get(StepAnalytics::class) as StepAnalytics
                SummaryViewModel(
                    mainDispatcher,
                    summaryInteractor,
                    stateFactory,
                    analytics,
                    crashReporter
                )
            }

            4 -> {
                // The caller must supply a String at index 0 and a Boolean at index 1, otherwise
                // resolution fails when this view model is created.
                val text = parametersHolder.elementAt<String>(0, String::class) as String
                val flag = parametersHolder.elementAt<Boolean>(1, Boolean::class) as Boolean
                DescriptionPaymentViewModel(
                    scope.get(CoroutineDispatcher::class, org.koin.core.qualifier.named("io")) as CoroutineDispatcher,
                    text,
                    flag,
                    scope.get(PaymentRepository::class) as PaymentRepository,
                    scope.get(DescriptionPaymentUiMapper::class) as DescriptionPaymentUiMapper,
                    scope.get(PaymentCheckoutAnalytics::class) as PaymentCheckoutAnalytics
                )
            }

            else -> {
                // Every index other than 0 to 4, negatives included, builds a BenefitRenderLambda
                // from the io dispatcher, a Geocoder and the Android context of the scope.
                BenefitRenderLambda(
                    scope.get(CoroutineDispatcher::class, org.koin.core.qualifier.named("io")) as CoroutineDispatcher,
                    scope.get(Geocoder::class) as Geocoder,
                    scope.androidContext()
                )
            }
        }
    }
}
