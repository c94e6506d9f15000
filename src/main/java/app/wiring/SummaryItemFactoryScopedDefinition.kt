/*
 * Builds a SummaryItemFactory for Koin around the FeeTextFormatter registered in the scope,
 * constructing a new factory each time this definition runs.
 */
package app.wiring

import app.lanberel.ui.SummaryItemFactory
import fees.FeeTextFormatter
import kotlin.jvm.internal.Reflection

internal class SummaryItemFactoryScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,SummaryItemFactory> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): SummaryItemFactory {
        return SummaryItemFactory(scope.get(FeeTextFormatter::class) as FeeTextFormatter)
    }
}
