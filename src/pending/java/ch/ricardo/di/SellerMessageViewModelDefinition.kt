package ch.ricardo.di

import app.core.ui.product.purchase.seller.message.SellerMessageViewModel
import e1.b.b.i.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The only dependency is the "main" dispatcher; parameters is ignored.
 */
object SellerMessageViewModelDefinition : (Scope, a_2) -> SellerMessageViewModel {
    override fun invoke(scope: Scope, parameters: a_2) = SellerMessageViewModel(
        scope.get<CoroutineDispatcher>(named("main"))
    )
}
