/*
 * Turns filter and text-input events into one callback, and the constructor's argument order picks
 * the mode. Kind 0 stores a multiple-value filter in the shared state, or forwards a switch filter
 * with its value flipped. Any other kind treats the input as text, stores it, then forwards it.
 */
package app.article.ui

import androidx.compose.runtime.MutableState
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.SwitchFilter

/**
 * Shared change callback: [kind] 0 handles a selected filter, any other kind
 * stores and forwards a text input.
 */
class FilterChangeHandler private constructor(
    private val kind: Int,
    private val onChange: (Any) -> Unit,
    private val inputState: MutableState<Any>,
) : Function1<Any, Unit> {
    /**
     * Passing onChange first selects text mode (kind 1); any non-String input then fails with
     * ClassCastException.
     */
    constructor(onChange: (Any) -> Unit, inputState: MutableState<Any>) : this(1, onChange, inputState)

    constructor(inputState: MutableState<Any>, onChange: (Any) -> Unit) : this(0, onChange, inputState)

    override fun invoke(input: Any) {
        when (kind) {
            0 -> {
                if (input is MultipleValueFilter<*>) {
                    inputState.value = input
                } else if (input is SwitchFilter<*>) {
                    onChange.invoke(input.copy(switchValue = !input.switchValue))
                }
            }
            else -> {
                val value = input as String
                inputState.value = value
                onChange.invoke(value)
            }
        }
    }
}
