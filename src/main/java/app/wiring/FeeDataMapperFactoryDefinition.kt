/*
 * Creates a new FeeDataMapperImpl each time Koin calls this definition, with nothing resolved from
 * the scope.
 */
package app.wiring

import fee.data.FeeDataMapperImpl

internal class FeeDataMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,FeeDataMapperImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): FeeDataMapperImpl {
        return FeeDataMapperImpl()
    }
}
