package app.wiring

import attribute.AttributeLocalDataSourceImpl

/**
 * Takes no dependencies; every invocation returns a new data source.
 */
internal class AttributeLocalDataSourceScopedDefinition : Function2<ni0.a_2,ki0.a_2,AttributeLocalDataSourceImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): AttributeLocalDataSourceImpl {
        return AttributeLocalDataSourceImpl()
    }
}
