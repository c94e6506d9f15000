package app.wiring

import ch.ricardo.lanberel.steps.attribute.data.DefaultAttributeMapper

/**
 * Returns DefaultAttributeMapper, constructed with no dependencies.
 */
internal class AttributeDataFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,DefaultAttributeMapper> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): DefaultAttributeMapper {
        return DefaultAttributeMapper()
    }
}
