/*
 * Constructs a BoostLocalDataSourceImpl for Koin around the java.time.Clock resolved from the
 * scope, so registering a different Clock changes what it receives.
 */
package app.wiring

import boost.data.BoostLocalDataSourceImpl
import java.time.Clock
import kotlin.jvm.internal.Reflection

internal class BoostLocalDataSourceScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,BoostLocalDataSourceImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): BoostLocalDataSourceImpl {
        return BoostLocalDataSourceImpl(scope.get(Clock::class) as Clock)
    }
}
