/*
 * Produces a BoostDataMapperImpl for Koin, passing it the java.time.Clock resolved from the scope;
 * each invocation constructs a new mapper.
 */
package app.wiring

import boost.data.BoostDataMapperImpl
import java.time.Clock
import kotlin.jvm.internal.Reflection

internal class BoostDataMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,BoostDataMapperImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): BoostDataMapperImpl {
        return BoostDataMapperImpl(scope.get(Clock::class) as Clock)
    }
}
