/*
 * Builds a LanbeRelMapperImpl for Koin, giving it whatever is registered for the ConditionMapper
 * type in the scope; a new mapper is made per invocation.
 */
package app.wiring

import condition2.ConditionMapper
import condition2.LanbeRelMapperImpl
import kotlin.jvm.internal.Reflection

internal class LanbeRelMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,LanbeRelMapperImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): LanbeRelMapperImpl {
        return LanbeRelMapperImpl(scope.get(ConditionMapper::class) as ConditionMapper)
    }
}
