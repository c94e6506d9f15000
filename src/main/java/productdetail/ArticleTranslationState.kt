/*
 * Sealed two-case state: either Reverted, or Translated carrying a ProductTranslation.
 */
package productdetail

import app.translation.ProductTranslation

sealed interface ArticleTranslationState {
    public data object Reverted : ArticleTranslationState
    public data class Translated(val translation: ProductTranslation) : ArticleTranslationState
}
