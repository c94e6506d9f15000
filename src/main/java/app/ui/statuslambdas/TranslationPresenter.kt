package app.ui.statuslambdas

import kotlinx.coroutines.flow.StateFlow

/**
 * Drives the translation button: it exposes its state and starts the translation.
 */
interface TranslationPresenter {
    fun translate()

    val status: StateFlow<TranslationState>
}
