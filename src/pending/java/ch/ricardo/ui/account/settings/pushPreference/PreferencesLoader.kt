/*
 * Fetches push preferences from the repository and hands every emitted model to a
 * PreferencesCollector.
 */
package ch.ricardo.ui.account.settings.pushPreference

/**
 * Loads the preferences.
 */
internal class PreferencesLoader(
    private val viewModel: PushPreferenceViewModel
) {

    suspend fun load() {
        viewModel.notificationsRepository
            .getPushPreferences()
            .collect(PreferencesCollector(viewModel))
    }
}
