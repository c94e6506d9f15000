/*
 * Posts BackPressedEvent for every value the save flow emits, ignoring whether the Boolean is true
 * or false.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.BackPressedEvent
import c4.EmailPreferenceViewModel

import kotlinx.coroutines.flow.FlowCollector

class SavedStateCollector(
    private val viewModel: EmailPreferenceViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.backPressed.post(BackPressedEvent)
    }
}
