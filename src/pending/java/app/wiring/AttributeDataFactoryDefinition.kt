package app.wiring

import ch.ricardo.lanberel.steps.attribute.data.DefaultAttributeMapper

/**
 * Returns DefaultAttributeMapper, constructed with no dependencies.
 */
internal class AttributeDataFactoryDefinition : Function2<ni0.a_2,ki0.a_2,DefaultAttributeMapper> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): DefaultAttributeMapper {
        return DefaultAttributeMapper()
    }
}
