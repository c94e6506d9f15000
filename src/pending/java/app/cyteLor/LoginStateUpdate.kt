package app.cyteLor

class LoginStateUpdate(
    private val loggedIn: Boolean,
) : suspend (CyteLorUIState) -> CyteLorUIState {
    /**
     * Any emission, logged in or not, ends the loading state.
     */
    override suspend fun invoke(state: CyteLorUIState): CyteLorUIState {
        return state.copy(
            isLoading = false,
            isLoggedIn = loggedIn,
        )
    }
}
