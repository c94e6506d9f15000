/*
 * Suspends while it feeds the view model's events to NavigationStateCollector, but only while the
 * fragment is at least STARTED.
 */
package go

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.ui.account.settings.emailPreference.EmailPreferenceFragment

internal suspend fun subscribeToNavigation(fragment: EmailPreferenceFragment) {
  fragment.viewModel.events.flowWithLifecycle(fragment.lifecycle)
    .collect(NavigationStateCollector(fragment))
}
