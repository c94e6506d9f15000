package app.main

/**
 * Initializes the user session by fetching the user if the login state is true.
 */
class InitializeUserSessionJob(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        // When logged out nothing is fetched; fetchUser runs only after a true login state.
        if (viewModel.sessionDomain.getLoginState()) {
            viewModel.userManager.fetchUser()
        }
    }
}
