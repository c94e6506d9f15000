package ch.ricardo.di

import app.core.ui.product.purchase.payment.PaymentMethodViewModel
import app.core.data.checkout.CheckoutInteractor
import app.core.data.payment.PaymentRepository
import analytics2.AnalyticsManager
import e1.b.b.i.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The "main" qualifier must match the name the dispatcher was registered under, or resolution
 * fails.
 */
object PaymentMethodViewModelDefinition : (Scope, a_2) -> PaymentMethodViewModel {
    /**
     * Arguments follow constructor order; parameters is unused.
     */
    override fun invoke(scope: Scope, parameters: a_2) = PaymentMethodViewModel(
        scope.get<CoroutineDispatcher>(named("main")),
        scope.get<AnalyticsManager>(),
        scope.get<PaymentRepository>(),
        scope.get<CheckoutInteractor>()
    )
}
