package app.main

/**
 * Fetches the user again if the login state is true.
 */
class UserUpdater(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        // Same guard as the session start job: logged-out users are never fetched.
        if (viewModel.sessionDomain.getLoginState()) viewModel.userManager.fetchUser()
    }
}
