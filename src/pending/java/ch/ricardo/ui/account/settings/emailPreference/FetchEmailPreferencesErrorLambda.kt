/*
 * Posts an ErrorState holding only the Throwable and, unlike BackPressedErrorLambda, no
 * BackPressedEvent.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.EmailPreferenceViewModel
import c4.ErrorState

internal class FetchEmailPreferencesErrorLambda(
    private val viewModel: EmailPreferenceViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.uiState.post(ErrorState(it))
    }
}
