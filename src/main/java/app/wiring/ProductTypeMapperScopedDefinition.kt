package app.wiring

import productType.ProductTypeMapperImpl

/**
 * Builds productType.ProductTypeMapperImpl, a different class from
 * listing.productType.ProductTypeMapperImpl built elsewhere.
 */
internal class ProductTypeMapperScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ProductTypeMapperImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ProductTypeMapperImpl {
        // Takes nothing from scope, so each invocation returns a new instance.
        return ProductTypeMapperImpl()
    }
}
