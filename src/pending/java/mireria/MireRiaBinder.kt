/*
 * Builds a Koin scope for an Android component, keyed by the component's scope id and qualified by
 * a type qualifier from its class, and binds the scope's end to the owner's lifecycle. The
 * qualifier is added to b when absent, and the new scope is stored in c under its id. A
 * ScopeLifecycleObserver added to the owner closes the scope on destroy.
 */
package mireria

import android.content.ComponentCallbacks
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.getScopeId
import org.koin.android.ext.android.getKoin

fun createScope(component: ComponentCallbacks, owner: LifecycleOwner): org.koin.core.scope.Scope {
    val koin: org.koin.core.Koin = component.getKoin()
    val scopeId: String = component.getScopeId()
    val qualifier = org.koin.core.qualifier.TypeQualifier(component::class)

    with(koin.a) {
        a.c.a("| (+) Scope - id:'$scopeId' q:'$qualifier'")
        if (!b.contains(qualifier)) {
            a.c.a("| Scope '$qualifier' not defined. Creating it ...")
            b.add(qualifier)
        }

        // An id already in c is rejected with ScopeAlreadyCreatedException rather than
        // overwritten.
        return if (c.containsKey(scopeId)) {
            throw org.koin.core.error.ScopeAlreadyCreatedException("Scope with id '$scopeId' is already created")
        } else {
            val scope = org.koin.core.scope.Scope(qualifier, scopeId, false, a)
            a.c.a("|- Scope source set id:'$scopeId' -> $component")
            scope.f = component
            // Links the new scope to the root scope
            scope.e.addAll(arrayOf(d))

            c.put(scopeId, scope)

            scope.g.add(object : org.koin.core.scope.ScopeCallback {
                override fun a(scope: org.koin.core.scope.Scope) {
                    // The owner has to be a scope component
                    owner as org.koin.android.scope.AndroidScopeComponent
                }
            })

            owner.lifecycle.addObserver(ScopeLifecycleObserver(scope))
            scope
        }
    }
}
