/*
 * Collects the view model's state into view updates on the saved-articles binding.
 * flowWithLifecycle collects only while the fragment's lifecycle is at least STARTED, and hands
 * each state to SavedArticlesCollector. Three kinds of state re-render the list through
 * showArticles: list fetched, status changed and list updated. Loading shows the spinner, SnackBar
 * hides it, and RestoreScrollPosition schedules a delayed scroll restore.
 */
package app.feed

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import databinding.FragmentSavedArticlesBinding
import kotlinx.coroutines.flow.FlowCollector
import runnables.ViewRunnable
import ui.base.ViewModelState
import ui.helpers.hide
import ui.helpers.show

/**
 * This suspends for as long as the state flow is collected, until the calling coroutine is
 * cancelled.
 */
suspend fun subscribeToEvents(fragment: SavedArticlesFragment, binding: FragmentSavedArticlesBinding) {
    fragment.getViewModel().state
        .flowWithLifecycle(fragment.lifecycle)
        .collect(SavedArticlesCollector(binding, fragment))
}

class SavedArticlesCollector(
    private val binding: FragmentSavedArticlesBinding,
    private val fragment: SavedArticlesFragment
) : FlowCollector<ViewModelState> {
    override suspend fun emit(value: ViewModelState) {
        binding.errorView.hide()
        // Any state not listed below only has the error view hidden.
        when (value) {
            is SavedArticlesFetched -> {
                // A fresh fetch never scrolls to the top, and it hides the spinner after the list
                // is shown.
                fragment.showArticles(binding, value.savedArticleItems, value.disableToolbarScrolling, false)
                binding.loadingView.hide()
            }
            is Loading -> {
                binding.loadingView.show()
            }
            is SnackBar -> {
                binding.loadingView.hide()
            }
            is RestoreScrollPosition -> {
                val savedArticles = binding.savedArticles
                val scrollState = value.scrollState
                // The restore runs on the list view after a 50 ms delay rather than at once.
                savedArticles.postDelayed(ViewRunnable(1, savedArticles, scrollState), 50L)
            }
            is SavedArticleStatusChanged -> {
                // This is the only state that passes its own scrollToTop value through.
                fragment.showArticles(binding, value.savedArticleItems, value.disableToolbarScrolling, value.scrollToTop)
            }
            is SavedArticlesUpdated -> {
                // Unlike a fetch, this leaves the loading view as it is.
                fragment.showArticles(binding, value.savedArticleItems, value.disableToolbarScrolling, false)
            }
        }
    }
}
