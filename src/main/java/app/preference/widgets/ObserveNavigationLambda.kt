package app.preference.widgets

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.ui.account.settings.SettingsFragment

/**
 * Observes one-off navigation events from the view model and performs the corresponding
 * navigation actions.
 *
 * Collection follows the fragment's lifecycle.
 */
suspend fun SettingsFragment.observeNavigation() {
    // Collects only while the lifecycle is at least STARTED, and completes when it is destroyed.
    viewModel.events
        .flowWithLifecycle(lifecycle)
        .collect(NavigationCollector(this))
}
