package app.listing

import l2.h1_2
import l2.k3_2
import app.navigation3.TopBarState

/**
 * Kind 0 hides a boolean state; any other kind calls the top bar back action, or does nothing when
 * none is set.
 */
class DismissAction(private val state: h1_2<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (state as h1_2<Boolean>).value = false
            else -> (state as k3_2<TopBarState>).value
                .onBackClicked
                ?.invoke()
        }
    }
}
