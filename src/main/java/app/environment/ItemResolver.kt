/*
 * Koin definition function that returns the TokenProvider held in the owner's analytics slot, so
 * an unset slot yields null.
 */
package app.environment

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.info.TokenProvider

// ── Handler ───────────────────────────────────────────

class ItemResolver(private val owner: AppComponents) :
    (Scope, ParametersHolder) -> TokenProvider? {
    /**
     * Scope and parameters are unused; the result is read each time the definition resolves.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenProvider? =
        owner.analytics
}
