/*
 * Rewrites the button text and enabled flag of a shared bottom bar state from boost content,
 * keeping its other fields.
 */
package boost2

import androidx.compose.runtime.MutableState
import app.bottombar.BottomBarState
import com.qxl.Client.R

class BoostCtaUpdater(
    private val state: MutableState<BottomBarState?>,
    private val content: BoostContent,
) {
    suspend fun update() {
        // A null state stays null. The text and enabled rule match BoostCtaLambda kind 0, so both
        // paths agree.
        state.value = state.value?.copy(
            buttonTextRes = if (content.label != null) {
                R.string.LanbeRel_Boost_Cta_WithBoost
            } else {
                R.string.LanbeRel_Boost_Cta_NoBoost
            },
            enabled = content.boosts != null || content.label == null,
        )
    }

}
