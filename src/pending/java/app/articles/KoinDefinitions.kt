/*
 * Supplies Koin definition bodies as a two-argument function over a Scope and a ParametersHolder,
 * with kind choosing which object is built; kind 0 instead takes a String and a Boolean and
 * returns Unit.
 */
package app.articles

import clients.ClientAdapter
import holders.StateHolder
import services.AppServiceImpl
import settings.Settings

class KoinDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as String
                p2 as Boolean
                return Unit
            }
            1 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // Collects every n9.m_2 the chain yields and groups the elements by their t()
                // value, so elements that share a t() value end up in one list of the map handed
                // to k9.a_2.
                val all: List<n9.m_2> = scope.d.a.d.c<n9.m_2>(n9.m_2::class)
                return k9.a_2(all.groupBy { e -> e.t() })
            }
            2 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                return StateHolder()
            }
            3 -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // Returns the existing Settings.Scoped.instance rather than building a new object.
                return Settings.Scoped.instance
            }
            4 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                return ClientAdapter(scope.b<o9.k_2>(null, null, o9.k_2::class))
            }
            else -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                return AppServiceImpl()
            }
        }
    }
}
