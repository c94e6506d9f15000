/*
 * Creates a new AttributeLocalDataSourceImpl each time Koin invokes this definition; the
 * constructor takes nothing, so no scope lookups occur.
 */
package app.wiring

import attribute.AttributeLocalDataSourceImpl

internal class AttributeLocalDataSourceScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,AttributeLocalDataSourceImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): AttributeLocalDataSourceImpl {
        return AttributeLocalDataSourceImpl()
    }
}
