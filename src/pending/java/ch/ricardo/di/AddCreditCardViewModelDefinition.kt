package ch.ricardo.di

import app.core.ui.product.purchase.creditcard.AddCreditCardViewModel
import analytics2.AnalyticsManager
import e1.b.b.i.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Needs only the "main" dispatcher and analytics; parameters is ignored.
 */
object AddCreditCardViewModelDefinition : (Scope, a_2) -> AddCreditCardViewModel {
    /**
     * The dispatcher comes first, matching the constructor.
     */
    override fun invoke(scope: Scope, parameters: a_2) = AddCreditCardViewModel(
        scope.get<CoroutineDispatcher>(named("main")),
        scope.get<AnalyticsManager>()
    )
}
