/*
 * Forwards each back press to the lambda currently held in the given Compose state.
 */
package app.base.compose

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

class BackHandler(val onBackAction: State<() -> Unit>)
    : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        onBackAction.value.invoke()
    }

}
