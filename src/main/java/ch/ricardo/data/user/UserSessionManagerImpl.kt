/*
 * Keeps the signed-in user's session in memory and backs it with encrypted preference entries.
 * Tokens and user details come first from the in-memory AuthData or UserResponse and otherwise are
 * decrypted from preferences by retrieveAndDecrypt, which shares one Mutex with storeAndEncrypt so
 * encrypted reads and writes don't interleave. A failed decryption clears the whole session, so a
 * read can log the user out as a side effect. initializeSession loads the three stored tokens into
 * memory, saveAuthData marks the user logged in, and clearSession resets this state.
 */
package ch.ricardo.data.user

import ch.ricardo.data.models.AuthData
import ch.ricardo.data.models.response.user.UserResponse
import preferences.PreferencesManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crypto.Decryptor
import crypto.EncryptedData
import crypto.Encryptor
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import analytics2.BeagleNativeManager
import app.common2.getOrNull
import auth.session.SessionDomain
import session.UserSessionManager

class UserSessionManagerImpl(
    private val decryptor: Decryptor,
    private val encryptor: Encryptor,
    private val preferencesManager: PreferencesManager,
    private val beagleNativeManager: BeagleNativeManager,
    private val sessionDomain: SessionDomain,
) : UserSessionManager {
    private val crashlytics by lazy { FirebaseCrashlytics.getInstance() }
    /**
     * Null until saveAuthData or a successful initializeSession; once set, initializeSession
     * returns at once and token reads skip decryption.
     */
    private var authData: AuthData? = null
    /**
     * Three states: null means unknown, as after clearSession, while true or false come from
     * saveAuthData or setLoggedIn.
     */
    private var loggedIn: Boolean? = null
    /**
     * Raised by incrementCount only while a UserResponse is held; hasAttempts reports whether it
     * is above zero, and clearSession leaves it unchanged.
     */
    private var attempts = 0

    private var userResponse: UserResponse? = null
    /**
     * Guards every encrypted read and write; Mutex is not reentrant, so code running inside
     * withLock must not lock it again.
     */
    private val mutex by lazy { Mutex() }

    /**
     * Runs inside retrieveAndDecrypt while the mutex is held, which is why it stays non-suspending
     * and takes no lock itself.
     */
    override fun clearSession() {
        beagleNativeManager.clearSession()
        preferencesManager.clearAuthData()
        encryptor.clearCredentials()
        authData = null
        userResponse = null
        loggedIn = null // Reset login state
        System.gc()
    }

    override fun getUserId(): String? =
        userResponse.let { user ->
            if (user != null) {
                user.userId
            } else {
                // USER_ID may hold an Int, making getString throw; the int is then rewritten as a
                // string so later reads succeed directly, e.g. stored 42 returns "42".
                try {
                    preferencesManager.getString("USER_ID")
                } catch (e: ClassCastException) {
                    val userId = preferencesManager.getInt("USER_ID")
                    preferencesManager.putString("USER_ID", userId.toString())
                    userId.toString()
                }
            }
        }

    override fun getUserHandle(): String? = userResponse?.nickname

    override suspend fun getUsername(): String? =
        userResponse.let { if (it != null) it.nickname else retrieveAndDecrypt("USERNAME_KEY", "USERNAME_ALIAS") }

    override suspend fun getEmail(): String? =
        userResponse.let { if (it != null) it.email else retrieveAndDecrypt("EMAIL_KEY", "EMAIL_ALIAS") }

    override suspend fun saveAuthData(authData: AuthData) {
        this.authData = authData
        loggedIn = true
        // Stored as a string so getUserId reads it without the Int conversion path; the tokens are
        // only kept in memory here.
        preferencesManager.putString("USER_ID", authData.customerId.toString())
        beagleNativeManager.onLogin()
    }

    override fun getUserResponse(): UserResponse? = userResponse

    override fun setUserResponse(userResponse: UserResponse) {
        this.userResponse = userResponse
    }

    /**
     * Verified means the activation code is an empty string; a null code or no UserResponse gives
     * false.
     */
    override fun isVerified(): Boolean = getUserResponse()?.activationCode?.isEmpty() ?: false

    override fun incrementCount() {
        userResponse ?: return
        attempts++
    }

    override fun hasAttempts(): Boolean {
        if (attempts > 0) {
            return true
        }
        return false
    }

    override fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }

    override fun getLoggedIn(): Boolean? = this.loggedIn

    /**
     * All three tokens must decrypt; if any is missing the result is false, and a failed
     * decryption may already have cleared the session.
     */
    override suspend fun initializeSession(): Boolean {
        if (authData != null) {
            return true
        }
        val accessToken = retrieveAndDecrypt("ACCESS_TOKEN_KEY", "ACCESS_TOKEN_ALIAS")
        val identityToken = retrieveAndDecrypt("IDENTITY_TOKEN_KEY", "IDENTITY_TOKEN_ALIAS")
        val refreshToken = retrieveAndDecrypt("REFRESH_TOKEN_KEY", "REFRESH_TOKEN_ALIAS")

        if (accessToken != null && identityToken != null && refreshToken != null) {
            this.authData = AuthData(accessToken, identityToken, refreshToken)
            return true
        }
        return false
    }

    override suspend fun updateAccessToken(accessToken: String) {
        // With no AuthData in memory only the encrypted stored copy changes.
        authData?.accessToken = accessToken
        storeAndEncrypt("ACCESS_TOKEN_KEY", "ACCESS_TOKEN_ALIAS", accessToken)
    }

    override suspend fun retrieveBearerToken(): String? {
        // A token "abc" becomes "Bearer abc"; no token gives null.
        retrieveAuthToken()?.let { return "Bearer $it" } ?: return null
    }

    /**
     * Checks only that the stored key exists, not that it decrypts.
     */
    override fun hasAccessToken() = getUserResponse() != null || preferencesManager.contains("ACCESS_TOKEN_KEY")

    /**
     * The in-memory token passes through correctCorruptToken too, so either source may be
     * rewritten and stored.
     */
    override suspend fun retrieveAuthToken(): String? =
        (authData?.accessToken ?: retrieveAndDecrypt("ACCESS_TOKEN_KEY", "ACCESS_TOKEN_ALIAS"))
            ?.let { correctCorruptToken(it) }

    /**
     * The signed-in user's Authorization header ("Bearer" and the access token), as sign-in keeps it and its logout
     * clears it; without that session, the token of the password login (LoginActivity), which this class stores.
     */
    override suspend fun getAuthToken(): String? = sessionDomain.getBearerToken().getOrNull() ?: retrieveBearerToken()

    override suspend fun getRefreshToken(): String? = authData?.refreshToken ?: retrieveAndDecrypt("REFRESH_TOKEN_KEY", "REFRESH_TOKEN_ALIAS")

    // Replaces the start of a token that lacks the expected header and stores the result
    private suspend fun correctCorruptToken(accessToken: String): String? {
        // Tokens already carrying the prefix come back unchanged with nothing written.
        if (accessToken.startsWith("eyShuVzoJnIRKiL5XeXpGbH2pHF3HgxPGTE5")) {
            return accessToken
        } else {
            // The log keeps the first 35 characters while the replacement drops the first 36, so
            // the token must be at least 36 characters long; a 100-character token keeps its last
            // 64 after the new prefix.
            val corruptedAccessToken =
                accessToken
                    .substring(0, 35)
            val correctedAccessToken =
                "eyShuVzoJnIRKiL5XeXpGbH2pHF3HgxPGTE5" +
                    accessToken.substring(36, accessToken.length)
            storeAndEncrypt("ACCESS_TOKEN_KEY", "ACCESS_TOKEN_ALIAS", correctedAccessToken)

            // The flag is read before being set below, so the log shows whether this device had
            // already needed a correction.
            val info = "We corrected:$corruptedAccessToken AccessToken corrected already for this device: ${preferencesManager.getBoolean("ACCESS_TOKEN_CORRECTED")}"

            crashlytics.log(info)
            crashlytics.recordException(RuntimeException("Token Correction Occurred"))
            preferencesManager.putBoolean("ACCESS_TOKEN_CORRECTED", true)
            return correctedAccessToken
        }
    }

    private suspend fun retrieveAndDecrypt(
        prefKey: String,
        alias: String,
    ): String? =
        mutex.withLock {
            // Each value sits beside its IV under the same key plus "_iv"; both must be non-empty
            // to try decrypting.
            val encryptedValue = preferencesManager.getString(prefKey)
            val ivValue = preferencesManager.getString("${prefKey}_iv")
            if (encryptedValue.isEmpty() || ivValue.isEmpty()) {
                return@withLock null
            }

            val encryptedData =
                EncryptedData(
                    encryptedValue,
                    ivValue,
                )
            try {
                // A null result and a thrown exception end the same way: logged, session cleared,
                // null returned.
                return@withLock decryptor.decrypt(alias, encryptedData)
                    ?: run {
                        crashlytics.log(
                            "Tried to decrypt but returned null: \nAlias: $alias\nValue: $encryptedValue\niv: $ivValue\nAs a result, clearing session",
                        )
                        clearSession()
                        null
                    }
            } catch (e: Exception) {
                crashlytics.log(
                    "Tried to decrypt but exception was thrown: \nAlias: $alias\nValue: $encryptedValue\niv: $ivValue\nAs a result, clearing session",
                )
                crashlytics.recordException(e)
                clearSession()
                null
            }
        }

    private suspend fun storeAndEncrypt(
        prefKey: String,
        alias: String,
        value: String,
    ) {
        mutex.withLock {
            // Encryption runs under the mutex so a concurrent retrieveAndDecrypt never sees a
            // half-written entry.
            val encryptedData = encryptor.encrypt(alias, value)
            preferencesManager.putEncryptedData(prefKey, encryptedData)
        }
    }
}
