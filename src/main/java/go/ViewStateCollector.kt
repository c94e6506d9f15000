/*
 * Applies each content state from the view model to the fragment's views. Loading shows only the
 * progress bar. Preferences content hides the other views and swaps the list into the adapter.
 * Errors go either to a snackbar or to the fragment's own error handling. Every view change goes
 * through fragment.binding, so nothing happens while the binding is null.
 */
package go

import ch.ricardo.ui.account.settings.emailPreference.EmailPreferenceFragment
import ui.helpers.hide
import ui.helpers.show
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect the view model state and update the UI.
 */
class ViewStateCollector(private val fragment: EmailPreferenceFragment) : FlowCollector<ContentState> {
  override suspend fun emit(value: ContentState) {
    val isLoading = value is LoadingState

    if (isLoading) {
      showLoading()
    } else if (value is PreferencesContent) {
      hideLoading()
      showItems(value.emailPreferences)
    } else if (value is ErrorResult) {
      // Error states leave the progress bar, list and error view as they were.
      if (value.showInSnackbar) fragment.showErrorMessage(value.throwable)
      else fragment.handleError(value.throwable)
    }
  }

  private fun showLoading() {
    fragment.binding?.apply {
      errorView.hide()
      recyclerView.hide()
      progressBar.show()
    }
  }

  private fun hideLoading() {
    fragment.binding?.apply {
      progressBar.hide()
      errorView.hide()
      recyclerView.show()
    }
  }

  private fun showItems(items: List<ListItem>) {
    fragment.binding?.apply {
      fragment.adapter.items = items
      fragment.adapter.notifyDataSetChanged()
    }
  }
}
