/*
 * Runs the login screen: it validates credentials, sends the login through launchSafely and
 * reports each outcome as a LoginState posted to state. A successful login tracks completion, sets
 * the Zenvoto contact id, requests the Firebase messaging token, tracks the AppsFlyer login and
 * navigates to PostLoginRoute(origin). The confirm-email and token-registration actions take this
 * model and use its public dependencies and token.
 */
package ch.ricardo.ui.login

import auth.AuthInteractor
import app.base.compose.BaseViewModel
import ch.ricardo.data.exceptions.InvalidApiRequestException
import com.google.firebase.messaging.FirebaseMessaging
import app.core.livedata.SingleEventLiveData as EventLiveData
import kotlinx.coroutines.CoroutineDispatcher
import loginstate.Close
import loginstate.CloseToOrigin
import loginstate.EmptyCredentials
import loginstate.EmptyPassword
import loginstate.EmptyUsername
import loginstate.Loading
import loginstate.LoginError
import loginstate.LoginState
import loginstate.Navigate
import loginstate.UsernameErrorCleared
import navigation.PostLoginRoute
import navigation.PriceOfferRoute
import notifications.NotificationsRepository
import push.TokenCompleteListener
import tracking.AnalyticsManager
import analytics2.AppsFlyerManager
import tracking.ContentGroup
import tracking.ContentType
import tracking.Element
import tracking.ZenvotoManager
import tracking.Screen
import tracking.TrackingEvent
import tracking.TrackingParameter
import user.UserRepository
import session.UserSessionManager

class LoginViewModel(
    dispatcher: CoroutineDispatcher,
    val authInteractor: AuthInteractor,
    val analyticsManager: AnalyticsManager,
    val notificationsRepository: NotificationsRepository,
    val userSessionManager: UserSessionManager,
    val zenvotoManager: ZenvotoManager,
    val appsFlyerManager: AppsFlyerManager,
    val userRepository: UserRepository
) : BaseViewModel(dispatcher) {

    /**
     * Chooses the state that emitEmitOriginState posts and is passed to PostLoginRoute after
     * login; the default Other falls to the plain Close branch.
     */
    var origin: UserOrigin = UserOrigin.Other

    /**
     * True while the EmptyUsername error is showing, so onUsernameChanged posts the error and its
     * clearing once per transition rather than on every keystroke.
     */
    var usernameEntered = false
    var loginInProgress = false
    val state = EventLiveData<LoginState>()
    var email: String? = null

    /** The e-mail confirmation token that the login screen was opened with. */
    var token: String? = null

    /** Stops the running login request when the screen is cancelled. */
    fun cancel() {
        job?.cancel()
    }

    fun login(username: String, password: String) {
        // Tracked before validation, so rejected attempts also count as started.
        analyticsManager.track(ContentType.LOGIN, TrackingEvent.LOGIN_START, Element.Login, ContentGroup.Login, Screen.Login)
        // Only one empty-field state is posted: both blank gives EmptyCredentials, otherwise the
        // blank field's own state. Whitespace-only input counts as blank and returns before any
        // request is sent.
        var error = false
        if (username.isBlank() && password.isBlank()) {
            state.post(EmptyCredentials)
            error = true
        } else if (username.isBlank()) {
            state.post(EmptyUsername)
            error = true
        } else if (password.isBlank()) {
            state.post(EmptyPassword)
            error = true
        }
        if (error) {
            return
        }

        // Loading is posted inside the block, so it appears only after validation passed; a
        // failure posts LoginError, tracks the completion error and then calls handleException.
        launchSafely(
            onError = {
                state.post(LoginError)
                val parameters = mutableMapOf<TrackingParameter, String>()
                if (it is InvalidApiRequestException) {
                    // For example, group "auth" and key "locked" give "auth_locked"; any other
                    // exception is tracked with an empty parameter map.
                    parameters[TrackingParameter.ResultCode] = "${it.group}_${it.key}"
                }
                analyticsManager.track(
                    contentType = ContentType.LOGIN,
                    trackingEvent = TrackingEvent.LOGIN_COMPLETE_ERROR,
                    element = Element.Login,
                    contentGroup = ContentGroup.LoginResult,
                    screen = Screen.Login,
                    parameters = parameters
                )
                handleException(it)
            },
            executionBlock = {
                state.post(Loading)
                authInteractor.login(username, password)
                analyticsManager.track(ContentType.LOGIN, TrackingEvent.LOGIN_COMPLETE, Element.Login, ContentGroup.LoginResult, Screen.Login)
                zenvotoManager.setContactId(userSessionManager.getUserId())
                FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this@LoginViewModel))
                appsFlyerManager.trackLogin()
                state.post(Navigate(PostLoginRoute(origin)))
            }
        )
    }

    /**
     * Only PriceOfferDeeplink navigates. LanbeRel and Webview close back to the origin, and
     * every other origin just closes.
     */
    fun emitOriginState() =
        state.post(
            when (origin) {
                is UserOrigin.PriceOfferDeeplink -> Navigate(
                    PriceOfferRoute(origin)
                )
                is UserOrigin.LanbeRel, is UserOrigin.Webview -> CloseToOrigin
                else -> Close
            }
        )

    fun onUsernameChanged(username: String) {
        // Starting from false, "a" does nothing, "" posts EmptyUsername, "a" posts
        // UsernameErrorCleared, and "ab" does nothing.
        when {
            username.isBlank() && !usernameEntered -> {
                state.post(EmptyUsername)
                usernameEntered = true
            }
            !username.isBlank() && usernameEntered -> {
                state.post(UsernameErrorCleared)
                usernameEntered = false
            }
            else -> { /* no action */ }
        }
    }
}
