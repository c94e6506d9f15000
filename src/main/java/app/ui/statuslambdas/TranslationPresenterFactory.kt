/*
 * Builds a TranslationPresenter from a product-detail interactor, a coroutine scope and a
 * login-required callback.
 */
package app.ui.statuslambdas

import kotlinx.coroutines.CoroutineScope
import productdetail.ProductDetailInteractor

interface TranslationPresenterFactory {
    fun create(
        interactor: ProductDetailInteractor,
        scope: CoroutineScope,
        onLoginRequired: () -> Unit,
    ): TranslationPresenter
}
