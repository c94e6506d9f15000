package app.ui.statuslambdas

import evverix.EvveRix
import kotlinx.coroutines.flow.StateFlow
import productdetail.ArticleTranslationState

/**
 * Drives the translation button: it exposes its state and starts the translation.
 */
interface TranslationPresenter {
    fun translate()

    val status: StateFlow<TranslationState>

    /** Told every result of translate: whether the product is now shown translated, or the failure. */
    var resultListener: ((EvveRix<ArticleTranslationState>) -> Unit)?
}
