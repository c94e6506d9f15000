/*
 * Sends all eight preference flags held on the view model to the repository. The call is bracketed
 * by the Saving state before it and the Saved state after it.
 */
package ch.ricardo.ui.account.settings.notifications

/**
 * Saves the user's notification preferences.
 *
 * This will automatically update [viewModel]'s state.
 *
 */
class SavePreferencesAction(private val viewModel: NotificationsViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.state.value = Saving
        with (viewModel) {
            preferencesRepository.savePreferences(
                                    preferences.overbid,
                                    preferences.itemWon,
                                    preferences.bidReceived,
                                    preferences.itemSold,
                                    preferences.questionAsked,
                                    preferences.answerReceived,
                                    preferences.saveSearch,
                                    preferences.watchlistReminder)
        }
        // If savePreferences throws, this line is skipped and the state stays Saving unless an
        // error handler changes it.
        viewModel.state.value = Saved
    }
}
