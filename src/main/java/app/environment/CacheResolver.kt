/*
 * Koin definition function that ignores its scope and parameters and returns the tracker provider,
 * which may be null.
 */
package app.environment

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.info.SessionProvider

class CacheResolver(private val owner: AppComponents) :
    (Scope, ParametersHolder) -> SessionProvider? {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionProvider? =
        owner.tracker
}
