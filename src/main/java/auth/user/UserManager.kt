/*
 * Contract for the current user: a cached profile and its fields, a user-result state flow, a
 * network fetch wrapped in Result2, and a stream of AuthError events.
 */
package auth.user

import app.common2.Result2
import ch.ricardo.shared.data.models.response.user.UserResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

interface UserManager {
    fun initialize(scope: CoroutineScope)
    suspend fun updateUser()
    fun getCachedUser(): UserResponse?
    fun getNickname(): String
    fun getEmail(): String
    fun getUserId(): String
    /**
     * Returned as mutable, so callers can write results as well as observe them.
     */
    fun getUserStateFlow(): MutableStateFlow<UserResult?>
    fun isLoggedIn(): Boolean
    suspend fun fetchUser(): Result2<UserResponse>
    fun getLoginEvents(): SharedFlow<AuthError>
}
