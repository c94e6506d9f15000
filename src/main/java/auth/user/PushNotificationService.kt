/*
 * Contract for starting push-token syncing in a scope and replacing the token.
 */
package auth.user

import kotlinx.coroutines.CoroutineScope

interface PushNotificationService {
    fun initialize(scope: CoroutineScope)
    suspend fun updateToken(token: String)
}
