package loginstate

import navigation.LoginRoute

/**
 * What the login screen shows or does next, posted by the login view model.
 */
sealed class LoginState

object Loading : LoginState()

object EmptyCredentials : LoginState()

object EmptyUsername : LoginState()

object EmptyPassword : LoginState()

object UsernameErrorCleared : LoginState()

object LoginError : LoginState()

object EmailConfirmed : LoginState()

object ConfirmEmailError : LoginState()

/** Closes the login screen. */
object Close : LoginState()

/** Closes the login screen back to the screen that opened it. */
object CloseToOrigin : LoginState()

/** Leaves the login screen for the route. */
data class Navigate(val route: LoginRoute) : LoginState()
