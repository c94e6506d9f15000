/*
 * Creates SellerMessageViewModel for Koin with only the dispatcher registered under the "main"
 * qualifier.
 */
package ch.ricardo.di

import app.core.ui.product.purchase.seller.message.SellerMessageViewModel
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SellerMessageViewModelDefinition : (Scope, ParametersHolder) -> SellerMessageViewModel {
    /**
     * scope.get throws if no dispatcher was bound with that qualifier, so the view model is never
     * built without one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SellerMessageViewModel(
        scope.get<CoroutineDispatcher>(named("main"))
    )
}
