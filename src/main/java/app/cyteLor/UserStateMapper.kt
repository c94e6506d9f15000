/*
 * Turns a fetched user into screen state. Nothing required plus a generated selling gives one-shot
 * navigation; otherwise loading and errors are cleared and the action, or null, is shown.
 */
package app.cyteLor

import app.base.compose.Consumable
import ch.ricardo.shared.data.models.response.user.UserResponse
import ch.ricardo.ui.lanbeRel.compose.LanbeRelState
import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel
import requiredaction.ui.RequiredAction

class UserStateMapper(
    private val viewModel: CyteLorViewModel,
    private val user: UserResponse,
) : (CyteLorUiState) -> CyteLorUiState {
    override fun invoke(state: CyteLorUiState): CyteLorUiState {
        // True only when an IBAN number exists and is not blank, so null, "" or "  " all count as
        // missing.
        val hasIban = user?.ibanInfo?.number?.isBlank() == false

        val requiredAction = when {
            // The seller check runs first, so a non-seller without an IBAN gets CompleteProfile,
            // not MissingIban.
            user?.isSeller != true -> RequiredAction.CompleteProfile
            !hasIban -> RequiredAction.MissingIban
            else -> null
        }

        val generatedSelling = viewModel.generatedSelling

        // The navigation branch leaves isLoading, errorState and requiredAction unchanged.
        return if (requiredAction == null && generatedSelling != null) {
            // Profile is set up -> navigate to LanbeRel
            state.copy(navigation = Consumable(LanbeRelState.NativeLanbeRel(generatedSelling)))
        } else {
            // Show required action or nothing
            state.copy(
                isLoading = false,
                errorState = null,
                requiredAction = requiredAction
            )
        }
    }
}
