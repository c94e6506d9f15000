/*
 * Returns the product with the translator's changes applied when the state holds a product
 * translation; otherwise it returns the product as it is.
 */
package productdetail

import product.models.Product

class ProductsLambda(
    private val interactor: ProductDetailInteractorImpl,
) {
    suspend operator fun invoke(
        product: Product,
        state: ProductTranslationState.Translation?
    ): Product {
        val translation = state?.productTranslation
        return if (translation != null) interactor.translator.applyTranslation(
            target = product,
            translation = translation
        ) else product
    }
}
