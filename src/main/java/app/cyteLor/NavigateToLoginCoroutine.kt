/*
 * Logs in against the host activity and calls onDataLoaded only on Result2.Success. It clears
 * isLoadPending on every exit, including failure and cancellation.
 */
package app.cyteLor

import app.common2.Result2
import ch.ricardo.ui.lanbeRel.compose.CyteLorFragment

internal suspend fun CyteLorFragment.navigateToLogin(onDataLoaded: () -> Unit) {
    try {
        val result = viewModel.sessionDomain.login(requireActivity())
        if (result is Result2.Success) {
            onDataLoaded()
        }
    } finally {
        isLoadPending = false
    }
}
