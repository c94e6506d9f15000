/*
 * Runs the login flow. It asks the auth repository for tokens and writes the username, the
 * password and each token, encrypted, into preferences. It then hands the tokens to the session
 * manager, loads the user and stores that user's encrypted email. Each encryptor call pairs an
 * alias with the preference key that its result is written under. A token refresh goes only
 * through the repository and the session manager.
 */
package ch.ricardo.data.login

import ch.ricardo.data.models.AuthData
import preferences.PreferencesManager
import crypto.Encryptor
import user.UserRepository
import session.UserSessionManager
import auth.AuthInteractor
import auth.AuthRepository

/**
 * Keeps no state of its own; every value it gets is pushed into the session manager or the
 * preferences.
 */
internal class AuthInteractorImpl(
    private val authRepository: AuthRepository,
    private val userSessionManager: UserSessionManager,
    private val preferencesManager: PreferencesManager,
    private val userRepository: UserRepository,
    private val encryptor: Encryptor
) : AuthInteractor {
    override suspend fun login(username: String, password: String) {
        val authData = authRepository.login(username, password)
        // Credentials and tokens are stored before the session gets the auth data. If any
        // encryption or write throws, the exception leaves login and the later steps are skipped,
        // but entries already written stay in place.
        saveEncryptedValues(authData, username, password)
        userSessionManager.saveAuthData(authData)
        // Runs only after the session holds the auth data from the step above.
        val userData = userRepository.fetchUser(true)
        userSessionManager.setUserResponse(userData)
        val encryptedEmail = encryptor.encrypt(
            "EMAIL_ALIAS",
            userData.email
        )
        preferencesManager.putEncryptedData("EMAIL_KEY", encryptedEmail)
    }

    override suspend fun refreshAuthToken(refreshToken: String) {
        val token = authRepository.refreshAuthToken(refreshToken)
        // Only the new access token is passed on; the refresh token given here is not stored
        // again.
        userSessionManager.updateAccessToken(token)
    }

    // Encrypts the credentials and tokens and stores each under its own preference key.
    private suspend fun saveEncryptedValues(
        authData: AuthData,
        username: String,
        password: String
    ) {
        val encryptedUsername = encryptor.encrypt(
            "USERNAME_ALIAS",
            username
        )
        preferencesManager.putEncryptedData("USERNAME_KEY", encryptedUsername)

        val encryptedPassword = encryptor.encrypt(
            "PASSWORD_ALIAS",
            password
        )
        preferencesManager.putEncryptedData("PASSWORD_KEY", encryptedPassword)

        // Each token of the auth data goes through the same encrypt-then-put pair, with its own
        // alias and key.
        val encryptedAccessToken = encryptor.encrypt(
            "ACCESS_TOKEN_ALIAS",
            authData.accessToken
        )
        preferencesManager.putEncryptedData("ACCESS_TOKEN_KEY", encryptedAccessToken)

        val encryptedIdentityToken = encryptor.encrypt(
            "IDENTITY_TOKEN_ALIAS",
            authData.identityToken
        )
        preferencesManager.putEncryptedData(
            "IDENTITY_TOKEN_KEY",
            encryptedIdentityToken
        )

        val encryptedRefreshToken = encryptor.encrypt(
            "REFRESH_TOKEN_ALIAS",
            authData.refreshToken
        )
        preferencesManager.putEncryptedData(
            "REFRESH_TOKEN_KEY",
            encryptedRefreshToken
        )
    }
}
