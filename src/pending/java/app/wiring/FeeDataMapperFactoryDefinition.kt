package app.wiring

import fee.data.FeeDataMapperImpl

/**
 * No dependencies; a new mapper per invocation.
 */
internal class FeeDataMapperFactoryDefinition : Function2<ni0.a_2,ki0.a_2,FeeDataMapperImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): FeeDataMapperImpl {
        return FeeDataMapperImpl()
    }
}
