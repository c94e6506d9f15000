/*
 * Renders the about top bar and clears the shared shown flag when the bar's callback fires.
 */
package pricebreakdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.about.AboutScreen

class TorvoTorLambda(
    private val isShownState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke() {
        AboutScreen.AboutTopBar { isShownState.value = false }
    }
}
