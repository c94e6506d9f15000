/*
 * Clears focus, with force false, when the keyboard action fires; every kind value takes the same
 * else branch.
 */
package app.banner

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class FocusKeyboardAction(
    val focusManager: FocusManager,
    val kind: Int,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        when (kind) {
            else -> {
                focusManager.clearFocus(false)
            }
        }
    }
}
