package ch.ricardo.ui.account.settings.pushPreference

import kotlinx.coroutines.withContext

/**
 * Stores the user choices, or exits the screen right away when nothing changed.
 */
internal class BackPressedSaver(
    private val viewModel: PushPreferenceViewModel
) {

    /**
     * Saves all selected options for buyer and seller into a single [PushPreferenceModel] and
     * updates them by calling viewModel.notificationsRepository.updatePushPreferences
     */
    suspend fun save() {
        // The build runs on the view model's dispatcher. shownList must already be set by a load,
        // or !! throws.
        val model = withContext(viewModel.dispatcher) {
            PreferenceRequestBuilder(viewModel.shownList!!).build()
        }

        // Exits without a request when the rebuilt model equals the last loaded one.
        if (model == viewModel.savedModel) {
            viewModel.navigation.value = NavigateBack
            return
        }

        viewModel.notificationsRepository
            .updatePushPreferences(model)
            .collect(BackPressedCollector(viewModel))
    }
}
