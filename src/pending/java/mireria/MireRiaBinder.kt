package mireria

import android.content.ComponentCallbacks
import androidx.lifecycle.LifecycleOwner

/**
 * Registers a new scope for the component and closes it when the owner is destroyed; throws if the
 * id already exists.
 */
fun createScope(component: ComponentCallbacks, owner: LifecycleOwner): ni0.a_2 {
    val koin: bi0.a_2 = ph0.b_2.a(component)
    val scopeId: String = ci0.c_2.a(component)
    val qualifier = li0.d_2(component::class)

    with(koin.a) {
        a.c.a("| (+) Scope - id:'$scopeId' q:'$qualifier'")
        // The qualifier is added only once, so repeated scopes for one component class make no
        // duplicates.
        if (!b.contains(qualifier)) {
            a.c.a("| Scope '$qualifier' not defined. Creating it ...")
            b.add(qualifier)
        }

        // A second call for the same component id throws instead of replacing the scope.
        return if (c.containsKey(scopeId)) {
            throw fi0.h_2("Scope with id '$scopeId' is already created")
        } else {
            val scope = ni0.a_2(qualifier, scopeId, false, a)
            a.c.a("|- Scope source set id:'$scopeId' -> $component")
            scope.f = component
            // Links the new scope to the root scope
            scope.e.addAll(arrayOf(d))

            c.put(scopeId, scope)

            scope.g.add(object : ni0.c_2 {
                override fun a(scope: ni0.a_2) {
                    // The owner has to be a scope component
                    owner as rh0.a_2
                }
            })

            owner.lifecycle.addObserver(ScopeLifecycleObserver(scope))
            scope
        }
    }
}
