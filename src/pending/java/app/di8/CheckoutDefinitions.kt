/*
 * Builds one object for the dependency container, picked by the fixed `kind`, from the resolving
 * `Scope` (`p1`) and the caller's `ParametersHolder` (`p2`). Kinds 0, 1, 3 and the fallback take
 * all their collaborators from the scope. Kind 2 also reads two positional parameters and builds
 * its interactor through `CheckoutModule`. Any `kind` not matched by 0 to 3 yields the timer
 * observer.
 */
package app.di8

import analytics2.AnalyticsManager
import analytics2.SurveyHandler
import app.checkout.contract.BaseInteractorContract
import checkout.di.CheckoutModule
import checkout.paymentmethod.ui.PaymentMethodMapper
import checkout.paymentmethod.ui.PaymentStepViewModel
import app.checkout.ui3.ErrorHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import app.listing3.ListingEditor
import app.preferences.PreferencesStore
import app.promo.HomeBannerResolver
import app.time2.Timer
import app.time2.TimerObserverImpl
import app.user.UserSession
import ch.ricardo.checkout.CheckoutRegularArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pricing.PriceInteractorImpl
import privacy.ConsentRepository
import privacy.PrivacyHelperImpl

// Dependency definitions; [kind] selects which instance is built.
class CheckoutDefinitions(@JvmField val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * The result is typed `Any`, so callers must cast it to the type that the registered `kind`
     * produces.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (kind) {
        // Two `SurveyHandler` instances come from the same type, told apart only by their named
        // qualifiers; swapping the two strings swaps the constructor arguments.
        0 -> HomeBannerResolver(
            p1.get<UserSession>(UserSession::class),
            p1.get<PreferencesStore>(PreferencesStore::class),
            p1.get<SurveyHandler>(SurveyHandler::class, org.koin.core.qualifier.named("hats")),
            p1.get<SurveyHandler>(SurveyHandler::class, org.koin.core.qualifier.named("ricardo_ai")),
            p1.get<AnalyticsManager>(AnalyticsManager::class),
        )
        1 -> PriceInteractorImpl(p1.get<ListingEditor>(ListingEditor::class))
        2 -> {
            // Parameters are positional: index 0 must be the `CheckoutRegularArgs` and index 1 the
            // `ErrorHandler`, so the caller has to pass both in that order.
            val args = p2.elementAt<CheckoutRegularArgs>(0, CheckoutRegularArgs::class)
            val errorHandler = p2.elementAt<ErrorHandler>(1, ErrorHandler::class)
            val dispatcher = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, org.koin.core.qualifier.named("io"))
            val id = args.id
            // The interactor comes from `CheckoutModule.createInteractor` using the same args, not
            // from a direct scope lookup.
            val interactor: BaseInteractorContract = CheckoutModule.createInteractor(p1, args)
            val paymentMethodMapper = p1.get<PaymentMethodMapper>(PaymentMethodMapper::class)
            PaymentStepViewModel(dispatcher, id, paymentMethodMapper, interactor, errorHandler)
        }
        3 -> PrivacyHelperImpl(p1.get<ConsentRepository>(ConsentRepository::class))
        else -> TimerObserverImpl(
            p1.get<Timer>(Timer::class),
            p1.get<CoroutineScope>(CoroutineScope::class, org.koin.core.qualifier.named("uiScope")),
            p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
        )
    }
}
