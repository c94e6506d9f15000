/*
 * A single function object whose behaviour depends on which constructor built it. Built from a
 * string and a TextFieldValue state, it stores each new field value into that state and reports
 * the new text when it differs. Built from a list and a painter, it receives a LazyListScope and
 * adds one lazy item per element, each rendered by ImageThumbnailItem.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.input.TextFieldValue

// Holds one of two lambdas; tag selects which one runs
internal class ChangeHandler : Function1<Any?, Unit> {
    private val tag: Int
    private val value: Any
    private val onChange: ((String) -> Unit)?
    private val state: Any

    constructor(value: String, onChange: ((String) -> Unit)?, state: MutableState<TextFieldValue>) {
        tag = 0
        this.value = value
        this.onChange = onChange
        this.state = state
    }

    constructor(value: List<*>, state: Painter, onChange: ((String) -> Unit)?) {
        tag = 1
        this.value = value
        this.state = state
        this.onChange = onChange
    }

    override fun invoke(input: Any?) {
        when (tag) {
            0 -> {
                // The input must match the tag, so any other type here throws ClassCastException.
                val newValue = input as TextFieldValue
                val mutableState = state as MutableState<TextFieldValue>
                mutableState.value = newValue
                val oldText = value as String
                // Compares against the string captured at construction, so a change that keeps the
                // text, such as a cursor move, updates the state without calling onChange.
                if (oldText != newValue.text) {
                    onChange?.invoke(newValue.text)
                }
            }

            else -> {
                val lazyListScope = input as LazyListScope
                val items = value as List<*>
                // No keys are given, so items are identified by position; each item's content type
                // comes from NullLambda applied to its element.
                lazyListScope.items(
                    count = items.size,
                    key = null,
                    contentType = { index -> NullLambda.INSTANCE(items[index]) },
                    itemContent = composableLambdaInstance(-632812321, true, ImageThumbnailItem(items, state, onChange))
                )
            }
        }
    }
}
