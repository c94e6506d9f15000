/*
 * Asks the view model's user manager to fetch the current user.
 */
package app.cyteLor

import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel

class RefreshUserJob(
    private val viewModel: CyteLorViewModel
) {
    suspend fun run() {
        viewModel.userManager.fetchUser()
    }
}
