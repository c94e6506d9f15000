/*
 * Implements Auth0Adapter on the Auth0 SDK. Browser logins run through WebAuthProvider, and stored
 * credentials go through one lazily built CredentialsManager. Every suspending result is built
 * inside resultWrapper.wrapToResult. Each method turns SDK AuthenticationExceptions into
 * Result2.Error values through AuthErrorMapper, and logs and reports them with the crashlytics
 * reporter, except for user cancellations. clear ends the browser session only when an activity is
 * given, but it always wipes the stored credentials.
 */
package auth

import com.auth0.android.Auth0 as Account
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import app.error3.AppError
import app.error3.CommonResultWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.auth0.android.provider.WebAuthProvider
import app.common2.Result2
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.authentication.storage.CredentialsManagerException as ProcessingException
import app.tracking.ErrorReporter as Crashlytics

internal class Auth0AdapterImpl(
    private val context: Context,
    private val crashlytics: Crashlytics,
    private val resultWrapper: CommonResultWrapper,
    private val auth0ConfigsProvider: ApplicationIdSource,
    private val auth0: Account
) : Auth0Adapter {
    /**
     * The manager is built on first use and then shared by hasValidCredentials, awaitCredentials,
     * clear and saveCredentials, so all of them read and write the same SharedPreferences-backed
     * store.
     */
    private val credentialsManager: CredentialsManager by lazy {
        context.run {
            CredentialsManager(AuthenticationAPIClient(auth0), SharedPreferencesStorage(this))
        }
    }


    /**
     * A cancelled login is neither logged nor reported. Every other code is logged with its
     * description, and a null code is shown as the unknown-internal-error label.
     */
    private fun logException(exception: AuthenticationException, logPrefix: String) {
        if ("a0.authentication_canceled" != exception.getCode()) {
            crashlytics.log(
                "$logPrefix" +
                        " - exception (" +
                        "${exception.getCode() ?: "a0.sdk.internal_error.unknown"}" +
                        ") -> ${exception.getDescription()}"
            )
            crashlytics.report(exception)
        }
    }

    /**
     * Works like login but asks for a different audience and adds the enroll scope. It takes a
     * plain Activity rather than a FragmentActivity.
     */
    override suspend fun loginWithMfa(activity: Activity): Result2<Credentials> {
        return resultWrapper.wrapToResult {
            try {
                val builder = WebAuthProvider.login(auth0)
                builder.withScheme(auth0ConfigsProvider.applicationId)
                builder.withAudience("https://shop-prod.eu.auth0.example/mfa/")
                builder.withScope("offline_access profile email enroll")
                // The browser flow is awaited on Dispatchers.Main.immediate, which runs at once
                // when the caller is already on the main thread and switches to it otherwise.
                val result = withContext(Dispatchers.Main.immediate) {
                    builder.await(activity)
                }
                Result2.Success(result)
            } catch (ex: AuthenticationException) {
                logException(ex, "MFAEnrollment - AuthenticationException")
                Result2.Error(AuthErrorMapper.mapException(ex))
            }
        }
    }

    override fun hasValidCredentials(): Boolean {
        // A minimum time-to-live of 0 demands no remaining lifetime, so the check is only for
        // credentials the manager considers usable.
        return credentialsManager.hasValidCredentials(0L)
    }

    override suspend fun awaitCredentials(): Result2<Credentials> {
        return resultWrapper.wrapToResult {
            try {
                val result = credentialsManager.awaitCredentials()
                Result2.Success(result)
            } catch (ex: ProcessingException) {
                // Logging depends on the cause. An AuthenticationException cause goes through
                // logException, so cancellations stay silent. Any other cause is logged
                // generically, and the wrapper exception itself is reported.
                val exception = ex.cause
                if (exception is AuthenticationException) {
                    logException(exception, "await credentials - CredentialsManagerException")
                } else {
                    crashlytics.log(
                        "await credentials" +
                                " - CredentialsManagerException"
                    )
                    crashlytics.report(ex)
                }
                // Only an AuthenticationException cause is mapped. A null or other cause becomes
                // UnknownError, for example a storage failure with no SDK cause.
                val result = ex.cause
                    ?.let { exception ->
                        (exception as? AuthenticationException)
                            ?.let(AuthErrorMapper::mapException)
                    }
                    ?: AppError.GeneralError.UnknownError
                Result2.Error(result)
            }
        }
    }

    override suspend fun clear(fragmentActivity: FragmentActivity?) {
        println("http <- auth0 clear session ")

        // With no activity the browser logout is skipped and only the local credentials are
        // removed.
        if (fragmentActivity != null) {
            WebAuthProvider.logout(auth0).also { builder ->
                with(auth0ConfigsProvider.applicationId) {
                    apply {
                        if (this != lowercase())
                            Log.w(
                                WebAuthProvider::class.java.simpleName,
                                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
                            )
                    }
                }.run {
                    builder.withScheme(this)
                }
                withContext(Dispatchers.Main.immediate) {
                    builder.await(fragmentActivity)
                }
            }
        }
        // This runs after a browser logout has completed. If await throws, the exception
        // propagates and this line is not reached.
        credentialsManager.clearCredentials()
    }

    override fun saveCredentials(credentials: Credentials) {
        credentialsManager.saveCredentials(credentials)
    }

    /**
     * The sequence is the same as loginWithMfa: set scheme, audience and scope, then await on the
     * main dispatcher. The differences are the API audience, no enroll scope, and a
     * FragmentActivity argument.
     */
    override suspend fun login(fragmentActivity: FragmentActivity): Result2<Credentials> {
        return resultWrapper.wrapToResult {
            try {
                val builder = WebAuthProvider.login(auth0)
                builder.withScheme(auth0ConfigsProvider.applicationId)
                builder.withAudience("https://api.shop.example")
                builder.withScope("offline_access profile email")
                val result = withContext(Dispatchers.Main.immediate) {
                    builder.await(fragmentActivity)
                }
                Result2.Success(result)
            } catch (ex: AuthenticationException) {
                logException(ex, "Login failed - AuthenticationException")
                Result2.Error(AuthErrorMapper.mapException(ex))
            }
        }
    }
}
