/*
 * Supplies BaseViewModel's lazy StringProvider through a Koin lookup. It uses the component's own
 * scope when the component has one, and the root scope otherwise.
 */
package app.base.compose

import app.messages.StringProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class LazyStringProvider(
    private val component: KoinComponent,
) : Function0<StringProvider> {
    override fun invoke(): StringProvider {
        val scope =
            if (component is KoinScopeComponent) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
        return scope.get(StringProvider::class)
    }
}
