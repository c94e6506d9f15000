/*
 * Handles navigation events while the fragment is at least STARTED, either opening a saved search
 * or running login.
 */
package app.cockpit

import androidx.lifecycle.flowWithLifecycle
import app.common2.Result2
import app.navigation4.navigateFromDestination
import ch.ricardo.ui.cockpit.CockpitFragment
import ch.ricardo.ui.search.SavedSearchArgs
import com.qxl.Client.R
import app.categories2.ShowSearchFragmentAction

suspend fun subscribeToNavigation(fragment: CockpitFragment) {
  fragment.viewModel.navigationEvents.flowWithLifecycle(fragment.lifecycle)
      .collect({ event ->
    when (event) {
      is NavigateToSavedSearchResult -> {
        fragment.navigateFromDestination(
          R.id.cockpitFragment,
          ShowSearchFragmentAction(savedSearchArgs = SavedSearchArgs(event.savedSearchId))
        )
      }
      is NoNavigation -> {
        // Login suspends this collector; only a Result2.Success refreshes state and rebuilds the
        // pager, and any other result changes nothing.
        val result = fragment.config.login(fragment.requireActivity())
        if (result is Result2.Success) {
          fragment.viewModel.refreshState()
          // Skipped when binding is null, such as after the view is destroyed.
          fragment.binding?.let {
            with(fragment) { it.setupViewPager(true) }
          }
        }
      }
    }
  })
}
