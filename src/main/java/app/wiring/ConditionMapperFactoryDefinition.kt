/*
 * Returns a fresh ConditionMapperImpl on every Koin invocation; no dependencies are resolved from
 * the scope.
 */
package app.wiring

import condition2.ConditionMapperImpl

internal class ConditionMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ConditionMapperImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ConditionMapperImpl {
        return ConditionMapperImpl()
    }
}
