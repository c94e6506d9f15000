/*
 * Returns a fresh DefaultFeeTextFormatter on each Koin invocation; the formatter is built without
 * any dependencies from the scope.
 */
package app.wiring

import fees.DefaultFeeTextFormatter

internal class FeeTextFormatterScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,DefaultFeeTextFormatter> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): DefaultFeeTextFormatter {
        return DefaultFeeTextFormatter()
    }
}
