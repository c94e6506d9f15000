/*
 * Keeps the signed-in user's profile in a state flow and copies its email, id, nickname and
 * purchase count into local preferences. initialize must run first: it follows the session's login
 * state, fetching the user on each login and wiping the preferences and state on logout. fetchUser
 * sets the state to Loading, loads the profile through the repository, then checkAndUpdateUser
 * either publishes Success or, for closed or banished accounts, emits an AuthError on events and
 * clears the session. The getters prefer the cached profile and fall back to the stored
 * preferences when none is extracted.
 */
package auth.user

import ch.ricardo.shared.data.models.response.user.UserResponse
import app.common2.ApiErrorBody
import app.common2.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.error3.AppError
import app.error3.ResultWrapper
import app.user.mapping.AccountStatus
import auth.session.SessionDomain
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class UserManagerImpl(
    val sessionDomain: SessionDomain,
    val userRepository: UserRepository,
    val userLocalDataSource: UserPreferences,
    val resultWrapper: ResultWrapper
) : UserManager {

    /**
     * Null when no user is held or after logout, Loading while fetchUser runs, Success once a
     * usable profile is published.
     */
    private val userState: MutableStateFlow<UserResult?> = MutableStateFlow(null)
    /**
     * Created with no replay, so a collector that subscribes after an emit never sees that event.
     */
    val events: MutableSharedFlow<AuthError> = MutableSharedFlow()

    override fun initialize(scope: CoroutineScope) {
        scope.launch {
            // Login states are handled one at a time, and fetchUser suspends the collector, so a
            // later state waits until the running fetch finishes.
            sessionDomain.getLoginStateFlow().collect { loggedIn ->
                if (loggedIn) {
                    fetchUser()
                }else{
                    // On logout the stored fields are reset so the getters' fallbacks no longer
                    // return the previous user's values.
                    userLocalDataSource.email = ""
                    userLocalDataSource.userId = ""
                    userLocalDataSource.nickname = ""
                    userLocalDataSource.numberOfBoughArticles = 0
                    userState.value = null
                }
            }
        }
    }

    override suspend fun updateUser() {
        // The stored count is raised before the state is checked, so it grows even when no Success
        // is cached; for example 4 becomes 5, and a cached Success gets articlesBought = 5.
        val numberOfBoughArticles =
            userLocalDataSource.numberOfBoughArticles
        userLocalDataSource.numberOfBoughArticles =
            (numberOfBoughArticles + 1)

        val current = userState.value

        if (current is UserResult.Success) {
            // retry until the cached user is replaced atomically
            var isSuccess = false
            while (!isSuccess) {
                val expect = userState.value
                // The copy is built from the Success captured before the loop; only the expected
                // value is re-read on each pass.
                val updatedUser = current.user.copy(articlesBought = (numberOfBoughArticles + 1))
                isSuccess =
                    userState.compareAndSet(expect, UserResult.Success(updatedUser))
            }
        } else {
            // Without a cached Success the profile is refetched, and a non-null articlesBought
            // from the server overwrites the stored count.
            fetchUser()
        }

    }

    override fun getCachedUser(): UserResponse? {
        return extractUser(userState)
    }

    override fun getNickname(): String {
        return extractUser(userState)?.nickname ?: userLocalDataSource.nickname
    }

    override fun getEmail(): String {
        return extractUser(userState)?.email ?: userLocalDataSource.email
    }

    override fun getUserId(): String {
        return extractUser(userState)?.userId ?: userLocalDataSource.userId
    }

    override fun getUserStateFlow(): MutableStateFlow<UserResult?> {
        return userState
    }

    // true while the session is active
    override fun isLoggedIn(): Boolean {
        // runBlocking blocks the calling thread until the suspending login check returns.
        return runBlocking { sessionDomain.getLoginState() }
    }

    override suspend fun fetchUser(): Result2<UserResponse> {
        // When logged out, no repository call is made and the state is cleared.
        if (!sessionDomain.getLoginState()) {
            userState.value = null
            return Result2.Error(
                AppError.NotAuthenticatedError
            )
        }

        var items: UserResult? =
            UserResult.Loading

        // The swap is retried against a freshly read value until Loading is in place.
        while (!userState.compareAndSet(
                userState.value,
                items
            )
        ) { }

        // Preferences are written only after the repository returns a user; a null articlesBought
        // keeps the stored count.
        val result = resultWrapper.wrapToResultSuccess {
            val user = userRepository.fetchUser(true)
            userLocalDataSource.email = user.email
            userLocalDataSource.userId = user.userId
            userLocalDataSource.nickname = user.nickname
            user.articlesBought?.let {
                userLocalDataSource.numberOfBoughArticles = it
            }
            user
        }

        if (result is Result2.Success)
            // Only a successful fetch reaches the account status check, which decides whether
            // Success is published.
            checkAndUpdateUser(result.data)

        // emit suspends until every collector has received the event.
        if (result is Result2.Error && result.error is ApiErrorBody) {
            // Only ApiErrorBody errors raise this event; other failures are just returned, and
            // this method leaves the state at Loading.
            events.emit(AuthError.NotAuthenticatedError)
        }

        return result
    }

    override fun getLoginEvents(): MutableSharedFlow<AuthError> = events

    private suspend fun checkAndUpdateUser(user: UserResponse) {
        // The login state is checked again because the session may have ended during the network
        // call.
        if (!sessionDomain.getLoginState()) {
            userState.value = null
            return
        }

        // For closed or banished accounts the event is emitted before the session is cleared, and
        // no Success is stored.
        when (user.accountStatus) {
            AccountStatus.CLOSED -> {
                events.emit(AuthError.AccountClosedError)
                sessionDomain.clearSession(null)
            }
            AccountStatus.BANISHED -> {
                events.emit(AuthError.AccountBannedError)
                sessionDomain.clearSession(null)
            }
            else -> {
                userState.value = UserResult.Success(user)
            }
        }
    }

    private fun extractUser(state: MutableStateFlow<UserResult?>): UserResponse? {
        return (state.value)?.user()
    }

}
