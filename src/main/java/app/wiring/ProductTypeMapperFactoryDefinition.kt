package app.wiring

import listing.productType.ProductTypeMapperImpl

/**
 * Builds listing.productType.ProductTypeMapperImpl, not the productType one.
 */
internal class ProductTypeMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ProductTypeMapperImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): ProductTypeMapperImpl {
        return ProductTypeMapperImpl()
    }
}
