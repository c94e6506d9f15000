/*
 * A suspendable state reducer that ends loading and records the login flag it was built with.
 */
package app.cyteLor

class LoginStateUpdate(
    private val loggedIn: Boolean,
) : suspend (CyteLorUiState) -> CyteLorUiState {
    override suspend fun invoke(state: CyteLorUiState): CyteLorUiState {
        return state.copy(
            isLoading = false,
            isLoggedIn = loggedIn,
        )
    }
}
