/*
 * Koin definition that returns the held Context unchanged, ignoring the resolving scope and any
 * parameters.
 */
package app.koin

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextDefinition(val context: Context) : Function2<Scope, ParametersHolder, Context> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Context {
        return context
    }
}
