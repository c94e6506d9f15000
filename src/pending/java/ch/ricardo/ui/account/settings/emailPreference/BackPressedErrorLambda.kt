/*
 * Reports a Throwable as an ErrorState built with true, then still posts BackPressedEvent on the
 * same view model, in that order.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.BackPressedEvent
import c4.EmailPreferenceViewModel
import c4.ErrorState

internal class BackPressedErrorLambda(
    private val viewModel: EmailPreferenceViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.uiState.post(ErrorState(it, true))
        viewModel.backPressed.post(BackPressedEvent)
    }
}
