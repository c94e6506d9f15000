/*
 * Composes the boost screen from the given content. It sets the top bar, remembers a bottom bar
 * whose call to action comes from the content, and keeps that bar in sync when its text or enabled
 * flag changes. It then draws the boost selection and wires exit events. The top bar back and the
 * bottom bar click both call the shared view model.
 */
package boost2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.bottombar.BottomBarState
import com.qxl.Client.R
import listingscreen.ScreenRenderer
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import uicommon.ExitHandler

class BoostScreenContent(
    private val scope: ListingScreenScope,
    private val formState: TopBarState?,
    private val listing: BottomBarState?,
    private val viewModel: BoostViewModel,
    private val hasAlternative: Boolean,
    private val onBack: () -> Unit,
    private val onDone: () -> Unit,
) {
    @Composable
    operator fun invoke(content: BoostContent) {
        // hasAlternative becomes the flag of BoostFormLambda kind 0, which picks the nav type and
        // hides progress when true.
        ScreenRenderer.UpdateTopBar(
            scope,
            formState,
            BoostFormLambda(
                kind = 0,
                flag = hasAlternative,
                captured = viewModel,
            ),
        )
        val bottomBarState = ScreenRenderer.rememberBottomBar(
            scope,
            listing,
            BoostCtaLambda(
                kind = 0,
                content = content,
                viewModel = viewModel,
            ),
        )
        // The keys are the same text resource and enabled value the bottom bar uses. The effect
        // reruns only when one of them changes, for example when the label goes from null to set.
        LaunchedEffect(
            if (content.label == null) {
                R.string.LanbeRel_Boost_Cta_NoBoost
            } else {
                R.string.LanbeRel_Boost_Cta_WithBoost
            },
            content.boosts != null || content.label == null,
        ) {
            BoostCtaUpdater(
                state = bottomBarState,
                content = content,
            ).update()
        }
        // Selection clicks are forwarded to onSelectBoost on the view model.
        renderBoostSelection(
            currentBoost = content.label,
            boosts = content.boosts,
            onSelectBoost = SelectBoostAction(viewModel),
        )
        // Back, exit and next events from content.onExit map to onBack, the scope's exit and
        // onDone.
        ExitHandler(
            content.onExit,
            BoostActionHandler(
                onBack = onBack,
                scope = scope,
                onDismiss = onDone,
            ),
        )
    }
}
