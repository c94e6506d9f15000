package app.search

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import app.crypto.q2_2
import z1.x0_2
import z1.x2_2

/**
 * Either maps the list item at the given index through a function (kind 0),
 * or clears the text selection when the back key is released while text is selected.
 */
class ItemOrKeyHandler(
    private val kind: Int,
    private val callback: Any,   // item mapping function (kind 0) or text field state (other kinds)
    private val source: Any      // List (kind 0) or selection manager (other kinds)
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // p1 is the item index
                val index = p1 as Int
                // Throws IndexOutOfBoundsException when the index falls outside the list.
                val item = (source as List<*>)[index]
                return (callback as (Any?) -> Any?).invoke(item)
            }
            else -> {
                // p1 is the key event
                val wrapper = p1 as KeyEvent
                val event = wrapper.nativeKeyEvent
                // All three conditions must hold; other keys and key-down events pass through
                // untouched.
                val dismiss = (callback as x2_2).a() == x0_2.Selection
                    && event.keyCode == 4 /* KEYCODE_BACK */
                    && wrapper.type == KeyEventType.KeyUp
                if (dismiss) {
                    (source as q2_2).g(null)
                }
                // Returned as a Boolean, true only when the selection was cleared.
                return dismiss
            }
        }
    }
}
