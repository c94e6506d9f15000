/*
 * Renders view-model state into the fragment while it is at least started. Loading shows the
 * progress bar, PreferencesContent shows and refills the list, and ErrorState sends its throwable
 * either to showErrorMessage or to handleError.
 */
package app.settings.push

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.ui.account.settings.pushPreference.PushPreferenceFragment
import ui.helpers.hide
import ui.helpers.show

suspend fun PushPreferenceFragment.subscribeToViewState() {
    viewModel.state
        .flowWithLifecycle(lifecycle)
        .collect { state ->
            when (state) {
                is Loading -> binding?.run {
                    errorView.hide()
                    recyclerView.hide()
                    progressBar.show()
                }

                is PreferencesContent -> {
                    binding?.run {
                        progressBar.hide()
                        errorView.hide()
                        recyclerView.show()
                    }

                    // notifyDataSetChanged redraws every row because the list is swapped wholesale
                    // without diffing.
                    adapter.apply {
                        preferences = state.pushPreferences
                        notifyDataSetChanged()
                    }
                }

                is ErrorState -> when (state.showInSnackbar) {
                    true -> showErrorMessage(throwable = state.throwable)
                    false -> handleError(throwable = state.throwable)
                }
            }
        }
}
