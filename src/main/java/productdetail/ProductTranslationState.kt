/*
 * Sealed state: either Loading, or a Translation wrapping a ProductTranslation.
 */
package productdetail

import app.translation.ProductTranslation

sealed interface ProductTranslationState {
    public data object Loading : ProductTranslationState
    public data class Translation(val productTranslation: ProductTranslation) :
        ProductTranslationState
}
