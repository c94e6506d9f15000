/*
 * Suspends while it feeds the view model's state to ViewStateCollector, but only while the
 * fragment is at least STARTED.
 */
package go

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.ui.account.settings.emailPreference.EmailPreferenceFragment

internal suspend fun subscribeToViewState(fragment: EmailPreferenceFragment) {
  fragment.viewModel.state.flowWithLifecycle(fragment.lifecycle)
    .collect(ViewStateCollector(fragment))
}
