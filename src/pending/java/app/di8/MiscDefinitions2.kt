/*
 * Builds one of six objects for the dependency container, picked by the fixed `kind`. Kinds 0 and
 * 2 need no collaborators. Kinds 1, 4 and the fallback resolve theirs from the scope. Kind 3 reads
 * the caller's positional parameters and builds its interactor through `CheckoutModule` from the
 * same args.
 */
package app.di8

import checkout.di.CheckoutModule
import checkout.paymentmethod.ui.PaymentMethodMapper
import app.checkout.ui3.ErrorHandler
import kotlinx.coroutines.CoroutineDispatcher
import app.listing3.ListingEditor
import app.notifications2.NotificationApi
import app.notifications2.PushPreferencesRepositoryImpl
import app.pricing.PricingUseCase
import app.shipping.ShippingOptionsProvider
import app.user.UserSession
import ch.ricardo.checkout.CheckoutRegularArgs
import checkout.paymentmethod.ui.PaymentMethodViewModel
import org.koin.core.parameter.ParametersHolder
import lanberel.condition.ConditionInteractorImpl
import org.koin.core.scope.Scope
import pricebreakdown.PriceBreakdownFactoryImpl
import pricebreakdown.PriceBreakdownUiModelMapper
import user.highlights.OfferorMapperImpl

// Dependency definitions; [kind] selects which instance is built.
class MiscDefinitions2(@JvmField val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (kind) {
        0 -> ShippingOptionsProvider()
        1 -> ConditionInteractorImpl(p1.get<ListingEditor>(ListingEditor::class))
        2 -> OfferorMapperImpl()
        // Parameters are positional, with `CheckoutRegularArgs` at index 0 and `ErrorHandler` at
        // index 1. The args supply both the view model's id and the input to `createInteractor`.
        3 -> {
            val args = p2.elementAt<CheckoutRegularArgs>(0, CheckoutRegularArgs::class)
            val errorHandler = p2.elementAt<ErrorHandler>(1, ErrorHandler::class)
            PaymentMethodViewModel(
                p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, org.koin.core.qualifier.named("io")),
                args.id,
                CheckoutModule.createInteractor(p1, args),
                p1.get<PaymentMethodMapper>(PaymentMethodMapper::class),
            )
        }
        // Needs both the user session and the notification API from the scope.
        4 -> PushPreferencesRepositoryImpl(
            p1.get<UserSession>(UserSession::class),
            p1.get<NotificationApi>(NotificationApi::class),
        )
        else -> PriceBreakdownFactoryImpl(
            p1.get<PricingUseCase>(PricingUseCase::class),
            p1.get<PriceBreakdownUiModelMapper>(PriceBreakdownUiModelMapper::class),
        )
    }
}
