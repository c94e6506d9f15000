/*
 * Back or dismiss handler: kind 0 sets a Boolean state to false, any other kind calls the current
 * TopBarState's onBackClicked if it has one.
 */
package app.listing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.navigation3.TopBarState

class DismissAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 expects state to hold a Boolean, other kinds a TopBarState.
            0 -> (state as MutableState<Boolean>).value = false
            else -> (state as State<TopBarState>).value
                .onBackClicked
                ?.invoke()
        }
    }
}
