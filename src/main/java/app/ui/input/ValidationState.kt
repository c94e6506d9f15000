/*
 * Models a text input's validation: Pristine holds empty input, Invalid carries an error message,
 * and Valid only the input.
 */
package app.ui.input

import ch.ricardo.shared.ui.model.TextModel

sealed class ValidationState(open val input: String) {
    data object Pristine : ValidationState("")

    data class Invalid(override val input: String, val errorMessage: TextModel.WithParams) :
        ValidationState(input)

    data class Valid(override val input: String) : ValidationState(input)
}
