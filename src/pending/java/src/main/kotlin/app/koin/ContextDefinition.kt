package app.koin

import android.content.Context
import ki0.a_2
import org.koin.core.scope.Scope

class ContextDefinition(val context: Context) : Function2<Scope, a_2, Context> {
    /**
     * Ignores both arguments and always returns the context given at construction.
     */
    override fun invoke(p1: Scope, p2: a_2): Context {
        return context
    }
}
