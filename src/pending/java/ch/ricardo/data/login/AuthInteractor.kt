/*
 * Logs users in and refreshes tokens, keeping the user session and the encrypted preferences in
 * step. Login runs in this order: it authenticates, stores the username, password and three
 * tokens, and sets the session's auth data. Only then does it fetch the user, so that request runs
 * after the session holds the new auth data. The user is then put into the session and their email
 * is stored. Each stored value is encrypted under its own alias and saved under a fixed key.
 */
package ch.ricardo.data.login

import app.shared.data.auth.AuthRepository
import app.shared.data.preferences.PreferencesManager
import app.shared.data.security.Encryptor
import app.shared.data.user.UserRepository
import app.shared.data.user.UserSessionManager
import ch.ricardo.data.models.AuthData

class AuthInteractor(
    private val authRepository: AuthRepository,
    private val userSessionManager: UserSessionManager,
    private val preferencesManager: PreferencesManager,
    private val userRepository: UserRepository,
    private val encryptor: Encryptor
) {
    /**
     * Steps that finish before a failure stay persisted. For example, if getUser throws, the
     * credentials and auth data remain stored, but the session has no user and no email is saved.
     */
    suspend fun login(username: String, password: String) {
        // Authenticate user
        authRepository.login(username, password).let { authData ->
            // Store credentials and auth token
            saveEncryptedValues(
                authData = authData,
                username = username,
                password = password
            )
            // Populate user session with auth token
            userSessionManager.setAuthData(authData = authData)
            // Get authenticated user's data
            userRepository.getUser().let { user ->
                userSessionManager.setUser(userResponse = user)
                // Save email key associated with logged in user
                preferencesManager.saveEncrypted(
                    key = "EMAIL_KEY",
                    value = encryptor.encrypt(alias = "EMAIL_ALIAS", value = user.email)
                )
            }
        }
    }

    /**
     * Only the session's token changes here; the value stored under ACCESS_TOKEN_KEY is not
     * rewritten by this method.
     */
    suspend fun refreshAuthToken(refreshToken: String) {
        userSessionManager.updateAuthToken(
            authRepository.refreshAuthToken(refreshToken = refreshToken)
        )
    }

    suspend fun saveEncryptedValues(authData: AuthData, username: String, password: String) {
        preferencesManager.saveEncrypted(
            key = "USERNAME_KEY",
            value = encryptor.encrypt(alias = "USERNAME_ALIAS", value = username)
        )
        preferencesManager.saveEncrypted(
            key = "PASSWORD_KEY",
            value = encryptor.encrypt(alias = "PASSWORD_ALIAS", value = password)
        )
        preferencesManager.saveEncrypted(
            key = "ACCESS_TOKEN_KEY",
            value = encryptor.encrypt(alias = "ACCESS_TOKEN_ALIAS", value = authData.accessToken)
        )
        preferencesManager.saveEncrypted(
            key = "IDENTITY_TOKEN_KEY",
            value = encryptor.encrypt(alias = "IDENTITY_TOKEN_ALIAS", value = authData.identityToken)
        )
        preferencesManager.saveEncrypted(
            key = "REFRESH_TOKEN_KEY",
            value = encryptor.encrypt(alias = "REFRESH_TOKEN_ALIAS", value = authData.refreshToken)
        )
    }
}
