/*
 * Creates a new TranslationPresenterImpl on every call, passing interactor, scope and login
 * callback straight through, so no presenter is shared or cached.
 */
package app.ui.statuslambdas

import kotlinx.coroutines.CoroutineScope
import productdetail.ProductDetailInteractor

class TranslationPresenterFactoryImpl : TranslationPresenterFactory {
    override fun create(
        interactor: ProductDetailInteractor,
        scope: CoroutineScope,
        onLoginRequired: () -> Unit,
    ): TranslationPresenter = TranslationPresenterImpl(
        interactor = interactor,
        coroutineScope = scope,
        onLoginRequired = onLoginRequired,
    )

}
