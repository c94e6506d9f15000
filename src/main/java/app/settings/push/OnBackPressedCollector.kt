package app.settings.push

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends the default event once the changed preferences have been saved.
 *
 */
internal class OnBackPressedCollector(
    private val viewModel: PushPreferenceViewModel
) : FlowCollector<Boolean> {

    /**
     * Action when preferences have been saved.
     *
     */
    override suspend fun emit(value: Boolean) {
        // Sent whatever the Boolean result is, so leaving the screen proceeds even when the save
        // reports false.
        viewModel.events.emit(DefaultState)
    }
}
