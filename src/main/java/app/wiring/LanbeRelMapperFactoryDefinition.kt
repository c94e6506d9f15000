package app.wiring

import condition2.ConditionMapper
import condition2.LanbeRelMapperImpl
import kotlin.jvm.internal.Reflection

/**
 * Needs the ConditionMapper interface resolved from the container.
 */
internal class LanbeRelMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,LanbeRelMapperImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): LanbeRelMapperImpl {
        // The injected ConditionMapper is not built here.
        return LanbeRelMapperImpl(p1.get(ConditionMapper::class) as ConditionMapper)
    }
}
