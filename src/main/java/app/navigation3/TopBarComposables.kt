/*
 * Lays out the shared navigation header from a TopBarState in a single column. The column stacks
 * the title bar, a spacer of the theme's base spacing, and a 4dp strip that shows
 * AnimatedVisibilityContent. The navigation type, title, click handler and progress visibility all
 * come from the one state object, so callers change the header by passing a new state. navTypeFor
 * turns a boolean into the matching NavType.
 */
package app.navigation3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppTheme
import app.ui2.NavigationIconType
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import app.ui2.PlaceholderBox
import app.ui2.TopBar
import androidx.compose.ui.unit.dp
import ch.ricardo.shared.ui.model.composeText

object TopBarComposables {
    @Composable
    fun TopBar(
        modifier: Modifier = Modifier,
        state: TopBarState
    ) {
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            // This call resolves to the imported app.ui2.TopBar, because its parameters do not
            // match this function's modifier and state.
            TopBar(
                modifier = Modifier
                    .testTag("navigation-bar")
                    .fillMaxWidth(),
                title = state.title?.composeText().orEmpty(),
                navigationIcon = when (state.navType) {
                    NavType.Back -> NavigationIconType.BACK
                    NavType.Close -> NavigationIconType.CLOSE
                },
                onClick = { state.onBackClicked?.invoke() }
            )
            PlaceholderBox(
                modifier = Modifier
                    .height(AppTheme.dimensions.spacings.base)
            )
            Surface(
                modifier = Modifier.height(4.dp),
                content = {
                    AnimatedVisibility(
                        visible = state.isProgressVisible,
                        enter = slideInVertically(initialOffsetY = { -it }),
                        exit = slideOutVertically(targetOffsetY = { -it }),
                        content = { AnimatedVisibilityContent(state)(this) }
                    )
                }
            )
        }
    }

    /**
     * Returns Close for true and Back for false.
     */
    fun navTypeFor(isClose: Boolean): NavType {
        if (isClose) {
            return NavType.Close
        } else {
            return NavType.Back
        }
    }
}
