/*
 * Loads preferences by feeding each fetched model to EmailPreferenceModelCollector, and on back
 * press rebuilds a model from the shown options on ioDispatcher and saves it only if it differs
 * from the loaded one.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.BackPressedEvent
import c4.EmailPreferenceViewModel

import kotlinx.coroutines.withContext

internal suspend fun EmailPreferenceViewModel.loadEmailPreferences() {
    notificationsRepository.fetchEmailPreferences().collect(EmailPreferenceModelCollector(this))
}

internal suspend fun EmailPreferenceViewModel.handleBackPressed() {
    // The !! throws until EmailPreferenceModelCollector has set shownPreferences, so preferences
    // must load first.
    val shownPreferences = this.shownPreferences!!
    val currentEmailPreferences = withContext(ioDispatcher) {
        transformUserChoiceToRequest(shownPreferences)
    }
    // Only save when the user changed something.
    if (currentEmailPreferences == emailPreferenceModel) {
        backPressed.post(BackPressedEvent)
    } else {
        notificationsRepository
            .saveEmailPreferences(currentEmailPreferences)
            .collect(SavedStateCollector(this))
    }
}
