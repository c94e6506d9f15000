package navigation

import ch.ricardo.ui.login.UserOrigin

/**
 * Where the login screen leaves to, for the origin that opened it.
 */
sealed class LoginRoute {
    abstract val origin: UserOrigin
}

/** After a successful login: continue with what the origin was doing. */
data class PostLoginRoute(override val origin: UserOrigin) : LoginRoute()

/** The price offer that a link opened before the login. */
data class PriceOfferRoute(override val origin: UserOrigin) : LoginRoute()
