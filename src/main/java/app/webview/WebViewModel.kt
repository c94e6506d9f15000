package app.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.compose.BaseViewModel
import app.common2.getOrNull
import app.page.PageState
import auth.session.SessionDomain
import auth.session.SessionState
import kotlinx.coroutines.CoroutineDispatcher

/**
 * WebViewFragment's view model: fetches the session for the page (WebViewFragment applies it to the
 * web view's cookies) and then hands out the URL to load.
 */
class WebViewModel(
    dispatcher: CoroutineDispatcher,
    private val sessionDomain: SessionDomain,
) : BaseViewModel(dispatcher) {

    private val _session = MutableLiveData<SessionState?>()
    val session: LiveData<SessionState?> = _session
    private val _loadUrlEvent = MutableLiveData<String>()
    val loadUrlEvent: LiveData<String> = _loadUrlEvent
    val title = MutableLiveData<String>()
    val navigationIcon = MutableLiveData<Int>()
    val pageState = MutableLiveData<PageState>()
    var disableCache = false
        private set

    fun setPageState(state: PageState) {
        pageState.value = state
    }

    fun loadContent(navigationIcon: Int, url: String, title: String, disableCache: Boolean) {
        this.title.value = title
        this.navigationIcon.value = navigationIcon
        this.disableCache = disableCache
        launchWithHandler { loadWithSession(url, sessionDomain.fetchCredentials()) }
    }

    /** The page answered "not logged in" although a session exists: fetch fresh credentials and reload. */
    suspend fun forceRefreshCredentials(url: String?) {
        loadWithSession(url ?: return, sessionDomain.fetchCredentials())
    }

    /** The session's access token was refused: reload with the identity token as the access token. */
    suspend fun onInvalidAuthToken(url: String) {
        val token = sessionDomain.getIdentityToken().getOrNull() ?: return
        val session = sessionDomain.fetchCredentials()
            ?.let { SessionState.Authenticated(it.credentials.copy(accessToken = token)) }
        loadWithSession(url, session)
    }

    fun launchWithHandler(block: suspend () -> Unit) = launchSafely(::handleError) { block() }

    fun launchSafely(block: suspend () -> Unit) = launchSafely(null) { block() }

    private fun loadWithSession(url: String, session: SessionState?) {
        _session.value = session
        _loadUrlEvent.value = url
    }
}
