/*
 * Draws the home screen from the view model's collected state, toggling the view-based progress
 * bar alongside the Compose tree. While loading, only the bar is updated and no column is
 * composed. Otherwise the column shows the animated welcome banner, an optional address banner and
 * the categories section. Category taps and "see all" are forwarded to the view model.
 */
package home.events

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.binding.ScrollContentBinding
import app.theme.AppTheme
import app.categories.CategoriesSection
import ui.helpers.hide
import ui.helpers.hideKeyboard
import ui.helpers.show
import ui.user.address.AddressBanner
import ch.ricardo.ui.home.HomeFragment

@Composable
fun HomeScreenContent(fragment: HomeFragment, binding: ScrollContentBinding) {
    // Observe state from ViewModel
    val uiState by fragment.homeViewModel.stateHolder.collectAsState()
    // A non-null loading value counts as loading, whatever it holds.
    val isLoading = uiState.loading != null

    // Handle loading state
    if (isLoading) {
        binding.progressBar.show()
    } else {
        binding.progressBar.hide()

        // Get content data from state
        val content = uiState.content

        // Main content column
        Column(horizontalAlignment = Alignment.Start) {
            // The effect is keyed on the banner, so the job runs on first composition. It is
            // cancelled and runs again each time the banner value changes, including changes to or
            // from null.
            LaunchedEffect(content.banner) {
                MarkScreenShownJob(fragment).run()
            }

            // Welcome banner (only shown when available)
            AnimatedVisibility(visible = content.banner != null) {
                // The returned content is called right away with the AnimatedVisibility scope as
                // its receiver.
                HomeBannerVisibilityContent(fragment.homeViewModel.stateHolder.collectAsState(), fragment)(this)
            }

            // Address banner
            content.updateAddressPresenter?.let { presenter ->
                AddressBanner(
                    presenter = presenter,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.dimensions.spacings.regular),
                    onCtaClick = { fragment.hideKeyboard() }
                )
            }

            // Categories section
            CategoriesSection(
                categories = content.rootCategories,
                onRootCategoryClicked = SearchCategoryHandler(fragment.homeViewModel),
                // See all opens the category tree.
                onMoreClicked = { fragment.homeViewModel.articleRequests.tryEmit(NavigateToCategories) }
            )
        }
    }
}
