/*
 * Builds a new AmountValidator each time Koin invokes this definition, resolving no dependencies
 * from the scope.
 */
package app.wiring

import validation.AmountValidator

internal class AmountValidatorScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,AmountValidator> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): AmountValidator {
        return AmountValidator()
    }
}
