/*
 * Supplies a Koin definition that constructs a fresh DefaultAttributeMapper per invocation, with
 * no dependencies pulled from the given scope.
 */
package app.wiring

import ch.ricardo.lanberel.steps.attribute.data.DefaultAttributeMapper

internal class AttributeDataFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,DefaultAttributeMapper> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): DefaultAttributeMapper {
        return DefaultAttributeMapper()
    }
}
