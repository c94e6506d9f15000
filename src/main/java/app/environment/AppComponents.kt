/*
 * Holds mutable, nullable slots for an environment and four providers; the resolver and handler
 * classes read them when Koin resolves a definition.
 */
package app.environment

import network.aws.NetworkConfig
import app.user.info.SessionProvider
import app.user.info.TokenProvider
import app.user.info.UserInfoProvider

class AppComponents {
    var environment: Environment? =null
    var sessionStore: NetworkConfig? = null
    var configStore  : UserInfoProvider? = null
    var analytics  : TokenProvider? =  null
    var tracker:  SessionProvider? = null
}
