/*
 * Supplies BaseViewModel's lazy ErrorReporter through a Koin lookup. It uses the component's own
 * scope when the component has one, and the root scope otherwise.
 */
package app.base.compose

import app.tracking.ErrorReporter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class LazyErrorReporter(
    private val component: KoinComponent,
) : Function0<ErrorReporter> {
    override fun invoke(): ErrorReporter {
        val scope =
            if (component is KoinScopeComponent) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
        return scope.get(ErrorReporter::class)
    }
}
