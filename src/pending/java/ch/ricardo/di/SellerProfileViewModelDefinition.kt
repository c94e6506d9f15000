package ch.ricardo.di

import app.core.ui.product.purchase.seller.SellerProfileViewModel
import app.core.data.seller.SellerInteractor
import app.core.data.seller.SellerRepository
import analytics2.AnalyticsManager
import e1.b.b.i.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Resolves its dependencies from scope in constructor order; parameters is ignored.
 */
object SellerProfileViewModelDefinition : (Scope, a_2) -> SellerProfileViewModel {
    /**
     * Both seller types need their own definitions.
     */
    override fun invoke(scope: Scope, parameters: a_2) = SellerProfileViewModel(
        scope.get<CoroutineDispatcher>(named("main")),
        scope.get<AnalyticsManager>(),
        scope.get<SellerRepository>(),
        scope.get<SellerInteractor>()
    )
}
