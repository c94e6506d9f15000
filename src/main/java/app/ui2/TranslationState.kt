/*
 * Models a translation control as a closed set of states. Only Error carries data: the message to
 * show.
 */
package app.ui2

import ch.ricardo.shared.ui.model.TextModel

sealed interface TranslationState {
    data object None : TranslationState
    data object Translate : TranslationState
    data object Loading : TranslationState
    data object Revert : TranslationState
    data class Error(val errorMessage: TextModel) : TranslationState
}
