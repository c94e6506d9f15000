/*
 * Draws the home banner from the current view state, if one is present, as a padded status screen.
 * Its action and close buttons call back into the home view model.
 */
package home.events

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.ui.StatusScreen
import app.base.compose.ViewEvent
import app.ui.overlay.ViewState
import ch.ricardo.ui.home.HomeFragment

class HomeBannerVisibilityContent(
    private val state: State<ViewState<HomeConstants, HomeContentState, ViewEvent>>,
    private val fragment: HomeFragment
) {

    /**
     * Reading `state.value` inside the composable makes it recompose when the state changes. A
     * null banner skips `run`, so `?: Unit` draws nothing.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope): Unit = state.value.content.banner?.run {
        val modifier = Modifier.padding(
            all = AppTheme.dimensions.spacings.medium
        )

        // Inside `with`, the `::` references bind to this view model instance, so its methods
        // receive the clicks.
        with(fragment.homeViewModel) {
            StatusScreen(
                modifier = modifier,
                iconRes = iconRes,
                titleRes = titleRes,
                descriptionRes = subtitleRes,
                actionRes = ctaRes,
                onActionClick = ::onBannerCtaClicked,
                onCloseClick = ::onBannerDismissed
            )
        }
    } ?: Unit
}
