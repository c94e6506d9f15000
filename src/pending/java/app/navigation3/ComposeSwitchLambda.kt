/*
 * Runs one of two composable content blocks chosen by kind, with owner as the captured value.
 */
package app.navigation3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import ch.ricardo.ui.product.ProductFragment
import ui.product.events.TorvoTorBannerContent

class ComposeSwitchLambda(
    val owner: Any,
    val kind: Int,
) : @Composable () -> Unit {
    // `kind` selects which content lambda runs; `owner` is its captured value.
    @Composable
    override fun invoke() {
        when (kind) {
            // Kind 0 repeats the progress-strip animation from TopBarComposables, passing an
            // AnimatedVisibilityContent object as the scoped content through its invoke operator.
            0 -> AnimatedVisibility(
                visible = (owner as TopBarState).isProgressVisible,
                enter = slideInVertically(initialOffsetY = { -it }),
                exit = slideOutVertically(targetOffsetY = { -it }),
                content = AnimatedVisibilityContent(
                    owner as TopBarState
                )
            )

            else -> AppTheme(
                darkTheme = false,
                content = TorvoTorBannerContent(
                    owner = owner as ProductFragment
                )
            )
        }
    }
}
