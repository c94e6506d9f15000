/*
 * Creates a LocalOrderCache with no arguments; it is registered scoped, so a single cache lives
 * for each checkout scope instance.
 */
package checkout.di

import app.checkout.order.LocalOrderCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocalOrderCacheFactory : Function2<Scope, ParametersHolder, LocalOrderCache> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalOrderCache {
        return LocalOrderCache()
    }
}
