package auth.session

import androidx.fragment.app.FragmentActivity
import app.common2.ApiErrorBody
import app.common2.Result2
import app.common2.getOrNull
import app.user.info.TokenProvider
import auth.AuthenticationService
import java.lang.ref.WeakReference
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
/**
 * Login state is persisted in [AuthenticationService]
 * The service is the source of truth
 */
class SessionDomainImpl(
    private val authService: AuthenticationService,
    private val clock: Clock,
) : SessionDomain, TokenProvider {

    private var isLoggedIn: Boolean? = null
    private var activityRef: WeakReference<FragmentActivity>? = null // TODO: find a better way to passing single activity here
    private var scope: CoroutineScope? = null

    private val mutex = Mutex()
    /**
     * Starts as an active SupervisorJob, so getAuth0Credentials does not launch the observer until
     * this job has been cancelled at least once.
     */
    private var refreshJob: Job = SupervisorJob()

    private val loginStateFlow = MutableSharedFlow<Boolean>(replay = 1)
    private val credentialsFlow = MutableSharedFlow<SessionState?>(replay = 1)

    override fun setCallback(scope: CoroutineScope) {
        this.scope = scope
        // Set initial login state with snapshot
        loginStateFlow.tryEmit(authService.isLoggedIn())
        // Launch the observer if already logged in
        if (authService.isLoggedIn()) {
            observeWebViewCredentials()
        }
    }

    override suspend fun getLoginState(): Boolean {
        return authService.isLoggedIn()
    }

    override suspend fun clearSession(activity: FragmentActivity?): Result2<Unit> = mutex.withLock {
        unsafeLogout(activity)
    }

    /**
     * Fetch credentials from the authentication service, without ensuring the credentials are valid
     */
    override suspend fun fetchCredentials(): SessionState.Authenticated? {
        // Not under the mutex, and a corrupted session is not logged out here.
        return authService.credentials().getOrNull()?.let { SessionState.Authenticated(it) }
    }

    override fun getLoginStateFlow(): Flow<Boolean> = loginStateFlow.asSharedFlow()

    override fun getSessionFlow(): MutableSharedFlow<SessionState?> = credentialsFlow

    /**
     * Returns the cached flag, which may be null, not the service state.
     */
    override fun isSessionActive(): Boolean? = isLoggedIn

    override fun setActiveUser(activity: FragmentActivity?) {
        // A weak reference, so a collected activity yields a null activity at logout.
        this.activityRef = WeakReference(activity)
    }

    override suspend fun login(activity: FragmentActivity): Result2<Unit> {
        // Already logged in: succeeds without starting the login flow or the observer.
        if (getLoginState()) return Result2.Success(Unit)

        // setCallback must run first; otherwise this throws.
        val job = this.scope ?: error("SessionDomain not initialized")

        return withContext(job.coroutineContext) {
            when (val result = authService.login(activity)) {
                is Result2.Success -> {
                    // 1. Immediately update the login state flow
                    loginStateFlow.emit(true)

                    // 2. Start the observer (it will launch its own new coroutine internally)
                    observeWebViewCredentials()

                    Result2.Success(Unit)
                }
                is Result2.Error -> result
            }
        }
    }

    override suspend fun getAccessToken(): String? {
        return getAuth0Credentials().getOrNull()?.accessToken
    }

    override suspend fun getBearerToken(): Result2<String> {
        return when (val result = getAuth0Credentials()) {
            is Result2.Success -> Result2.Success(result.data.authorizationHeader)
            is Result2.Error -> result
        }
    }

    /**
     * Unlike getBearerToken, this skips the mutex and does not log out on a corrupted session.
     */
    override suspend fun getIdentityToken(): Result2<String> {
        return when (val result = authService.credentials()) {
            is Result2.Success -> Result2.Success(result.data.identityToken)
            is Result2.Error -> result
        }
    }

    override suspend fun fetchAccessToken(): String? {
        return authService.credentials().getOrNull()?.accessToken
    }

    override fun setLoggedIn(loggedIn: Boolean?) {
        this.isLoggedIn = loggedIn
    }

    /**
     * Fetch the credentials under the lock, logging out if the session is corrupted
     */
    internal suspend fun getAuth0Credentials(): Result2<Credentials2> {
        // Ensure the refresh job is active
        if (!refreshJob.isActive) {
            observeWebViewCredentials()
        }
        // unsafe section
        return mutex.withLock {
            when (val result = authService.credentials()) {
                is Result2.Success -> result
                is Result2.Error -> {
                    if (result.error is SessionError.SessionCorruptedError) {
                        // Note: We call the internal unsafe version since we already hold the lock
                        unsafeLogout(activity = activityRef?.get())
                    }
                    Result2.Error(result.error)
                }
            }
        }
    }

    /**
     * Periodically refresh the credentials and emit them to [credentialsFlow]
     */
    @Synchronized
    internal fun observeWebViewCredentials() {
        // Cancel the current job
        refreshJob.cancel()
        // Without a scope the old observer is still cancelled, and no new one is started.
        val job = this.scope ?: return
        // Runs under refreshJob, so its own calls to getAuth0Credentials see an active job and do
        // not relaunch the observer.
        refreshJob = job.launch {
            try {
                while (isActive) {
                    Timber.d("Auth0 - Refresh WebView credentials")
                    // Stops the loop when credentials cannot be fetched; a corrupted session has
                    // already been logged out by then.
                    val credentials = getAuth0Credentials().getOrNull() ?: break
                    Timber.d("Auth0 - Refresh WebView credentials with access token")
                    credentialsFlow.emit(SessionState.Authenticated(credentials))
                    // Calculate delay until ten minutes before the token expiration
                    val delay = credentials.expireAt?.minusSeconds(10 * 60L)?.let {
                        // Use the injected clock's instant and compute millis between now and refresh threshold
                        ChronoUnit.MILLIS.between(Instant.now(clock), it)
                    } ?: break

                    // Log delay for debugging
                    Timber.d("Auth0 - Refresh Delay $delay")

                    // Wait until ten minutes before expiration to refresh
                    delay(delay)
                }
            } finally {
                Timber.d("Auth0 - Stop Refresh WebView credentials")
            }
        }
    }

    /**
     * Never takes the mutex. Callers must already hold it, because Mutex is not reentrant and
     * locking again here would deadlock.
     */
    private suspend fun unsafeLogout(activity: FragmentActivity?): Result2<Unit> {
        if (getLoginState().not()) return Result2.Success(Unit)

        val scope = this.scope ?: error("SessionDomain not initialized")

        // Runs in the injected scope's context, so cancelling that scope also cancels the service
        // logout.
        val onAuthResponse = withContext(scope.coroutineContext) {
            val result = authService.logout(activity)
            if (result is Result2.Success) {
                loginStateFlow.emit(false)
                credentialsFlow.tryEmit(null)
            }
            if (result is Result2.Error) {
                (result.error as? ApiErrorBody)?.let {
                    Timber.d("Auth0 - Logout with error %s", it.toString())
                }
            }
            result
        }
        // Reset the state and cancel the observer
        this.isLoggedIn = null
        // When reached from the observer's own credential fetch, this cancels that observer too.
        refreshJob.cancel()
        return onAuthResponse
    }
}
