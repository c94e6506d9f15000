/*
 * Loads the notification preferences from the view model's repository and publishes them as view
 * state. The state is Loading first, then Loaded with one list item per preference flag.
 */
package ch.ricardo.ui.account.settings.notifications

/**
 * Fetches the user's notification preferences.
 *
 * This will automatically update [viewModel]'s state.
 *
*/
class FetchPreferencesAction(private val viewModel: NotificationsViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.state.value = Loading
        // The fetched object is kept on the view model because the fragment's toggle callback
        // writes changes into it and SavePreferencesAction later reads it back.
        viewModel.preferences = viewModel.preferencesRepository.getPreferences()
        viewModel.state.value = with (viewModel.preferences) {
            Loaded(arrayListOf(
                    OverbidPreference(overbid),
                    ItemWonPreference(itemWon),
                    BidReceivedPreference(bidReceived),
                    ItemSoldPreference(itemSold),
                    QuestionAskedPreference(questionAsked),
                    AnswerReceivedPreference(answerReceived),
                    SaveSearchPreference(saveSearch),
                    WatchlistReminderPreference(watchlistReminder)
            ))
        }
    }
}
