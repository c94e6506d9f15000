/*
 * EditText helpers that install touch and editor-action listeners, plus a debounce step for text
 * input.
 */
package ch.ricardo.util.extensions

import android.annotation.SuppressLint
import android.widget.EditText
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

@SuppressLint("ClickableViewAccessibility")
fun EditText.onDrawableClicked(
    onLeftClicked: () -> Unit = {},
    onRightClicked: () -> Unit = {}
) {
    // Replaces any touch listener already set; the empty defaults let callers handle only one
    // side.
    this.setOnTouchListener(
        DrawableTouchListener(
            editText = this,
            onLeftDrawableClicked = onLeftClicked,
            onRightDrawableClicked = onRightClicked
        )
    )
}

fun EditText.setOnEditorActionCallback(actionId: Int, callback: (String) -> Unit) {
    this.setOnEditorActionListener(EditorActionListener(actionId, callback))
}

fun EditText.setOnEditorActionClickListener(actionId: Int, onClick: () -> Unit) {
    this.setOnEditorActionListener(EditorActionListener(actionId, onClick))
}

suspend fun afterTextChangedDelayed(
    delayMillis: Long,
    previousInput: Ref.ObjectRef<String>,
    newInput: String,
    callback: (String) -> Unit
) {
    delay(delayMillis)
    // Fires only if no newer input replaced the shared ref during the wait: with a 300 ms delay,
    // typing "ab" then "abc" 100 ms later drops "ab" and delivers "abc" at 400 ms.
    if (previousInput.element == newInput) callback(newInput)
}
