/*
 * When a product update changes something the translator compares and a translation state is held,
 * this fetches the translation again and returns the new product unchanged.
 */
package productdetail

import product.models.Product

class InvalidateTranslationLambda(
    private val interactor: ProductDetailInteractorImpl,
) {
    suspend operator fun invoke(
        old: Product,
        new: Product
    ): Product {
        if (
            interactor.translator.hasChanged(
                previous = old, next = new
            ) && interactor.translationState.value != null
        ) interactor.retrieveTranslation()
        return new
    }
}
