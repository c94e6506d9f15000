/*
 * Collects view-model events only while the fragment is at least started and calls canNavigateUp
 * for each DefaultState; suspends until the collection ends.
 */
package app.settings.push

import androidx.lifecycle.flowWithLifecycle
import app.navigation4.canNavigateUp
import ch.ricardo.ui.account.settings.pushPreference.PushPreferenceFragment

suspend fun PushPreferenceFragment.subscribeToNavigation() {
    viewModel.events
        .flowWithLifecycle(lifecycle)
        .collect { navigationState ->
            when (navigationState) {
                is DefaultState -> canNavigateUp()
            }
        }
}
