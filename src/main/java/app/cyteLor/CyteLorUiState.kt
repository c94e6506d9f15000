/*
 * Holds the screen's UI state: loading and login flags, an optional error, a pending required
 * action, and one-shot navigation.
 */
package app.cyteLor

import app.base.compose.Consumable
import app.ui2.ErrorState
import ch.ricardo.ui.lanbeRel.compose.LanbeRelState
import requiredaction.ui.RequiredAction

data class CyteLorUiState(
    val isLoading: Boolean,
    val isLoggedIn: Boolean,
    val errorState: ErrorState?,
    val requiredAction: RequiredAction?,
    val navigation: Consumable<LanbeRelState>?
)
