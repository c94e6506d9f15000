package app.settings.push

import androidx.lifecycle.flowWithLifecycle
import app.navigation4.navigateUp
import ch.ricardo.ui.account.settings.pushPreference.PushPreferenceFragment

/**
 * Collects only while the lifecycle is at least STARTED; each DefaultState calls navigateUp.
 */
suspend fun PushPreferenceFragment.subscribeToNavigation() {
    viewModel.navigationStates
        .flowWithLifecycle(lifecycle)
        .collect { navigationState ->
            when (navigationState) {
                is NavigationState.DefaultState -> navigateUp()
            }
        }
}
