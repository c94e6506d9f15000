/*
 * Passes the view model's effects into a new EventCollector, pausing whenever the lifecycle falls
 * below STARTED.
 */
package app.preference.widgets

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.ui.account.settings.SettingsFragment

suspend fun SettingsFragment.observeEvents() {
    viewModel
        .effects
        .flowWithLifecycle(lifecycle)
        .collect(EventCollector(this))
}
