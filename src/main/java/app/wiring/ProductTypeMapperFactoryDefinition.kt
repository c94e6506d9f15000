/*
 * Constructs a new listing.productType ProductTypeMapperImpl per Koin invocation, distinct from
 * the same-named class in the productType package.
 */
package app.wiring

import listing.productType.ProductTypeMapperImpl

internal class ProductTypeMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ProductTypeMapperImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ProductTypeMapperImpl {
        return ProductTypeMapperImpl()
    }
}
